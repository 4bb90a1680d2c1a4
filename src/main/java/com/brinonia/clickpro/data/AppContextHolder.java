package com.brinonia.clickpro.data;

import android.content.Context;

import app.core.c5;

public abstract class AppContextHolder
{
    public static final V1.m_2 appLazy;
    /**
     * appLazy is built once, here. appContext stays null until something assigns it.
     */
    public static Context appContext;

    static
    {
        G1.f0_2 initializer = new G1.f0_2(19);
        V1.m_2 lazy = c5.b(initializer);
        appLazy = lazy;
    }
}

/*
 * Holds an app-wide Context slot and a lazily built SharedPreferences. The ServiceProvider
 * initializer runs once, on the first appLazy.getValue() call, not when the class loads.
 */
package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.autoclick.ServiceProvider;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class AppContextHolder
{
    public static final Lazy<SharedPreferences> appLazy;
    public static Context appContext;

    static
    {
        ServiceProvider initializer = new ServiceProvider(19);
        Lazy<SharedPreferences> lazy = LazyKt.lazy(initializer);
        appLazy = lazy;
    }
}

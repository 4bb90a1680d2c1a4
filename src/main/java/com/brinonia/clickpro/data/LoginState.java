package com.brinonia.clickpro.data;

import android.content.Context;

import app.core.c5;

public abstract class LoginState
{
    public static Context appContext;
    public static final V1.m_2 loggedInLazy;
    public static final J3.V_2 loggedInFlow;
    public static final J3.F_2 loggedInFlowWrapper;

    static
    {
        Boolean bool = Boolean.FALSE;
        J3.V_2 v2 = J3.K_2.b(bool);
        loggedInFlow = v2;
        J3.F_2 cls = new J3.F_2(v2);
        loggedInFlowWrapper = cls;

        G1.f0_2 initializer = new G1.f0_2(16);
        V1.m_2 lazy = c5.b(initializer);
        loggedInLazy = lazy;
    }

    /**
     * Returns false until appContext is set, even if loggedInFlow already holds true. The flow
     * starts at false.
     */
    public static boolean isLoggedIn()
    {
        Context context = appContext;
        if (context == null)
        {
            return false;
        }

        Object value = loggedInFlow.getValue();
        return ((Boolean) value).booleanValue();
    }
}

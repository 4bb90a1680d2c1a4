/*
 * Exposes the login state as a Boolean state flow that starts at false, with a read-only view for
 * observers. The class also holds a static Context slot and a lazily built SharedPreferences.
 * isLoggedIn answers false until appContext has been assigned, and after that it reports the
 * flow's current value.
 */
package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.autoclick.ServiceProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class LoginState
{
    public static Context appContext;
    public static final Lazy<SharedPreferences> loggedInLazy;
    public static final MutableStateFlow<Boolean> loggedInFlow;
    /**
     * Read-only view of loggedInFlow; collectors see the values set through the mutable flow but
     * cannot emit themselves.
     */
    public static final StateFlow<Boolean> loggedInFlowWrapper;

    static
    {
        Boolean bool = Boolean.FALSE;
        MutableStateFlow<Boolean> v2 = StateFlowKt.MutableStateFlow(bool);
        loggedInFlow = v2;
        StateFlow<Boolean> cls = FlowKt.asStateFlow(v2);
        loggedInFlowWrapper = cls;

        ServiceProvider initializer = new ServiceProvider(16);
        Lazy<SharedPreferences> lazy = LazyKt.lazy(initializer);
        loggedInLazy = lazy;
    }

    public static boolean isLoggedIn()
    {
        Context context = appContext;
        if (context == null)
        {
            // Without a context the flow is not read at all, even if it already holds true.
            return false;
        }

        Object value = loggedInFlow.getValue();
        return ((Boolean) value).booleanValue();
    }
}

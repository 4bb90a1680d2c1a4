package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.autoclick.ServiceProvider;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LegalConsent {
    public static Context appContext;
    public static final Lazy<SharedPreferences> prefs = LazyKt.lazy(new ServiceProvider(18));

    public static boolean isLegalAccepted() {
        // Defaults to false, so consent counts as not given until legal_accepted is stored as
        // true.
        return ((SharedPreferences) prefs.getValue()).getBoolean("legal_accepted", false);
    }
}

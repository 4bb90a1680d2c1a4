package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class ScriptPrefs {
    public static final StorageProvider Companion = StorageProvider.INSTANCE;
    public static volatile ScriptPrefs instance;
    public final SharedPreferences prefs;

    public ScriptPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE, and this same file also holds GlobalVariableStore's
        // "global_variables" key.
        SharedPreferences sharedPreferences = context.getSharedPreferences("gs_auto_clicker_scripts", 0);
        this.prefs = sharedPreferences;
    }

    public static ScriptPrefs getInstance(Context context) {
        return StorageProvider.INSTANCE.getAccountStore(context);
    }
}

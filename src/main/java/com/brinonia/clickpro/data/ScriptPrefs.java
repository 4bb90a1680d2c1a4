package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class ScriptPrefs {
    public static final StorageProvider Companion = StorageProvider.INSTANCE;
    public static volatile ScriptPrefs instance;
    public final SharedPreferences prefs;

    public ScriptPrefs(Context context) {
        // This same file also holds GlobalVariableStore's "global_variables" key.
        this.prefs = context.getSharedPreferences("gs_auto_clicker_scripts", Context.MODE_PRIVATE);
    }

    public static ScriptPrefs getInstance(Context context) {
        return StorageProvider.INSTANCE.getAccountStore(context);
    }
}

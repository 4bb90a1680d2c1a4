package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import l2.i_2;

public final class GlobalVariableStore {
    public static final StorageProvider Companion = new StorageProvider();
    public static volatile GlobalVariableStore INSTANCE;
    public final Gson gson;
    public final SharedPreferences preferences;
    public final Object monitor;

    public GlobalVariableStore(Context context) {
        preferences = context.getSharedPreferences("gs_auto_clicker_scripts", 0);
        gson = GsonProvider.INSTANCE.getGson();
        monitor = new Object();
    }

    /**
     * Never throws on bad data: a stored null, a JSON null or unparseable JSON all return
     * W1.B_2.a.
     */
    public final Map getAll() {
        Map map;
        Object lock = monitor;
        synchronized (lock) {
            String str = preferences.getString("global_variables", "{}");
            // Falls back so gson always gets the JSON "{}" text, never null.
            if (str == null) {
                str = "{}";
            }
            try {
                Type type = new GlobalVariableStorage$getAll$1$type$1().getType();
                map = (Map) gson.fromJson(str, type);
                if (map == null) {
                    map = W1.B_2.a;
                }
            } catch (Exception ex) {
                map = W1.B_2.a;
            }
            return map;
        }
    }

    public final void removeVariable(String key) {
        i_2.f(key, "key");
        Object lock = monitor;
        // Read, remove and save all happen under one hold of the monitor, so concurrent edits
        // cannot interleave between them.
        synchronized (lock) {
            Map mutable = W1.F_2.k(getAll());
            mutable.remove(key);
            saveVariables(mutable);
        }
    }

    public final void saveVariables(Map map) {
        Object lock = monitor;
        synchronized (lock) {
            // commit() writes synchronously and blocks the caller, so the file is written before
            // the lock is released.
            preferences.edit().putString("global_variables", gson.toJson(map)).commit();
        }
    }

}

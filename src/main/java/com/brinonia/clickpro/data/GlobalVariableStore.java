package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GlobalVariableStore {
    public static final StorageProvider Companion = StorageProvider.INSTANCE;
    public static volatile GlobalVariableStore instance;
    public final Gson gson;
    public final SharedPreferences preferences;
    public final Object monitor;

    public GlobalVariableStore(Context context) {
        preferences = context.getSharedPreferences("gs_auto_clicker_scripts", Context.MODE_PRIVATE);
        gson = GsonProvider.INSTANCE.getGson();
        monitor = new Object();
    }

    public static GlobalVariableStore getInstance(Context context) {
        return StorageProvider.INSTANCE.getRecordStore(context);
    }

    /**
     * Never throws on bad data: a stored null, a JSON null or unparseable JSON all return an
     * empty map.
     */
    public final Map<String, String> getAll() {
        Map<String, String> map;
        Object lock = monitor;
        synchronized (lock) {
            String str = preferences.getString("global_variables", "{}");
            // Falls back so gson always gets the JSON "{}" text, never null.
            if (str == null) {
                str = "{}";
            }
            try {
                Type type = new GlobalVariableMapType().getType();
                map = (Map) gson.fromJson(str, type);
                if (map == null) {
                    map = MapsKt.emptyMap();
                }
            } catch (Exception ex) {
                map = MapsKt.emptyMap();
            }
            return map;
        }
    }

    public final void removeVariable(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Object lock = monitor;
        // Read, remove and save all happen under one hold of the monitor, so concurrent edits
        // cannot interleave between them.
        synchronized (lock) {
            Map<String, String> mutable = MapsKt.toMutableMap(getAll());
            mutable.remove(key);
            saveVariables(mutable);
        }
    }

    /**
     * Sets one variable, adding it or replacing its value, under one hold of the monitor.
     */
    public final void put(String key, String value) {
        synchronized (monitor) {
            Map<String, String> mutable = MapsKt.toMutableMap(getAll());
            mutable.put(key, value);
            saveVariables(mutable);
        }
    }

    public final void saveVariables(Map<String, String> map) {
        Object lock = monitor;
        synchronized (lock) {
            // commit() writes synchronously and blocks the caller, so the file is written before
            // the lock is released.
            preferences.edit().putString("global_variables", gson.toJson(map)).commit();
        }
    }

}

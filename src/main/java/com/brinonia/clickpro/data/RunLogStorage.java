/*
 * Keeps a run log as one JSON array under the run_logs key of the gs_auto_clicker_scripts
 * preferences file, which the rule and task stores also open. getAll parses the array with Gson,
 * and clear resets it to an empty array. Both take the instance's lock, so on one instance a read
 * never interleaves with a clear.
 */
package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RunLogStorage
{
    public static final StorageProvider companion;
    public static volatile RunLogStorage instance;
    public final SharedPreferences prefs;
    public final Gson gson;
    /**
     * Per-instance monitor; it orders calls on this object only, not on other objects that open
     * the same file.
     */
    public final Object lock;
    public final int maxLogs;

    static
    {
        StorageProvider provider = StorageProvider.INSTANCE;
        companion = provider;
    }

    public RunLogStorage(Context context)
    {
        this.prefs = context.getSharedPreferences("gs_auto_clicker_scripts", Context.MODE_PRIVATE);

        Gson gson = GsonProvider.INSTANCE.getGson();
        this.gson = gson;
        Object o = new Object();
        this.lock = o;
        this.maxLogs = 200;
    }

    public static RunLogStorage getInstance(Context context)
    {
        // Creating or reusing the instance is left to StorageProvider.getRunLogStore; this method
        // adds no logic of its own.
        return StorageProvider.INSTANCE.getRunLogStore(context);
    }

    /**
     * Reads under lock. A missing key parses as "[]". A null parse result or any exception yields
     * an empty list instead of throwing.
     */
    public final List<RunLogEntry> getAll()
    {
        java.util.List<RunLogEntry> result;
        synchronized (this.lock)
        {
            String cached = this.prefs.getString("run_logs", "[]");
            String json;
            if (cached == null) {
                json = "[]";
            } else {
                json = cached;
            }
            try
            {
                RunLogEntryListType type = new RunLogEntryListType();
                Type token = type.getType();
                Gson gson = this.gson;
                result = (List) gson.fromJson(json, token);
                if (result == null) {
                    result = CollectionsKt.emptyList();
                }
            }
            catch (Exception e)
            {
                result = CollectionsKt.emptyList();
            }

            return result;
        }
    }

    /**
     * Empties the log. commit() runs inside the lock, so a read that follows finds it empty.
     */
    public final void clear()
    {
        synchronized (this.lock)
        {
            this.prefs.edit().putString("run_logs", "[]").commit();
        }
    }
}

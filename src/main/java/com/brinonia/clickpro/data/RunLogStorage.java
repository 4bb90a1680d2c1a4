package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public final class RunLogStorage
{
    public static final StorageProvider companion;
    public static volatile RunLogStorage instance;
    public final SharedPreferences prefs;
    public final Gson gson;
    public final Object lock;
    public final int maxLogs;

    static
    {
        StorageProvider provider = new StorageProvider();
        companion = provider;
    }

    public RunLogStorage(Context context)
    {
        // This file is shared with ScheduledTaskStorage and ConditionRuleStorage, so their key
        // names must not collide.
        this.prefs = context.getSharedPreferences("gs_auto_clicker_scripts", 0);

        Gson gson = GsonProvider.INSTANCE.getGson();
        this.gson = gson;
        Object o = new Object();
        this.lock = o;
        this.maxLogs = 200;
    }

    /**
     * Reads under lock. A missing key parses as "[]". A null parse result or any exception yields
     * W1.A_2.a instead of throwing.
     */
    public final List getAll()
    {
        java.util.List result;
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
                RunLogStorage$getAll$1$type$1 type = new RunLogStorage$getAll$1$type$1();
                Type token = type.getType();
                Gson gson = this.gson;
                result = (List) gson.fromJson(json, token);
                if (result == null) {
                    result = W1.A_2.a;
                }
            }
            catch (Exception e)
            {
                result = W1.A_2.a;
            }

            return result;
        }
    }
}

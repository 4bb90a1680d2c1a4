/*
 * Stores scheduled tasks as one JSON array under the scheduled_tasks key of the
 * gs_auto_clicker_scripts preferences file. getTasks parses the array and getTaskById looks up one
 * task. saveTask and saveTaskSync insert or replace a task by id, deleteTask filters by id, and
 * saveTasks replaces the whole list. Unlike the rule and log stores, no method here holds a lock,
 * so two overlapping read-modify-write calls each start from the list they read, and the later
 * write replaces the earlier one.
 */
package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.brinonia.clickpro.common.ScheduledTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduledTaskStorage
{
    public static final StorageProvider companion;
    public static volatile ScheduledTaskStorage instance;
    public final SharedPreferences prefs;
    public final Gson gson;

    static
    {
        StorageProvider provider = StorageProvider.INSTANCE;
        companion = provider;
    }

    public ScheduledTaskStorage(Context context)
    {
        this.prefs = context.getSharedPreferences("gs_auto_clicker_scripts", Context.MODE_PRIVATE);

        Gson gson = GsonProvider.INSTANCE.getGson();
        this.gson = gson;
    }

    public static ScheduledTaskStorage getInstance(Context context)
    {
        // Getting the instance is left to StorageProvider.getStatsStore.
        return StorageProvider.INSTANCE.getStatsStore(context);
    }

    /**
     * Drops every task with this id; an unknown id rewrites the same list. apply() updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public final void deleteTask(String id)
    {
        Intrinsics.checkNotNullParameter(id, "id");
        Iterable switchTask = getTasks();
        java.util.Collection destination = new ArrayList();
        Iterator iter = switchTask.iterator();
        while (iter.hasNext())
        {
            Object element = iter.next();
            if (!Intrinsics.areEqual(((ScheduledTask)element).getId(), id))
            {
                destination.add(element);
            }
        }
        Gson gson = this.gson;
        java.util.List result = (List) destination;
        String json = gson.toJson(result);

        SharedPreferences raw = this.prefs;
        SharedPreferences.Editor editor = raw.edit();
        android.content.SharedPreferences.Editor putString = editor.putString("scheduled_tasks", json);
        putString.apply();
    }

    /**
     * Returns the first task whose id matches, or null when none matches or the stored JSON cannot
     * be parsed.
     */
    public final ScheduledTask getTaskById(String id)
    {
        Intrinsics.checkNotNullParameter(id, "id");
        Iterable tasks = getTasks();
        Iterator iterator = tasks.iterator();
        Object found = null;

        while (iterator.hasNext())
        {
            Object element = iterator.next();
            if (Intrinsics.areEqual(((ScheduledTask)element).getId(), id))
            {
                found = element;
                break;
            }
        }
        return (ScheduledTask) found;
    }

    /**
     * On unreadable JSON this returns an empty list, so a following save starts from that fallback and
     * overwrites the stored text.
     */
    public final List<ScheduledTask> getTasks()
    {
        SharedPreferences raw = this.prefs;
        String cached = raw.getString("scheduled_tasks", "[]");
        String json;
        if (cached == null) {
            json = "[]";
        } else {
            json = cached;
        }
        try
        {
            ScheduledTaskListType typeToken = new ScheduledTaskListType();
            Type type = typeToken.getType();
            Gson gson = this.gson;
            java.util.List result = (List) gson.fromJson(json, type);
            // Gson returns null for empty text, so an empty stored string reads as no tasks.
            if (result == null) {
                return CollectionsKt.emptyList();
            }
            return result;
        }
        catch (Exception e)
        {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Inserts or replaces by id: the first task with the same id is replaced in place, and
     * otherwise the task goes at the end. Example: [a, b] saved with b' gives [a, b'], and saved
     * with c gives [a, b, c].
     */
    public final void saveTask(ScheduledTask task)
    {
        Intrinsics.checkNotNullParameter(task, "task");
        Iterable current = getTasks();
        // toMutableList makes a copy, so the list that getTasks returned is not changed.
        java.util.List tasks = CollectionsKt.toMutableList(current);
        Iterator iterator = tasks.iterator();
        int existing = -1;
        int index = 0;

        while (iterator.hasNext())
        {
            // The loop stops at the first match, so any later task with the same id is left as it
            // was.
            if (Intrinsics.areEqual(((ScheduledTask)iterator.next()).getId(), task.getId()))
            {
                existing = index;
                break;
            }
            index++;
        }
        if (existing >= 0)
        {
            tasks.set(existing, task);
        }
        else
        {
            tasks.add(task);
        }
        SharedPreferences raw = this.prefs;
        SharedPreferences.Editor editor = raw.edit();
        Gson gson = this.gson;
        java.util.List result = tasks;
        String json = gson.toJson(result);
        android.content.SharedPreferences.Editor putString = editor.putString("scheduled_tasks", json);
        putString.apply();
    }

    /**
     * Same insert-or-replace as saveTask, but commit() blocks until the file is written, and its
     * result is not checked. There is no null check, so a null task fails at task.getId().
     */
    public final void saveTaskSync(ScheduledTask task)
    {
        Iterable current = getTasks();
        java.util.List tasks = CollectionsKt.toMutableList(current);
        Iterator iterator = tasks.iterator();
        int existing = -1;
        int index = 0;

        while (iterator.hasNext())
        {
            if (Intrinsics.areEqual(((ScheduledTask)iterator.next()).getId(), task.getId()))
            {
                existing = index;
                break;
            }
            index++;
        }
        if (existing >= 0)
        {
            tasks.set(existing, task);
        }
        else
        {
            tasks.add(task);
        }
        SharedPreferences raw = this.prefs;
        SharedPreferences.Editor editor = raw.edit();
        Gson gson = this.gson;
        java.util.List result = tasks;
        String json = gson.toJson(result);
        android.content.SharedPreferences.Editor putString = editor.putString("scheduled_tasks", json);
        putString.commit();
    }

    /**
     * Replaces the whole stored list with tasks, in their order. Written with apply().
     */
    public final void saveTasks(List<ScheduledTask> tasks)
    {
        this.prefs.edit().putString("scheduled_tasks", this.gson.toJson(tasks)).apply();
    }
}

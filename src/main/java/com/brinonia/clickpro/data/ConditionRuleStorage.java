/*
 * Stores the condition rule list as one JSON array under the condition_rules key of the
 * gs_auto_clicker_scripts preferences file, which RunLogStorage and ScheduledTaskStorage also
 * open. getAll parses the array with Gson and saveAll writes it back. updateRule, addRule and
 * deleteRule are read-modify-write steps built from those two. All five hold the instance's lock,
 * so on one instance a whole read-modify-write finishes before another starts.
 */
package com.brinonia.clickpro.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionRuleStorage
{
    public static final StorageProvider companion;
    public static volatile ConditionRuleStorage instance;
    public final SharedPreferences prefs;
    public final Gson gson;
    /**
     * Guards every read and write of condition_rules. Java monitors are reentrant, so updateRule
     * can call getAll and saveAll, which take this same lock, while it already holds it.
     */
    public final Object lock;

    static
    {
        StorageProvider provider = StorageProvider.INSTANCE;
        companion = provider;
    }

    public ConditionRuleStorage(Context context)
    {
        this.prefs = context.getSharedPreferences("gs_auto_clicker_scripts", Context.MODE_PRIVATE);

        Gson gson = GsonProvider.INSTANCE.getGson();
        this.gson = gson;

        Object lockObj = new Object();
        this.lock = lockObj;
    }

    public static ConditionRuleStorage getInstance(Context context)
    {
        return StorageProvider.INSTANCE.getScriptStore(context);
    }

    public final List<ConditionRule> getAll()
    {
        synchronized (this.lock)
        {
            SharedPreferences prefs = this.prefs;
            String cached = prefs.getString("condition_rules", "[]");

            if (cached == null) cached = "[]";

            try
            {
                ConditionRuleListType provider = new ConditionRuleListType();
                Type type = provider.getType();

                Gson gson = this.gson;
                java.util.List result = (List) gson.fromJson(cached, type);
                // Gson returns null for empty text, so a stored empty string also reads as no
                // rules.
                if (result == null) result = CollectionsKt.emptyList();

                return result;
            }
            catch (Exception e)
            {
                return CollectionsKt.emptyList();
            }
        }
    }

    public final void saveAll(List<ConditionRule> list)
    {
        synchronized (this.lock)
        {
            SharedPreferences prefs = this.prefs;
            Gson gson = this.gson;
            java.util.List result = list;

            String json = gson.toJson(result);
            SharedPreferences.Editor editor = prefs.edit();
            android.content.SharedPreferences.Editor put = editor.putString("condition_rules", json);
            // commit() writes synchronously before the lock is released, so the next getAll on any
            // thread sees the new list. Its boolean result is not checked.
            put.commit();
        }
    }

    /**
     * Replaces each rule whose id equals rule's id and keeps its position. If none matches, the
     * list is saved unchanged and the rule is not added. Example: ids [a, b, c] updated with b'
     * give [a, b', c]; updated with d they stay [a, b, c].
     */
    public final void updateRule(ConditionRule rule)
    {
        Intrinsics.checkNotNullParameter(rule, "rule");

        synchronized (this.lock)
        {
            Iterable current = getAll();
            List output = new ArrayList(CollectionsKt.collectionSizeOrDefault(current, 10));
            Iterator iterator = current.iterator();

            while (iterator.hasNext())
            {
                ConditionRule elem = (ConditionRule) iterator.next();
                boolean matchId = Intrinsics.areEqual(elem.getId(), rule.getId());
                ConditionRule resultElem = elem;

                if (matchId)
                {
                    resultElem = rule;
                }
                ((java.util.Collection) output).add(resultElem);
            }

            saveAll(output);
        }
    }

    /**
     * Appends the rule to the stored list; reading and saving happen under one hold of the lock.
     */
    public final void addRule(ConditionRule rule)
    {
        synchronized (this.lock)
        {
            // There is no duplicate check, so adding a rule whose id already exists stores both
            // copies. A later updateRule then replaces both, and deleteRule drops both.
            saveAll(CollectionsKt.plus((java.util.Collection) getAll(), rule));
        }
    }

    /**
     * Drops every rule with this id. An unknown id resaves the list unchanged.
     */
    public final void deleteRule(String id)
    {
        synchronized (this.lock)
        {
            List<ConditionRule> kept = new ArrayList<>();
            // areEqual accepts null, so a null id removes only the rules whose id is null.
            for (ConditionRule rule : getAll())
            {
                if (!Intrinsics.areEqual(rule.getId(), id))
                {
                    kept.add(rule);
                }
            }
            saveAll(kept);
        }
    }
}

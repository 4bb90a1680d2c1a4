/*
 * Keeps all scripts as a single JSON array string in SharedPreferences and rebuilds them by
 * parsing that string on each read, so there is no in-memory cache. Each read-modify-write method
 * holds lock while it loads, edits and saves the whole list. Parsing first tries the full list and
 * falls back to parsing entry by entry, so a damaged script is dropped instead of losing every
 * script. Every parsed script is passed through normalizeScript, which clamps settings into valid
 * ranges. migrateData runs once per migration version.
 */
package com.brinonia.clickpro.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import app.script.ScriptUtils

class ScriptStorage(context: Context) {
    @JvmField
    val prefs = context.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)
    private val gson: Gson = GsonProvider.gson
    /**
     * The mutating methods and migrateData synchronize on this object. loadScripts also takes it
     * so it never reads while another thread is halfway through a change.
     */
    val lock = Any()

    /** 从磁盘解析得到的脚本列表（无跨线程共享可变缓存）。 */
    fun loadScripts(): List<ScriptItem> = synchronized(lock) {
        parseScriptsResilient(prefs.getString(KEY_SCRIPTS, "[]") ?: "[]")
    }

    /** 仅限已持有 [lock] 的同步块内调用，避免重复加锁与读到过期快照。 */
    private fun loadScriptsUnlocked(): List<ScriptItem> =
        parseScriptsResilient(prefs.getString(KEY_SCRIPTS, "[]") ?: "[]")

    private fun parseScriptsResilient(json: String): List<ScriptItem> {
        try {
            val type = object : TypeToken<MutableList<ScriptItem?>?>() {
            }.type
            gson.fromJson<MutableList<ScriptItem>>(
                json,
                type
            )
                ?.takeIf { it.isNotEmpty() }
                ?.map { normalizeScript(it) }
                ?.let { return it }
        } catch (_: Exception) {
            // 整体解析失败时改为逐项解析，跳过损坏的条目
        }
        return try {
            val array = JsonParser.parseString(json).asJsonArray
            val scripts = mutableListOf<ScriptItem>()
            // Each element is decoded on its own. An element that throws is skipped, so the valid
            // scripts around it survive.
            for (entry in array) {
                try {
                    val sc = normalizeScript(
                        gson.fromJson<ScriptItem>(
                            entry,
                            ScriptItem::class.java
                        )
                    )
                    scripts.add(sc)
                } catch (_: Exception) {
                }
            }
            scripts
        } catch (_: Exception) {
            // Input that is not a JSON array at all produces an empty list.
            emptyList()
        }
    }

    fun saveScript(script: ScriptItem) = synchronized(lock) {
        val scripts = loadScriptsUnlocked().toMutableList()
        val index = scripts.indexOfFirst { it.id == script.id }
        // An existing id is replaced in place, while a new script is inserted at the front so it
        // comes first in the list.
        if (index >= 0) scripts[index] = script else scripts.add(0, script)
        saveAll(scripts)
    }

    fun removeScript(id: String) = synchronized(lock) {
        val scripts = loadScriptsUnlocked()
        saveAll(scripts.filter { it.id != id })
    }

    fun findScript(id: String): ScriptItem? = loadScripts().firstOrNull { it.id == id }

    fun appendAction(scriptId: String, action: ScriptAction) = synchronized(lock) {
        val scripts = loadScriptsUnlocked().toMutableList()
        val index = scripts.indexOfFirst { it.id == scriptId }
        // An unknown scriptId is ignored quietly and nothing is written.
        if (index < 0) return@synchronized
        val current = scripts[index]
        scripts[index] = current.copy(actions = current.actions + action)
        saveAll(scripts)
    }

    fun updateActions(scriptId: String, actions: (List<ScriptAction>) -> List<ScriptAction>) = synchronized(lock) {
        val scripts = loadScriptsUnlocked().toMutableList()
        val index = scripts.indexOfFirst { it.id == scriptId }
        if (index < 0) return@synchronized
        val current = scripts[index]
        // The transform gets the current actions and its result replaces them completely, so it
        // must return the full list it wants to keep.
        scripts[index] = current.copy(actions = actions(current.actions))
        saveAll(scripts)
    }

    fun setAccessibilityConnected(connected: Boolean): Unit = synchronized(lock) {
        prefs.edit().putBoolean(KEY_ACCESSIBILITY, connected).commit()
    }

    /**
     * Does not take lock itself; the methods above call it while already holding the lock.
     * commit() writes synchronously, so the next load sees the new JSON.
     */
    fun saveAll(scripts: List<ScriptItem>) {
        prefs.edit().putString(KEY_SCRIPTS, gson.toJson(scripts)).commit()
    }

    /**
     * 历史数据修复：旧版 settings.loopInterval 按秒存储（例如 2 表示 2 秒），
     * 新版按毫秒存储。
     */
    fun migrateData(): Unit = synchronized(lock) {
        val version = prefs.getInt(KEY_DATA_MIGRATION_VERSION, 0)
        // Stored versions at or above 2 skip both passes, so each pass runs at most once per
        // install.
        if (version >= DATA_MIGRATION_VERSION) return@synchronized

        // 第一轮迁移：把过去“秒”语义的 loopInterval 修正为“毫秒”语义
        run {
            val raw = prefs.getString(KEY_SCRIPTS, null) ?: return@run
            if (raw.isBlank()) return@run
            val migrated = parseScriptsResilient(raw).map { script ->
                val settings = script.settings
                // Values from 1 to 300 are treated as seconds: 2 becomes 2000 ms and 300 becomes
                // 300000 ms. Values of 301 or more are assumed to be milliseconds already and
                // kept. 0 or less becomes 0.
                val migratedLoopIntervalMs = when {
                    settings.loopInterval <= 0 -> 0
                    settings.loopInterval in 1..300 -> settings.loopInterval * 1000
                    else -> settings.loopInterval
                }
                script.copy(
                    settings = settings.copy(
                        loopInterval = migratedLoopIntervalMs,
                    )
                )
            }
            saveAll(migrated.map { normalizeScript(it) })
        }

        // 第二轮迁移：对全部脚本再做一次 normalize，修正越界值
        run {
            // Re-reads the JSON just saved by the first pass and normalizes every script again.
            val raw = prefs.getString(KEY_SCRIPTS, null) ?: return@run
            if (raw.isBlank()) return@run
            val migrated = parseScriptsResilient(raw)
                .map { normalizeScript(it) }
            saveAll(migrated)
        }

        // The version is written only after both passes, so an interrupted migration runs again on
        // the next call.
        prefs.edit().putInt(KEY_DATA_MIGRATION_VERSION, DATA_MIGRATION_VERSION).commit()
    }

    private fun normalizeScript(script: ScriptItem): ScriptItem {
        val cleanActions = mutableListOf<ScriptAction>()
        for (action in script.actions) {
            // An action whose copy throws is dropped rather than failing the whole script.
            val parsed = try {
                action.copy(
                    delay = action.delay.coerceAtLeast(0),
                    duration = action.duration.coerceAtLeast(0)
                )
            } catch (_: Exception) {
                null
            }
            if (parsed != null) cleanActions.add(parsed)
        }

        val safeName = script.name.ifBlank { "未命名脚本" }
        // Inside run, the receiver is the original settings, so every bound reads the stored
        // values. speedMultiplier is kept between 0.1 and 10, the schedule time between 00:00 and
        // 23:59, and locationRadiusMeters between 50 and 5000.
        val safeSettings = script.settings.run {
            copy(
                loopCount = loopCount.coerceAtLeast(0),
                loopInterval = loopInterval.coerceAtLeast(0),
                speedMultiplier = speedMultiplier.coerceIn(0.1f, 10f),
                randomDelayMax = randomDelayMax.coerceAtLeast(0),
                actionInterval = actionInterval.coerceAtLeast(0),
                variableIntervalMin = variableIntervalMin.coerceAtLeast(0),
                variableIntervalMax = variableIntervalMax.coerceAtLeast(variableIntervalMin),
                scheduleHour = scheduleHour.coerceIn(0, 23),
                scheduleMinute = scheduleMinute.coerceIn(0, 59),
                scheduleWeekdays = ScriptUtils.normalizeWeekdays(scheduleRepeatDaily, scheduleWeekdays),
                locationRadiusMeters = locationRadiusMeters.coerceIn(50, 5000)
            )
        }

        return script.copy(
            name = safeName,
            actions = cleanActions,
            settings = safeSettings
        )
    }

    companion object {
        @Volatile
        var instance: ScriptStorage? = null

        /**
         * Returns the store supplied by StorageProvider; this method never assigns instance.
         */
        fun getInstance(context: Context): ScriptStorage = StorageProvider.getHistoryStore(context)

        private const val STORE_NAME = "gs_auto_clicker_scripts"
        private const val KEY_SCRIPTS = "scripts"
        private const val KEY_ACCESSIBILITY = "accessibility_ext_connected"
        private const val KEY_DATA_MIGRATION_VERSION = "data_migration_version"
        private const val DATA_MIGRATION_VERSION = 2
    }
}

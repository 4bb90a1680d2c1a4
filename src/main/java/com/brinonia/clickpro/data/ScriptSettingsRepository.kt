/*
 * Stores the global ScriptPlaySettings as one JSON string in the scripts preferences file,
 * guarding each read, write and migration with one lock object. Reads fall back to ScriptUtils
 * default settings when the key is missing, the JSON fails to parse, or Gson returns null.
 * migrateLegacySettings calls saveGlobalSettings while already holding the lock, which works
 * because synchronized is reentrant on the same thread. normalizeSettings clamps counts,
 * intervals, speed, schedule and radius into fixed ranges before a migrated value is saved.
 */
package com.brinonia.clickpro.data

import android.content.Context
import app.script.ScriptUtils
import com.brinonia.clickpro.common.ScriptPlaySettings

class ScriptSettingsRepository(context: Context) {
    private val prefs = context.getSharedPreferences("gs_auto_clicker_scripts", Context.MODE_PRIVATE)
    private val gson = GsonProvider.gson
    private val mutex = Any()

    fun loadGlobalSettings(): ScriptPlaySettings {
        synchronized(mutex) {
            return loadGlobalSettingsUnlocked()
        }
    }

    fun saveGlobalSettings(settings: ScriptPlaySettings) {
        synchronized(mutex) {
            // commit() writes to disk before returning, so the save is finished before the lock is
            // released.
            prefs.edit().putString(GLOBAL_PLAY_SETTINGS_KEY, gson.toJson(settings)).commit()
        }
    }

    /** 数据迁移：把 1~300 的循环间隔视为秒，换算为毫秒后重新保存。 */
    fun migrateLegacySettings() {
        synchronized(mutex) {
            // A missing version reads as 0, so migration runs; once the stored version reaches 2
            // it is skipped.
            if (prefs.getInt(DATA_MIGRATION_VERSION_KEY, 0) >= DATA_MIGRATION_VERSION_CURRENT) return
            val raw = prefs.getString(GLOBAL_PLAY_SETTINGS_KEY, null)
            // With no saved settings there is nothing to convert, and nothing is written.
            if (!raw.isNullOrBlank()) {
                val legacy = try {
                    gson.fromJson(raw, ScriptPlaySettings::class.java)
                        ?: ScriptUtils.defaultPlaySettings()
                } catch (_: Exception) {
                    ScriptUtils.defaultPlaySettings()
                }
                val cleaned = legacy.copy(
                    // 1~300 视为秒，换算为毫秒
                    loopInterval = when {
                        legacy.loopInterval <= 0 -> 0
                        legacy.loopInterval in 1..300 -> legacy.loopInterval * 1000
                        else -> legacy.loopInterval
                    }
                ).let(::normalizeSettings)
                saveGlobalSettings(cleaned)
            }
        }
    }

    /**
     * Expects the caller to hold mutex; loadGlobalSettings is its only caller.
     */
    private fun loadGlobalSettingsUnlocked(): ScriptPlaySettings {
        val raw = prefs.getString(GLOBAL_PLAY_SETTINGS_KEY, null)
        return if (raw != null) {
            try {
                gson.fromJson(raw, ScriptPlaySettings::class.java)
                    ?: ScriptUtils.defaultPlaySettings()
            } catch (_: Exception) {
                ScriptUtils.defaultPlaySettings()
            }
        } else {
            ScriptUtils.defaultPlaySettings()
        }
    }

    companion object {
        private const val GLOBAL_PLAY_SETTINGS_KEY = "global_play_settings"
        private const val DATA_MIGRATION_VERSION_KEY = "data_migration_version"
        private const val DATA_MIGRATION_VERSION_CURRENT = 2

        @Volatile var instance: ScriptSettingsRepository? = null
        private val lock = StorageProvider

        fun getInstance(context: Context): ScriptSettingsRepository = StorageProvider.getTaskStore(context)

        /**
         * Each value is clamped independently: speed 20 becomes 10, radius 10 becomes 50, hour 25
         * becomes 23, and variableIntervalMin 500 with max 200 raises max to 500.
         */
        fun normalizeSettings(settings: ScriptPlaySettings): ScriptPlaySettings {
            return settings.copy(
                loopCount = settings.loopCount.coerceAtLeast(0),
                loopInterval = settings.loopInterval.coerceAtLeast(0),
                speedMultiplier = settings.speedMultiplier.coerceIn(0.1f, 10f),
                randomDelayMax = settings.randomDelayMax.coerceAtLeast(0),
                actionInterval = settings.actionInterval.coerceAtLeast(0),
                variableIntervalMin = settings.variableIntervalMin.coerceAtLeast(0),
                variableIntervalMax = settings.variableIntervalMax.coerceAtLeast(settings.variableIntervalMin),
                scheduleHour = settings.scheduleHour.coerceIn(0, 23),
                scheduleMinute = settings.scheduleMinute.coerceIn(0, 59),
                scheduleWeekdays = ScriptUtils.normalizeWeekdays(settings.scheduleRepeatDaily, settings.scheduleWeekdays),
                locationRadiusMeters = settings.locationRadiusMeters.coerceIn(50, 5000)
            )
        }
    }
}

/*
 * Round-trips the app's stores under Robolectric: scripts with their actions and settings, the
 * move of loop intervals from seconds to milliseconds, scheduled tasks, global variables and the
 * capped run log. Before each test the singleton instances are cleared, so getInstance builds each
 * store again from the shared preferences. Some tests also drop an instance partway through, which
 * proves the data was persisted and not only held in memory.
 */
package com.brinonia.clickpro.data

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.script.EventKind
import com.brinonia.clickpro.accessibility.AutoClickAccessibilityService
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.OcrJumpRule
import com.brinonia.clickpro.common.ScheduledTask
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.common.SwipePathPoint
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StorageTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun forgetStores() {
        // The stores are process-wide singletons; each test starts from its own fresh prefs.
        ScriptStorage.instance = null
        ScriptSettingsRepository.instance = null
        ScheduledTaskStorage.instance = null
        GlobalVariableStore.instance = null
        RunLogStorage.instance = null
    }

    @Test
    fun scriptIsSavedAndLoadedBackWithActionsAndSettings() {
        val script = ScriptItem(
            id = "s1", name = "Daily sign-in",
            actions = listOf(
                ScriptAction("a1", ActionType.CLICK, x = 100, y = 200, delay = 300),
                ScriptAction("a2", ActionType.SWIPE, 1, 2, 3, 4, swipePoints = listOf(SwipePathPoint(5, 6))),
                ScriptAction("a3", ActionType.OCR_RECOGNIZE, ocrJumpRules = listOf(OcrJumpRule("ok", "equals", "a1"))),
            ),
            settings = ScriptPlaySettings(loopCount = 3, speedMultiplier = 2f, locationTriggerMode = EventKind.EXIT),
        )
        ScriptStorage.getInstance(context).saveScript(script)
        // Dropping the cached instance makes the next getInstance read the script back from
        // storage, so the equality check covers swipe points, OCR jump rules and the location
        // trigger mode.
        ScriptStorage.instance = null

        assertEquals(script, ScriptStorage.getInstance(context).findScript("s1"))
    }

    @Test
    fun globalSettingsMigrateFromSecondsToMilliseconds() {
        // Writes the legacy layout straight into the prefs file, with intervals of 2 and 5 held as
        // seconds; the migration must turn them into 2000 and 5000.
        val prefs = context.getSharedPreferences("gs_auto_clicker_scripts", Context.MODE_PRIVATE)
        prefs.edit().putString("global_play_settings", GsonProvider.gson.toJson(ScriptPlaySettings(loopInterval = 2)))
            .putString("scripts", GsonProvider.gson.toJson(listOf(ScriptItem("s1", "old", settings = ScriptPlaySettings(loopInterval = 5)))))
            .commit()

        // The application's start-up order.
        ScriptSettingsRepository.getInstance(context).migrateLegacySettings()
        ScriptStorage.getInstance(context).migrateData()
        // The settings migration runs a second time here. The expected 2000, not 2000000, requires
        // that a repeated call does not scale an interval that was already converted.
        ScriptSettingsRepository.getInstance(context).migrateLegacySettings()

        assertEquals(2000, ScriptSettingsRepository.getInstance(context).loadGlobalSettings().loopInterval)
        assertEquals(5000, ScriptStorage.getInstance(context).findScript("s1")!!.settings.loopInterval)
    }

    @Test
    fun scheduledTaskIsSavedListedAndDeleted() {
        val storage = ScheduledTaskStorage.getInstance(context)
        val morning = ScheduledTask("t1", "s1", "Sign in", 8, 0, true, listOf(2, 3), true)
        val evening = ScheduledTask("t2", "s2", "Collect", 20, 30, false, enabled = true)
        storage.saveTask(morning)
        storage.saveTask(evening)
        // Saving an id that already exists replaces that task where it stands, so the list keeps
        // t1 ahead of t2 with minute 15.
        storage.saveTask(morning.copy(minute = 15))

        assertEquals(listOf(morning.copy(minute = 15), evening), storage.getTasks())
        storage.deleteTask("t1")
        assertEquals(listOf(evening), storage.getTasks())
    }

    @Test
    fun variablesAreSavedAndRemoved() {
        val store = GlobalVariableStore.getInstance(context)
        store.put("user", "alice")
        store.put("count", "1")
        // A second put for the same key overwrites it, leaving one count entry that holds 2.
        store.put("count", "2")
        store.removeVariable("user")

        assertEquals(mapOf("count" to "2"), GlobalVariableStore.getInstance(context).getAll())
    }

    @Test
    fun runLogKeepsTheNewest200FirstInOrder() {
        val service = Robolectric.setupService(AutoClickAccessibilityService::class.java)
        // Writes 201 entries, step 0 to step 200, through the provider with a real service as the
        // context. Only step 0 is dropped, and the rest come back newest first.
        repeat(201) { StorageProvider.appendRunLog(service, "s1", "Sign in", "info", "step $it") }

        val logs = RunLogStorage.getInstance(context).getAll()
        assertEquals(200, logs.size)
        assertEquals("step 200", logs.first().message)
        assertEquals("step 1", logs.last().message)
    }
}

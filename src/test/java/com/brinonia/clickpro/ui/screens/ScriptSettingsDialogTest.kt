package com.brinonia.clickpro.ui.screens

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.script.ScriptUtils
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.ui.localization.currentAppStrings
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The per-script settings dialog refuses incomplete or inconsistent values before it saves. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class ScriptSettingsDialogTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sub get() = currentSubPageStrings()
    private val storage get() = ScriptStorage.getInstance(context)

    private fun field(index: Int) = rule.onAllNodes(hasSetTextAction())[index]
    private fun toggle(label: String) = rule.onNode(isToggleable() and hasText(label)).performScrollTo().performClick()
    private fun save(): String? {
        rule.onNodeWithText(sub.save).performClick()
        rule.waitForIdle()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun intervalsAndTheTriggerPointAreCheckedBeforeSaving() {
        LegalConsent.prefs.value.edit().putBoolean("legal_accepted", true).commit()
        storage.saveScript(ScriptItem("s2", "Timed"))
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java)).use {
            // From the home list: long press the script, then its settings.
            rule.onNodeWithText("Timed").performTouchInput { longClick() }
            rule.onNodeWithText(currentAppStrings().scriptSettings).performClick()
            // The action interval is required while the interval is fixed.
            field(0).performTextReplacement("")
            assertEquals(sub.fillActionInterval, save())
            field(0).performTextReplacement("300")
            // A random interval needs a minimum, and a maximum no smaller than it. The fixed
            // interval's field is disabled then, so the editable fields are min, max and loop.
            toggle(sub.variableInterval)
            field(0).performTextReplacement("")
            assertEquals(sub.fillMinInterval, save())
            field(0).performTextReplacement("500")
            field(1).performTextReplacement("200")
            assertEquals(sub.maxLessThanMin, save())
            field(1).performTextReplacement("800")
            // The loop interval is always required.
            field(2).performTextReplacement("")
            assertEquals(sub.fillLoopInterval, save())
            field(2).performTextReplacement("2000")
            // A location trigger needs a point first; this user lets the app locate, but no fix comes.
            shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            toggle(sub.locationTrigger)
            assertEquals(sub.setTriggerLocationFirst, save())
            toggle(sub.locationTrigger)
            // Nothing was stored before; now every value is.
            assertEquals(1000, storage.findScript("s2")!!.settings.loopInterval)
            save()
            val settings = storage.findScript("s2")!!.settings
            assertEquals(listOf(300, 500, 800, 2000), listOf(settings.actionInterval, settings.variableIntervalMin, settings.variableIntervalMax, settings.loopInterval))
            assertEquals(true, settings.variableInterval)
        }
    }

    @Test
    fun aScriptOnTheGlobalSettingsOffersNoScheduleAndLinksToTheGlobalRunSettings() {
        LegalConsent.prefs.value.edit().putBoolean("legal_accepted", true).commit()
        storage.saveScript(ScriptUtils.createScript("Daily").copy(id = "s3"))
        ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java)).use {
            rule.onNodeWithText("Daily").performTouchInput { longClick() }
            rule.onNodeWithText(currentAppStrings().scriptSettings).performClick()
            // The schedule belongs to the script's own settings: offered once they are on.
            rule.onNodeWithText(sub.scheduleOn).assertDoesNotExist()
            toggle(sub.globalPlaySettingsTitle)
            rule.onNodeWithText(sub.scheduleOn).performScrollTo().assertExists()
            toggle(sub.globalPlaySettingsTitle)
            rule.onNode(hasClickAction() and hasText(currentAppStrings().executionSettings)).performClick()
            rule.onNodeWithText(sub.saveDataBtn).assertExists()
        }
    }
}

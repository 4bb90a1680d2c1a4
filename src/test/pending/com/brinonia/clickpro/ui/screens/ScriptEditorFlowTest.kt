package com.brinonia.clickpro.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The script editor and the action editor on the real activity. */
@RunWith(AndroidJUnit4::class)
class ScriptEditorFlowTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sub get() = currentSubPageStrings()
    private val storage get() = ScriptStorage.getInstance(context)

    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun aSavedScriptGetsATapAndASwipeIsReorderedAndKeepsThemAfterRecreation() {
        LegalConsent.prefs.value.edit().putBoolean("legal_accepted", true).commit()
        storage.saveScript(ScriptItem("s1", "Edit me"))
        val intent = Intent(context, MainActivity::class.java).putExtra("nav_route", "script_editor/s1")
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            rule.onNodeWithText("Edit me").assertExists()

            // A tap with its coordinates.
            rule.onNodeWithText(sub.addMoreActions).performClick()
            field("X").performTextReplacement("100")
            field("Y").performTextReplacement("200")
            rule.onNodeWithText(sub.confirmAdd).performClick()
            rule.waitForIdle()
            rule.onNodeWithText(sub.actionDescription(storage.findScript("s1")!!.actions.single())).assertExists()

            // A swipe, chosen in the type picker.
            rule.onNodeWithText(sub.addMoreActions).performClick()
            rule.onAllNodesWithText(sub.actionTypeLabel(ActionType.CLICK)).onFirst().performClick()
            rule.onNodeWithText(sub.actionTypeLabel(ActionType.SWIPE)).performClick()
            field(sub.endYLabel).performTextReplacement("300")
            rule.onNodeWithText(sub.confirmAdd).performClick()
            rule.waitForIdle()
            val (tap, swipe) = storage.findScript("s1")!!.actions
            assertEquals(ActionType.SWIPE to 300, swipe.type to swipe.endY)

            // Long press on the tap and drag it below the swipe.
            val row = rule.onNodeWithText(sub.actionDescription(tap))
            row.performTouchInput { down(center) }
            rule.mainClock.advanceTimeBy(1000)
            row.performTouchInput { repeat(10) { moveBy(Offset(0f, 20f)) }; up() }
            rule.waitForIdle()
            assertEquals(listOf(swipe.id, tap.id), storage.findScript("s1")!!.actions.map { it.id })

            scenario.recreate()
            rule.waitForIdle()
            val swipeTop = rule.onNodeWithText(sub.actionDescription(swipe)).fetchSemanticsNode().boundsInRoot.top
            val tapTop = rule.onNodeWithText(sub.actionDescription(tap)).fetchSemanticsNode().boundsInRoot.top
            assertTrue(swipeTop < tapTop)
        }
    }
}

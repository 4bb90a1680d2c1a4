/*
 * Exercises the action editor inside MainActivity, which is launched straight at the script_editor
 * route for a stored script s1. After each UI step the test checks the result in ScriptStorage.
 * openEditor stores the consent flag and the script before launch, so the editor opens on real
 * data. pick scrolls the type list to a label before clicking it. The tests cover the
 * unsaved-changes prompt, saving and deleting an action, moving a row, keeping an input's OCR
 * source, and the reward-video gate on the OCR type.
 */
package com.brinonia.clickpro.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ads.AdResult
import app.ads.RewardAdState
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.integrations.gdt.GdtRewardAdActivity
import com.brinonia.clickpro.ui.localization.currentAppStrings
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Editing one action of a script, and the VIP / reward gate on the OCR and image types. */
@RunWith(AndroidJUnit4::class)
class AddActionScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val sub get() = currentSubPageStrings()
    private val storage get() = ScriptStorage.getInstance(context)
    private val tap = ScriptAction("a1", ActionType.CLICK, x = 10, y = 20)

    private fun openEditor(actions: List<ScriptAction> = listOf(tap)): ActivityScenario<MainActivity> {
        LegalConsent.prefs.value.edit().putBoolean("legal_accepted", true).commit()
        // The script is saved before launch, so it is already in storage when the route opens the
        // editor.
        storage.saveScript(ScriptItem("s1", "Edited", actions))
        return ActivityScenario.launch(Intent(context, MainActivity::class.java).putExtra("nav_route", "script_editor/s1"))
    }

    /**
     * Finds the editable field whose text or label is X.
     */
    private fun x() = rule.onNode(hasSetTextAction() and hasText("X"))

    private fun pick(type: ActionType) {
        val label = sub.actionTypeLabel(type)
        // Scrolls through the list's scroll-to-index action first, because a list item can be
        // absent from the tree until it is scrolled into view.
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(label))
        rule.onNodeWithText(label).performClick()
    }

    @Test
    fun backWithChangesAsksFirstThenSaveReplacesAndDeleteRemoves() {
        openEditor().use { scenario ->
            rule.onNodeWithText(sub.actionDescription(tap)).performClick()
            x().performTextReplacement("11")
            // Leaving with X edited to 11 opens the unsaved-changes dialog, and Don't save must
            // leave the stored action unchanged.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.onNodeWithText(sub.unsavedTitle).assertExists()
            rule.onNodeWithText(sub.dontSave).performClick()
            rule.waitForIdle()
            assertEquals(listOf(tap), storage.findScript("s1")!!.actions)

            rule.onNodeWithText(sub.actionDescription(tap)).performClick()
            x().performTextReplacement("12")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.onNodeWithText(sub.save).performClick()
            rule.waitForIdle()
            // Save in the same dialog writes the edit back in place, giving one action whose x is
            // now 12.
            assertEquals(listOf(tap.copy(x = 12)), storage.findScript("s1")!!.actions)

            rule.onNodeWithText(sub.actionDescription(tap.copy(x = 12))).performClick()
            rule.onNodeWithText(sub.deleteAction).performClick()
            // Removal takes a second confirmation with the app-wide Delete label.
            rule.onNodeWithText(currentAppStrings().delete).performClick()
            rule.waitForIdle()
            assertEquals(emptyList<ScriptAction>(), storage.findScript("s1")!!.actions)
        }
    }

    @Test
    fun aRowsMoveUpButtonMovesItWithoutOpeningTheEditor() {
        val wait = ScriptAction("a2", ActionType.WAIT, duration = 300)
        openEditor(listOf(tap, wait)).use {
            // The second row's up chevron; the rows also show a down chevron.
            rule.onAllNodesWithText("\u02C4")[1].performClick()
            rule.waitForIdle()
            assertEquals(listOf(wait, tap), storage.findScript("s1")!!.actions)
            rule.onNodeWithText(sub.editActionTitle).assertDoesNotExist()
            rule.onAllNodesWithText("\u02C5").onFirst().assertExists()
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun anInputActionKeepsTheEarlierOcrStepItReads() {
        // The input reads key first, from the earlier of two OCR steps. Saving with no change must
        // keep that key and not switch it to second.
        val input = ScriptAction("i1", ActionType.INPUT_TEXT, inputSourceKey = "first")
        val actions = listOf(ScriptAction("o1", ActionType.OCR_RECOGNIZE, outputKey = "first"),
            ScriptAction("o2", ActionType.OCR_RECOGNIZE, outputKey = "second"), input)
        openEditor(actions).use {
            rule.onNodeWithText(sub.actionDescription(input)).performClick()
            rule.onNodeWithText(sub.saveChanges).performClick()
            rule.waitForIdle()
            assertEquals("first", storage.findScript("s1")!!.actions[2].inputSourceKey)
        }
    }

    @Test
    fun ocrNeedsARewardVideoWithoutVip() {
        openEditor().use { scenario ->
            rule.onNodeWithText(sub.addMoreActions).performClick()
            rule.onAllNodesWithText(sub.actionTypeLabel(ActionType.CLICK)).onFirst().performClick()
            pick(ActionType.OCR_RECOGNIZE)
            rule.waitForIdle()
            scenario.onActivity {
                // Without VIP, picking OCR launches the reward-ad activity and does not change the
                // type straight away.
                assertEquals(GdtRewardAdActivity::class.java.name, shadowOf(it.application).nextStartedActivity.component?.className)
            }
            // An ad that was not watched to the end leaves the type as it was.
            RewardAdState.finish(AdResult.NotCompleted)
            rule.waitForIdle()
            // No OCR jump section means the type was not switched.
            rule.onAllNodesWithText(sub.ocrJumpTitle).assertCountEquals(0)

            pick(ActionType.OCR_RECOGNIZE)
            // A second pick followed by a rewarded result switches the type, and its OCR jump
            // section then appears exactly once.
            RewardAdState.finish(AdResult.Rewarded)
            rule.waitForIdle()
            rule.onAllNodesWithText(sub.ocrJumpTitle).assertCountEquals(1)
        }
    }
}

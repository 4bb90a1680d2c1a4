/*
 * Drives the backup and import/export screens inside a bare ComponentActivity under Robolectric
 * and answers the system document picker by hand. Each ACTION_CREATE_DOCUMENT or open request the
 * screen launches gets a RESULT_OK reply through receiveResult, carrying a content URI whose
 * streams are registered on the shadow ContentResolver. The bytes a backup writes into a
 * ByteArrayOutputStream are fed back as the restore input, so the round trip never touches a real
 * file. Each test resets ScriptStorage through show, then checks the stored scripts and the latest
 * toast.
 */
package com.brinonia.clickpro.ui.screens

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.ui.localization.ProvideAppLocalization
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Backing up to a document and restoring it brings back a script deleted in between; a file that
 * is not a backup is refused. One exported script imports back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupRestoreScreenTest {
    /**
     * The empty rule owns no activity; it finds nodes in the activity that show builds and fills.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter rather than a stored value, so each access fetches the singleton as it is after
     * show has cleared ScriptStorage.instance.
     */
    private val scripts get() = ScriptStorage.getInstance(app)

    /** Shows [screen] with [script] stored in fresh prefs (the stores are process-wide singletons). */
    private fun show(script: ScriptItem, screen: @Composable () -> Unit): ComponentActivity {
        // Clearing the singleton before saving keeps the next getInstance call from handing back
        // the instance an earlier test used.
        ScriptStorage.instance = null
        LanguageUtil.init(app)
        scripts.saveScript(script)
        // setup() takes the activity through create, start and resume before setContent, so the
        // composition runs in a resumed activity the rule can find.
        return Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .apply { setContent { ProvideAppLocalization { screen() } } }
    }

    @Test
    fun backupThenRestoreBringsBackADeletedScript() {
        val activity = show(ScriptItem("s3", "Evening")) { BackupRestoreScreen(onBack = {}) }
        val s = currentSubPageStrings()
        val document = Uri.parse("content://documents/clickpro_backup.json")
        val written = ByteArrayOutputStream()
        // Whatever the screen writes to this URI lands in written, and those bytes later become
        // the restore input.
        shadowOf(app.contentResolver).registerOutputStream(document, written)

        rule.onNodeWithText(s.backupNow).performClick()
        // Takes the request the backup button launched, which the test then answers as the picker
        // would.
        val create = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(document))
        // Lets the write into written finish before s3 is removed, so the backup still holds it.
        rule.waitForIdle()

        scripts.removeScript("s3")
        assertNull(scripts.findScript("s3"))
        // Registered only after the backup, because it copies the bytes written up to this point.
        shadowOf(app.contentResolver).registerInputStream(document, ByteArrayInputStream(written.toByteArray()))
        rule.onNodeWithText(s.restoreFromBackup).performClick()
        val open = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(document))
        // Restore waits for this confirmation; the name and the success toast are checked only
        // after it.
        rule.onNodeWithText(s.confirmRestoreBtn).performClick()
        assertEquals("Evening", scripts.findScript("s3")?.name)
        assertEquals(s.restoreSuccess, ShadowToast.getTextOfLatestToast())

        // A file that is not a backup is refused with its error and changes nothing.
        shadowOf(app.contentResolver).registerInputStream(document, ByteArrayInputStream("not a backup".toByteArray()))
        rule.onNodeWithText(s.restoreFromBackup).performClick()
        val other = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(other.intent, Activity.RESULT_OK, Intent().setData(document))
        rule.onNodeWithText(s.confirmRestoreBtn).performClick()
        // The latest toast before this step was restoreSuccess, so this assertion passes only if
        // the refused restore shows a toast of its own.
        assertNotEquals(s.restoreSuccess, ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Evening"), scripts.loadScripts().map { it.name })
    }

    @Test
    fun oneExportedScriptImportsBack() {
        val activity = show(ScriptItem("s4", "Morning")) { ScriptImportExportScreen(onNavigateBack = {}) }
        val s = currentSubPageStrings()
        // Export on the script's row shares its JSON; that file is then imported.
        rule.onNodeWithText(s.export).performClick()
        // Export starts a chooser whose EXTRA_INTENT is the share intent, and that intent's
        // EXTRA_TEXT is the script JSON that becomes the file content below.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // With s4 removed, the single row found after the import can only come from the imported
        // file.
        scripts.removeScript("s4")
        val file = Uri.parse("content://documents/morning.json")
        shadowOf(app.contentResolver).registerInputStream(file, ByteArrayInputStream(shared.getStringExtra(Intent.EXTRA_TEXT)!!.toByteArray()))
        rule.onNodeWithText(s.importFromFile).performClick()
        val open = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(file))
        rule.waitForIdle()
        // formatImportedCount(1) is the toast text for exactly one imported script.
        assertEquals(s.formatImportedCount(1), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Morning"), scripts.loadScripts().map { it.name })
    }
}

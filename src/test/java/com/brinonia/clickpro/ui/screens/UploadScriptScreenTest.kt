package com.brinonia.clickpro.ui.screens

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.LanguageUtil
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.api.LoopbackApi
import com.brinonia.clickpro.ui.localization.ProvideAppLocalization
import com.brinonia.clickpro.ui.localization.SubPageStrings
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A local script uploaded with a picked logo shows up in the market list with that logo. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadScriptScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val sub = SubPageStrings.En

    /** The gallery the picker returns an image from (its bytes are served by the resolver). */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /** The login prefs outlive the test; later tests start signed out. */
    @After
    fun signOut() = AuthStorage.clearLogin()

    @Test
    fun anUploadedScriptAppearsInTheMarketWithItsLogo() {
        LoopbackApi.start()
        AuthStorage.appContext = app
        LanguageUtil.init(app)
        runBlocking { LoopbackApi.login("13800000015") }
        Robolectric.setupContentProvider(Gallery::class.java, "gallery.test")
        val logo = Uri.parse("content://gallery.test/logo.png")
        shadowOf(app.contentResolver).registerInputStreamSupplier(logo) { LOGO.inputStream() }
        ScriptStorage.getInstance(app).saveScript(
            ScriptItem("up-script-1", "Tap Twice", listOf(ScriptAction("a1", ActionType.CLICK, 10, 20)))
        )
        var done = false
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ProvideAppLocalization { UploadScriptScreen("up-script-1", {}, { done = true }) } }
        rule.waitUntil(5000) { rule.onAllNodes(hasText(sub.uploadImage)).fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText(sub.uploadImage).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(logo))
        rule.waitUntil(5000) { rule.onAllNodes(hasText(sub.logoUploaded)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(sub.submitUpload).performScrollTo().performClick()
        rule.waitUntil(5000) { done }

        val listed = runBlocking { MarketRepository(app).searchMarketScripts(null, false, "Tap Twice", 1, 20) }.getOrThrow().single()
        assertEquals("tap-twice-ript-1", listed.handle)
        assertEquals(LOGO.toList(), URL(listed.icon).readBytes().toList())
    }

    companion object {
        val LOGO = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
    }
}

/*
 * Runs MainActivity under Robolectric against LoopbackApi, which is started once for the class.
 * Each test signs a user in through LoopbackApi.login, and signOut clears the login afterwards.
 * signedIn pre-accepts legal consent, dismisses the permission guide and empties the local script
 * list, so the home screen opens straight to content and lists only what a test adds. The first
 * test filters the market by category and search and downloads a free script. The second uploads a
 * local script with a logo picked from a fake gallery provider, then checks the listing in the UI
 * and through MarketRepository.
 */
package com.brinonia.clickpro.ui.screens

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.MainActivity
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.LegalConsent
import com.brinonia.clickpro.data.MarketRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.data.api.LoopbackApi
import com.brinonia.clickpro.ui.localization.currentAppStrings
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The market tab and the upload screen against the backend replacement, signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MarketScreensTest {
    /**
     * The rule owns no activity; the activity each test launches through ActivityScenario is the
     * one it inspects.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Getters, so the strings come from the current localization each time they are used.
     */
    private val s get() = currentAppStrings()
    private val sub get() = currentSubPageStrings()

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            // @BeforeClass with @JvmStatic runs this once before any test, so both tests share one
            // server.
            LoopbackApi.start()
        }

        // The bytes the fake gallery serves as the logo; the upload test compares the served icon
        // with them byte for byte.
        val LOGO = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
    }

    /** The gallery the logo picker returns an image from (its bytes are served by the resolver). */
    class Gallery : ContentProvider() {
        /**
         * getType reports image/png for any URI, and reading content goes through the stream
         * supplier the test registers on the shadow resolver; the other operations return null or
         * 0.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    @Before
    fun signedIn() {
        // commit writes synchronously, so the flags are stored before MainActivity reads them at
        // launch.
        LegalConsent.prefs.value.edit().putBoolean("legal_accepted", true).commit()
        context.getSharedPreferences("gs_permission_guide_prefs", 0).edit().putBoolean("permanently_dismissed", true).commit()
        // Starting from an empty list means the home list later shows only what a test downloads
        // or saves.
        ScriptStorage.getInstance(context).saveAll(emptyList())
    }

    @After
    fun signOut() = AuthStorage.clearLogin()

    private fun launch(route: String? = null): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(context, MainActivity::class.java).apply { route?.let { putExtra("nav_route", it) } })

    /**
     * Polls for up to 5 seconds for a node with this text; if none appears, waitUntil throws and
     * the test fails.
     */
    private fun shows(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theMarketListsByCategoryAndSearchAndDownloadsIntoTheHomeList() {
        runBlocking { LoopbackApi.login("13800000017") }
        launch().use {
            rule.onNodeWithText(s.tabMarket).performClick()
            shows("日常签到")
            // Choosing the category shows one of its scripts and hides a script of another
            // category.
            rule.onNodeWithText("日常签到").performClick()
            shows("下拉刷新")
            rule.onNodeWithText("游戏挂机").assertDoesNotExist()
            // Typing into the only text field searches, and the result shows the script the
            // category hid while hiding the one it showed.
            rule.onNode(hasSetTextAction()).performTextInput("挂机")
            shows("游戏挂机")
            rule.onNodeWithText("下拉刷新").assertDoesNotExist()

            // A paid script goes to WeChat pay; on a phone without WeChat it stops there, unpaid.
            rule.onNodeWithText("游戏挂机").performClick()
            rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast() == "请先安装微信" }
            // Clearing the search brings the category list back, where the free script is tapped
            // to download it.
            rule.onNode(hasSetTextAction()).performTextClearance()
            shows("下拉刷新")
            rule.onNodeWithText("下拉刷新").performClick()
            // The download reports itself with a toast that names the script.
            rule.waitUntil(5000) { ShadowToast.getTextOfLatestToast() == "已下载：下拉刷新" }
            rule.onNodeWithText(s.tabScripts).performClick()
            shows("下拉刷新")
            // Only the free script reached the home list, because the paid one was never paid for.
            rule.onNodeWithText("游戏挂机").assertDoesNotExist()
        }
    }

    @Test
    fun anUploadedScriptAppearsInTheMarketWithItsLogo() {
        runBlocking { LoopbackApi.login("13800000015") }
        Robolectric.setupContentProvider(Gallery::class.java, "gallery.test")
        val logo = Uri.parse("content://gallery.test/logo.png")
        // A supplier rather than a single stream, so each time the URI is opened it gets a fresh
        // stream over LOGO.
        shadowOf(context.contentResolver).registerInputStreamSupplier(logo) { LOGO.inputStream() }
        // A local script with one click action; the upload route below names its id.
        ScriptStorage.getInstance(context).saveScript(
            ScriptItem("up-script-1", "Tap Twice", listOf(ScriptAction("a1", ActionType.CLICK, 10, 20)))
        )
        launch("upload_script/up-script-1").use { scenario ->
            shows(sub.uploadImage)
            rule.onNodeWithText(sub.uploadImage).performClick()
            // Takes the image picker request from the activity and answers it with the logo URI,
            // as a gallery would.
            scenario.onActivity {
                val pick = shadowOf(it).nextStartedActivityForResult
                shadowOf(it).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(logo))
            }
            // Submit is pressed only after the logo confirmation has shown.
            shows(sub.logoUploaded)
            rule.onNodeWithText(sub.submitUpload).performScrollTo().performClick()
            // Uploaded, the screen goes back home.
            shows(s.myScripts)
            // In the market its card shows the logo in place of the preset icon (the download
            // glyph), which a script without a logo keeps.
            rule.onNodeWithText(s.tabMarket).performClick()
            rule.onNode(hasSetTextAction()).performTextInput("Tap Twice")
            // The search field holds the typed text too, so the card is the node with that text
            // that takes no text input.
            val card = hasText("Tap Twice") and !hasSetTextAction()
            // Both conditions must hold in the same poll: the card is listed and no part of it
            // carries the down-arrow glyph.
            rule.waitUntil(5000) { rule.onAllNodes(card).fetchSemanticsNodes().isNotEmpty() && rule.onAllNodes(card and hasText("\u2193")).fetchSemanticsNodes().isEmpty() }
            rule.onNode(hasSetTextAction()).performTextClearance()
            shows("每日签到")
            rule.onNode(hasText("每日签到") and hasText("\u2193")).assertExists()
        }
        // Reads the listing straight through MarketRepository. single() throws unless exactly one
        // script matches, and the expected handle is the lowercased, hyphenated name followed by
        // the last six characters of the local id.
        val listed = runBlocking { MarketRepository(context).searchMarketScripts(null, false, "Tap Twice", 1, 20) }.getOrThrow().single()
        assertEquals("tap-twice-ript-1", listed.handle)
        // URL.readBytes fetches the icon from its URL, so this shows the uploaded file is served
        // back unchanged.
        assertTrue(URL(listed.icon).readBytes().contentEquals(LOGO))
    }
}

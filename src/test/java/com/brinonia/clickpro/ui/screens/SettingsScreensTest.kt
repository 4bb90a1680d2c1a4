/*
 * Shows each settings screen in a bare ComponentActivity, changes one control and reads the value
 * back from the store the app uses. The loop count is read from ScriptSettingsRepository's global
 * settings. The personalized ad switch is read from the preferences behind
 * AppContextHolder.appLazy.
 */
package com.brinonia.clickpro.ui.screens

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.data.AppContextHolder
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.ui.localization.ProvideAppLocalization
import com.brinonia.clickpro.ui.localization.currentSubPageStrings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The global run settings and the more-functions switches are stored where the app reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SettingsScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) {
        // setup() runs before setContent, so the content sits in a resumed activity the empty rule
        // can find.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ProvideAppLocalization { content() } }
    }

    @Test
    fun playSettingsSaveStoresTheLoopCount() {
        // Clearing the singleton keeps the screen from starting with an instance another test has
        // already changed.
        ScriptSettingsRepository.instance = null
        show { PlaySettingsScreen(onBack = {}) }
        val s = currentSubPageStrings()
        // Stored defaults loop endlessly; switching that off shows the count, 1.
        rule.onAllNodes(isToggleable())[0].performClick()
        // One tap on + raises the shown count from 1 to 2, the loopCount expected after saving.
        rule.onNodeWithText("+").performClick()
        rule.onNodeWithText(s.saveDataBtn).performClick()
        assertEquals(2, ScriptSettingsRepository.getInstance(app).loadGlobalSettings().loopCount)
        assertEquals(s.settingsSaved, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun personalizedAdSwitchIsStored() {
        show { MoreFunctionsScreen(onNavigate = {}, onBack = {}) }
        // The first toggle on this screen is the personalized ad switch; it is scrolled into view
        // before the click, and waitForIdle lets the write finish before the read.
        rule.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        rule.waitForIdle()
        // The read defaults to true, so false can only come from a stored value.
        assertFalse(AppContextHolder.appLazy.value.getBoolean("personalized_ad_enabled", true))
    }
}

package app.core

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.integrations.gdt.GdtRewardAdActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The run gates: a guest's five free runs a day, then the login-or-ad prompt; advanced timing asks for an ad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScriptRunDispatcherTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private var started = 0

    @Before
    fun guest() {
        ScriptStorage.instance = null
        ScriptSettingsRepository.instance = null
        AuthStorage.appContext = context
    }

    private fun dispatch(script: ScriptItem) {
        ScriptStorage.getInstance(context).saveScript(script)
        ScriptRunDispatcher.dispatchScript(context, script.id) { started++ }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aGuestHasFiveRunsADayThenIsAskedToLogInOrWatchAnAd() {
        val script = ScriptItem("s1", "签到", listOf(ScriptAction("a1", ActionType.CLICK, x = 1, y = 2)), ScriptPlaySettings(actionInterval = 500))
        repeat(6) { dispatch(script) }

        assertEquals(5, started)
        assertEquals(5, context.getSharedPreferences("adscope_script_run_tracker", 0).getInt("count", 0))
        assertEquals("今日免费次数已用完", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun advancedTimingWaitsForARewardedAd() {
        dispatch(ScriptItem("s2", "快点", listOf(ScriptAction("a1", ActionType.CLICK, x = 1, y = 2)), ScriptPlaySettings(randomDelay = true)))

        assertEquals(0, started)
        assertEquals(GdtRewardAdActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
    }
}

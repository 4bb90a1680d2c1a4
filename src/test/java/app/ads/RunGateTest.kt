package app.ads

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.async.MultiTaskRunnable
import app.core.ScriptRunDispatcher
import com.brinonia.clickpro.common.ActionType
import com.brinonia.clickpro.common.ScriptAction
import com.brinonia.clickpro.common.ScriptItem
import com.brinonia.clickpro.common.ScriptPlaySettings
import com.brinonia.clickpro.data.AppContextHolder
import com.brinonia.clickpro.data.AuthStorage
import com.brinonia.clickpro.data.ScriptSettingsRepository
import com.brinonia.clickpro.data.ScriptStorage
import com.brinonia.clickpro.integrations.gdt.GdtRewardAdActivity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The free-run count and the reward ad in front of a run or a script switch, with the ad SDK stand-in (no ad unless a test asks). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RunGateTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private var runs = 0

    @Before
    fun start() {
        // What the application's start does once the privacy terms are accepted.
        AuthStorage.appContext = app
        AppContextHolder.appContext = app
        GdtSdkInitializer.initialize(app)
        // A guest: no login kept from an earlier test of this process.
        AuthStorage.clearLogin()
        ScriptStorage.instance = null
        ScriptSettingsRepository.instance = null
    }

    /** The login store outlives a test's application; the next test starts as a guest again, with no ad. */
    @After
    fun logOut() {
        AuthStorage.clearLogin()
        RewardVideoAD.rewardInTests = false
    }

    private fun run(script: ScriptItem) {
        ScriptStorage.getInstance(app).saveScript(script)
        ScriptRunDispatcher.dispatchScript(home, script.id) { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The reward-ad activity the run started, given its time to load. */
    private fun playAd() {
        Robolectric.buildActivity(GdtRewardAdActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val tap = ScriptItem("s1", "Sign in", listOf(ScriptAction("a1", ActionType.CLICK, x = 10, y = 20)))

    private fun runsToday() = app.getSharedPreferences("adscope_script_run_tracker", 0).getInt("count", 0)

    @Test
    fun guestsSixthRunOfTheDayShowsTheFreeRunsDialog() {
        repeat(6) { run(tap) }

        assertEquals(5, runs)
        assertEquals("今日免费次数已用完", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertEquals(5, runsToday())
    }

    @Test
    fun advancedTimingWithNoAdShowsTheMessageAndDoesNotRun() {
        run(tap.copy(settings = ScriptPlaySettings(randomDelay = true)))
        playAd()

        assertEquals("广告下发失败，请重试开启脚本", ShadowToast.getTextOfLatestToast())
        assertEquals(0, runs)
        assertEquals(0, runsToday())
    }

    @Test
    fun plainRunWithNoAdStillRuns() {
        // A signed-in user who has used the 50 free runs of the day gets the ad first.
        AuthStorage.getPrefs().edit().putString("token", "t").commit()
        repeat(50) { run(tap) }
        run(tap)
        playAd()

        assertEquals(51, runs)
        assertEquals(51, runsToday())
    }

    @Test
    fun aScriptSwitchDuringARunNeedsTheRewardAd() {
        ScriptStorage.getInstance(app).saveScript(tap)
        fun switchTo(script: ScriptItem) {
            // What the overlay's script picker posts for a pick while a script runs (no VIP).
            MultiTaskRunnable(3, script.id, home).run()
            playAd()
        }
        switchTo(tap)
        assertEquals(null, shadowOf(app).nextStartedService)

        RewardVideoAD.rewardInTests = true
        switchTo(tap)
        assertEquals("begin_script_switch", shadowOf(app).nextStartedService.action)
        assertEquals(1, app.getSharedPreferences("adscope_script_switch_tracker", 0).getInt("count", 0))
    }
}

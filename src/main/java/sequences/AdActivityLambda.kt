package sequences

import com.brinonia.clickpro.integrations.gdt.GdtRewardAdActivity
import com.brinonia.clickpro.integrations.gdt.GdtSplashActivity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD

/**
 * Runs once the ad SDK has started (GdtSdkInitializer.whenInitialized hands it true or false).
 * Kind 2 loads the reward video of GdtRewardAdActivity, kind 3 fetches the splash ad of
 * GdtSplashActivity; each activity is its own ad listener. A failed start ends the reward
 * activity with an error and lets the splash go on to the main screen.
 */
class AdActivityLambda(private val activity: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(started: Boolean) {
        if (kind == 2) {
            val rewardActivity = activity as GdtRewardAdActivity
            if (!started) {
                rewardActivity.finishWithError("广告加载失败")
                return
            }
            rewardActivity.rewardVideoAd = RewardVideoAD(rewardActivity, "YOUR_GDT_REWARD_POS_ID", rewardActivity).also { it.loadAD() }
        } else {
            val splashActivity = activity as GdtSplashActivity
            if (!started) {
                splashActivity.launchMainActivity()
                return
            }
            splashActivity.splashAd = SplashAD(splashActivity, "YOUR_GDT_SPLASH_POS_ID", splashActivity).also { it.fetchAdOnly() }
        }
    }
}

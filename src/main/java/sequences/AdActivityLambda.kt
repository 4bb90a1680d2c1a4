package sequences

import com.brinonia.clickpro.integrations.gdt.GdtRewardAdActivity
import com.brinonia.clickpro.integrations.gdt.GdtSplashActivity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD

/**
 * The ad activities' callbacks on the SDK start result (kind 2: the reward-video activity loads
 * its ad once the SDK is up, or ends with a load failure; kind 3: the splash fetches its ad, or
 * goes on to the main screen).
 */
class AdActivityLambda(private val activity: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(started: Boolean) {
        if (kind == 3) {
            val splashActivity = activity as GdtSplashActivity
            if (!started) {
                splashActivity.launchMainActivity()
                return
            }
            val splash = SplashAD(splashActivity, SPLASH_POS_ID, splashActivity)
            splashActivity.splashAd = splash
            splash.fetchAdOnly()
            return
        }
        val rewardActivity = activity as GdtRewardAdActivity
        if (rewardActivity.isFinishing) return
        if (!started) {
            rewardActivity.finishWithError("广告初始化失败")
            return
        }
        val ad = RewardVideoAD(rewardActivity, REWARD_POS_ID, rewardActivity)
        rewardActivity.rewardVideoAd = ad
        ad.loadAD()
    }

    companion object {
        const val REWARD_POS_ID = "YOUR_GDT_REWARD_POS_ID"
        const val SPLASH_POS_ID = "YOUR_GDT_SPLASH_POS_ID"
    }
}

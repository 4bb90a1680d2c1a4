package sequences

import com.brinonia.clickpro.integrations.gdt.GdtRewardAdActivity
import com.qq.e.ads.rewardvideo.RewardVideoAD

/**
 * The ad activities' callbacks on the SDK start result (kind 2: the reward-video activity loads
 * its ad once the SDK is up, or ends with a load failure).
 */
class AdActivityLambda(private val activity: Any, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(started: Boolean) {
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
    }
}

/*
 * Shows one rewarded video ad and reports a single result to RewardAdState. Work starts only once
 * GdtSdkInitializer signals readiness; the load and cache callbacks then call showAd, and the
 * flags adShown, rewarded and finished choose between Rewarded, NotCompleted and LoadFailed. Both
 * finishing methods and onDestroy check finished, so the first path to report wins and later ones
 * do nothing.
 */
package com.brinonia.clickpro.integrations.gdt

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import sequences.AdActivityLambda
import app.ads.AdResult
import app.ads.GdtSdkInitializer
import app.ads.RewardAdState

class GdtRewardAdActivity : ComponentActivity(), RewardVideoADListener {
    var rewardVideoAd: RewardVideoAD? = null
    /**
     * Set only by onReward; when the ad closes, it decides Rewarded versus NotCompleted.
     */
    var rewarded = false
    var adShown = false
    var finished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GdtSdkInitializer.whenInitialized(AdActivityLambda(this, 2))
    }

    override fun onDestroy() {
        rewardVideoAd = null
        // Report a result if the activity goes away before one was delivered
        if (!finished) {
            RewardAdState.finish(if (adShown) AdResult.NotCompleted else AdResult.LoadFailed)
        }
        super.onDestroy()
    }

    /**
     * onADLoad and onVideoCached both call showAd, and its adShown check makes the later of the
     * two calls do nothing.
     */
    override fun onADLoad() {
        showAd()
    }

    override fun onVideoCached() {
        showAd()
    }

    override fun onADShow() {}

    override fun onADExpose() {}

    override fun onADClick() {}

    override fun onReward(map: MutableMap<String, Any>?) {
        rewarded = true
    }

    override fun onADClose() {
        finishWithResult(
            if (rewarded) null else "请观看完整广告后再运行脚本",
            rewarded,
        )
    }

    override fun onVideoComplete() {}

    override fun onError(error: AdError?) {
        // A null or blank SDK message falls back to the default text. After the ad was shown, an
        // error reports NotCompleted unless onReward already fired; before that, it reports
        // LoadFailed.
        val message = error?.errorMsg?.takeUnless { it.isBlank() } ?: "广告加载失败"
        if (adShown) {
            finishWithResult(message, rewarded)
        } else {
            finishWithError(message)
        }
    }

    fun showAd() {
        if (adShown || finished || isFinishing) return
        val ad = rewardVideoAd ?: return
        if (!ad.isValid || ad.hasShown()) {
            finishWithError("广告已失效，请稍后再试")
            return
        }
        // Set before showAD, so any later error or destroy is handled as a shown ad.
        adShown = true
        ad.showAD()
    }

    fun finishWithError(message: String) {
        if (finished) return
        finished = true
        if (!message.isBlank()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        RewardAdState.finish(AdResult.LoadFailed)
        finish()
    }

    fun finishWithResult(message: String?, completed: Boolean) {
        if (finished) return
        finished = true
        if (message != null && !message.isBlank()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        RewardAdState.finish(if (completed) AdResult.Rewarded else AdResult.NotCompleted)
        finish()
    }
}

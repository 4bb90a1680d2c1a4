/*
 * Tracks whether a reward video is on screen and holds the one callback that receives its result.
 * `show` stores the callback, sets the state, may show the overlay and starts the ad activity.
 * `finish` must then run once per `show` to undo that state and deliver the result.
 */
package app.ads

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.overlay.OverlayController
import com.brinonia.clickpro.integrations.gdt.GdtRewardAdActivity

/**
 * 激励视频的显示状态与结果回调。
 */
object RewardAdState {

    /** 激励视频是否正在显示。 */
    @JvmField
    val rewardShowing: MutableState<Boolean> = mutableStateOf(false)

    /** 待回传结果的回调引用。由 `show(..)` 注册；[finish] 时置空。 */
    @JvmField
    var pendingCallback: ((AdResult) -> Any?)? = null

    /** 启动 [GdtRewardAdActivity] 展示激励视频。[onResult] 在 [finish] 时收到结果。 */
    @JvmStatic
    fun show(context: Context, landscape: Boolean, onResult: (AdResult) -> Any?) {
        pendingCallback = onResult
        // The state takes the `landscape` flag rather than true, so a portrait show leaves it
        // false and a later `finish` skips the overlay call.
        rewardShowing.value = landscape
        if (landscape) OverlayController.setOverlayVisible(true)
        Intent(context, GdtRewardAdActivity::class.java).apply {
            // Starting an activity from a non-Activity context, such as an application or service
            // context, needs this flag.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.let(context::startActivity)
    }

    /** 结束展示：重置显示状态、必要时恢复悬浮、分发结果给回调。 */
    @JvmStatic
    fun finish(result: AdResult) {
        // The old value is read before the reset so the overlay is hidden only when `show` took
        // the landscape branch.
        val wasShowing = rewardShowing.value
        rewardShowing.value = false
        if (wasShowing) OverlayController.setOverlayVisible(false)
        // The field is cleared before the callback runs, so the result is delivered at most once
        // and a second `finish` does nothing. A callback that calls `show` again also keeps its
        // newly registered callback.
        val cb = pendingCallback; pendingCallback = null
        cb?.invoke(result)
    }
}

package app.ads

/**
 * 激励视频的结果，由 GdtRewardAdActivity 经 RewardAdState.finish 交给等待的回调。
 * Cancelled is reported by no path here; every handler treats it like NotCompleted.
 */
enum class AdResult {
    Rewarded,
    LoadFailed,
    NotCompleted,
    Cancelled,
}

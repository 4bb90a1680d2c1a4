package app.ads

/** How a rewarded ad ended, as RewardAdState.finish reports it. */
enum class AdResult {
    Rewarded,
    LoadFailed,
    NotCompleted,
    Closed,
}

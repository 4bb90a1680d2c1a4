package sequences;

import com.brinonia.clickpro.integrations.gdt.GdtRewardAdActivity;
import com.brinonia.clickpro.integrations.gdt.GdtSplashActivity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Waits on GdtSdkInitializer.whenInitialized and loads the ad once the SDK has started. Kind 2
 * loads the reward video of a GdtRewardAdActivity; any other kind fetches the splash ad of a
 * GdtSplashActivity. A failed start ends either activity on its no-ad path.
 */
public final class AdActivityLambda implements Function1 {
    public final Object activity;
    public final int kind;

    public AdActivityLambda(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean started = ((Boolean) obj).booleanValue();
        switch (this.kind) {
            case 2: {
                GdtRewardAdActivity rewardActivity = (GdtRewardAdActivity) this.activity;
                if (!started) {
                    rewardActivity.finishWithError("广告初始化失败");
                } else if (!rewardActivity.isFinishing()) {
                    // onADLoad / onVideoCached show the ad; onError reports LoadFailed.
                    RewardVideoAD ad = new RewardVideoAD(rewardActivity, "YOUR_GDT_REWARD_POS_ID", rewardActivity);
                    rewardActivity.setRewardVideoAd(ad);
                    ad.loadAD();
                }
                break;
            }
            default: {
                GdtSplashActivity splashActivity = (GdtSplashActivity) this.activity;
                if (!started) {
                    splashActivity.launchMainActivity();
                } else if (!splashActivity.isFinishing()) {
                    // onADLoaded shows the ad in adContainer; onNoAD goes on to the main screen.
                    SplashAD ad = new SplashAD(splashActivity, "YOUR_GDT_SPLASH_POS_ID", splashActivity);
                    splashActivity.setSplashAd(ad);
                    ad.fetchAdOnly();
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

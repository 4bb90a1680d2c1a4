// Stand-in for Tencent's GDT ad SDK (com.qq.e.*), not served: see GDTAdSdk. A reward video that
// never fills: loadAD reports onError on the main thread, as the SDK does when it has no ad.
// Test hook: a test (and only a test: no app code sets it) may set rewardInTests to true; loads
// then deliver an ad, and showAD plays it through to the reward and the close.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    public static volatile boolean rewardInTests;

    private final RewardVideoADListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (!rewardInTests) {
            mainHandler.post(() -> listener.onError(new AdError("没有广告")));
            return;
        }
        mainHandler.post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        mainHandler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward(new HashMap<>());
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}

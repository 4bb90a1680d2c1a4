// Stand-in for Tencent's GDT ad SDK (com.qq.e.*), not served: see GDTAdSdk. A splash ad that never
// fills: fetchAdOnly reports onNoAD on the main thread, as the SDK does when it has no ad.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError("没有广告")));
    }

    public boolean isValid() {
        return false;
    }

    public void showAd(ViewGroup container) {
    }
}

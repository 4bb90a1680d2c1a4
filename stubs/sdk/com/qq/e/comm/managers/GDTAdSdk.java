// Stand-in for Tencent's GDT ad SDK (com.qq.e.*), which no registry serves. An ad service is not
// rebuilt here: the SDK starts at once and successfully, and every ad load reports that no ad
// could be had, so the app takes its own no-ad path. Only the members the app calls.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String appId) {
    }

    /** Reports success at once: there is nothing to start. */
    public static void start(OnStartListener listener) {
        listener.onStartSuccess();
    }
}

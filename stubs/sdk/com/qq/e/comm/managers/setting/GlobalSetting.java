// Stand-in for Tencent's GDT ad SDK (com.qq.e.*), not served: see GDTAdSdk. Only the members the
// app calls.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private GlobalSetting() {
    }

    /** 0 allows personalised ads, 1 refuses them; the stand-in serves no ads either way. */
    public static void setPersonalizedState(int state) {
    }
}

// Stand-in for Tencent's GDT ad SDK (com.qq.e.*), not served: see GDTAdSdk. The error that every
// ad load reports.
package com.qq.e.comm.util;

public class AdError {
    private final String errorMsg;

    public AdError(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

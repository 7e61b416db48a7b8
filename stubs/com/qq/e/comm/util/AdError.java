/* Stand-in for the Tencent GDT ad SDK (not the vendor's code): an error report. */
package com.qq.e.comm.util;

public class AdError {
    /** Code of the "no ad" answer every request gets here. */
    public static final int NO_AD = 204;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd(String posId) {
        return new AdError(NO_AD, "no ad for " + posId);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

// Stand-in for the GDT ad SDK, an outside ad service that cannot be had here.
// Holds only what this project calls.
package com.qq.e.comm.util;

/** Why a GDT request failed: a code and a message naming the cause. */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** Stand-in only: the error for an empty app id or position id, or null when both are set. */
    public static AdError check(String appId, String posId) {
        if (appId == null || appId.isEmpty()) {
            return new AdError(4001, "appId is empty");
        }
        if (posId == null || posId.isEmpty()) {
            return new AdError(4002, "posId is empty");
        }
        return null;
    }
}

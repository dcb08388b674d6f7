// Stand-in for Tencent GDT ads (com.qq.e.comm.util.AdError): why no ad came.
package com.qq.e.comm.util;

public class AdError {
    /** The stand-ins' only reason: no ad service exists here, so there is no ad. */
    public static final int NO_AD = 5004;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}

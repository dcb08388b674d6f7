// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation): a fix, or the
// error code that says why there is none (0 is a fix).
package com.amap.api.location;

public class AMapLocation {
    /** No location service exists here, so no fix can be had. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 6;
    private final int errorCode;
    private final String errorInfo;
    private double latitude;
    private double longitude;
    private String adCode = "";
    private String cityCode = "";

    public AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}

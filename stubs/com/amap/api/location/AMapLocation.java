/* Stand-in for the AMap location SDK's AMapLocation (a device): a platform fix plus error code,
   city and AOI name filled by AMapLocationClient. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String locationDetail = "";
    private String city;
    private String aoiName;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 means a valid fix. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public String getCity() {
        return city;
    }

    public String getAoiName() {
        return aoiName;
    }

    void setError(int errorCode, String errorInfo, String locationDetail) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationDetail = locationDetail;
    }

    void setCity(String city) {
        this.city = city;
    }

    void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }
}

/*
 * Stand-in for the AMap location SDK (com.amap.api.location, a vendor SDK no registry serves): one location
 * result. Like the SDK's class it is an android.location.Location (latitude, longitude, accuracy, time), plus
 * the error code (0 = success), error text, location type, and the city that a geocoder gave for the point
 * (empty when none answered; the city code is always empty, there is no vendor service behind it).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** 定位成功 */
    static final int LOCATION_SUCCESS = 0;
    /** 缺少定位权限 */
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** 没有可用的定位结果（GPS 与网络都没有位置） */
    static final int ERROR_CODE_NO_LOCATION = 13;

    /** GPS 定位 */
    static final int LOCATION_TYPE_GPS = 1;
    /** 网络（Wi-Fi / 基站）定位 */
    static final int LOCATION_TYPE_NETWORK = 5;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;
    private String city = "";
    private String cityCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city == null ? "" : city;
    }

    public String getCityCode() {
        return cityCode;
    }
}

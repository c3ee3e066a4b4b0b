/*
 * Stand-in for the AMap location SDK (com.amap.api.location, a vendor SDK no registry serves): the options of
 * an AMapLocationClient. Only the setters the app calls: the location mode and the interval (ms) between
 * reports while the client keeps locating.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /** GPS and network positioning together */
        Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        if (mode != null) {
            this.locationMode = mode;
        }
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        // the SDK does not go below one second
        this.interval = Math.max(1000, interval);
        return this;
    }

    long getInterval() {
        return interval;
    }
}

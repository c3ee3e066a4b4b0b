/*
 * Stand-in for the AMap location SDK (com.amap.api.location, a vendor SDK no registry serves): the callback
 * an AMapLocationClient reports each location result to, on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}

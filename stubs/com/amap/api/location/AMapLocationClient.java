/*
 * Stand-in for the AMap location SDK (com.amap.api.location, a vendor SDK no registry serves): the location
 * client. It stands for the device and the vendor service with what Android itself offers:
 * - the position is the newest last-known location of the GPS / network providers of
 *   android.location.LocationManager (under Robolectric a test sets it with ShadowLocationManager);
 * - the city comes from android.location.Geocoder when one is present and answers, else it stays empty;
 * - after startLocation the first result is posted to the listener on the main thread (never inside the
 *   call), then, until stopLocation / onDestroy, every new fix the providers deliver (at most one per interval
 *   of the option) is reported the same way;
 * - with no location permission the result has error code 12, with no position error code 13.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private LocationListener updates;

    private final Runnable firstReport = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report(locate());
            listenForUpdates();
        }
    };

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * 开始定位；再次调用时重新报告一次当前位置。
     */
    public void startLocation() {
        stopUpdates();
        started = true;
        mainHandler.removeCallbacks(firstReport);
        mainHandler.post(firstReport);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(firstReport);
        stopUpdates();
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest last-known location of the GPS and network providers, or an error result.
     */
    private AMapLocation locate() {
        if (!hasPermission()) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = locationManager();
        Location best = null;
        if (manager != null) {
            for (String provider : PROVIDERS) {
                try {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // provider missing on this device, or not allowed
                }
            }
        }
        if (best == null) {
            return error(AMapLocation.ERROR_CODE_NO_LOCATION, "定位失败，暂无可用的位置信息");
        }
        return toResult(best);
    }

    private AMapLocation toResult(Location location) {
        AMapLocation result = new AMapLocation(location);
        result.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_NETWORK);
        result.setCity(cityOf(location));
        return result;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation result = new AMapLocation("");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }

    /**
     * The city of a point as the device's geocoder names it; empty when there is no geocoder or it has no answer.
     */
    @SuppressWarnings("deprecation")
    private String cityOf(Location location) {
        if (!Geocoder.isPresent()) {
            return "";
        }
        try {
            Geocoder geocoder = new Geocoder(context, Locale.SIMPLIFIED_CHINESE);
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // 直辖市没有 locality，城市名在 adminArea
                String city = address.getLocality();
                return TextUtils.isEmpty(city) ? address.getAdminArea() : city;
            }
        } catch (Exception e) {
            // no network or no geocoding service: the city stays unknown
        }
        return "";
    }

    private void report(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    /**
     * Keeps locating: every fix the providers deliver on the main looper is reported.
     */
    private void listenForUpdates() {
        LocationManager manager = locationManager();
        if (manager == null || !hasPermission()) {
            return;
        }
        updates = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (started && location != null) {
                    report(toResult(location));
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        boolean listening = false;
        for (String provider : PROVIDERS) {
            try {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
                    listening = true;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider missing on this device, or not allowed
            }
        }
        if (!listening) {
            updates = null;
        }
    }

    private void stopUpdates() {
        if (updates != null) {
            LocationManager manager = locationManager();
            if (manager != null) {
                manager.removeUpdates(updates);
            }
            updates = null;
        }
    }
}

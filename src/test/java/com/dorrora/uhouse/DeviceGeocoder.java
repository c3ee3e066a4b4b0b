package com.dorrora.uhouse;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: the device's geocoder (Robolectric's own answers nothing unless each Geocoder
 * instance is told). It names the city set in {@link #city} for any point; with none set it has
 * no answer. Used with @Config(shadows = DeviceGeocoder.class); whoever sets {@link #city} sets it
 * again for the next run (it is not reset between tests).
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    public static volatile String city;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> out = new ArrayList<>();
        if (city != null) {
            Address address = new Address(Locale.SIMPLIFIED_CHINESE);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setLocality(city);
            out.add(address);
        }
        return out;
    }
}

/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d, a vendor map renderer that can't be had here):
 * a camera move, made by CameraUpdateFactory: either a point with a zoom level, or a box to fit
 * into the view with some padding.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}

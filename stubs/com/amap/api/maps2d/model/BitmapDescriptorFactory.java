/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d, a vendor map renderer that can't be had here):
 * makes marker images. A null bitmap gives null, and such a marker is drawn as a plain dot.
 */
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }
}

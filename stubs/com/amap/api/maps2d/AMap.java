/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d, a vendor map renderer that can't be had here):
 * the map controller of a MapView. It has no tiles and no POI data; it keeps the markers and
 * circles added to it and the camera (centre and zoom), which MapView draws plainly. Positions are
 * placed on the view with the usual web-mercator projection (256 px world at zoom 0).
 * A test reads what was put on the map through getMapScreenMarkers(), getCircles() and
 * getCameraPosition().
 */
package com.amap.api.maps2d;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** true consumes the tap. */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;
    private static final double TILE_SIZE = 256;
    private static final double EARTH_RADIUS = 6378137;

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    // 默认视角：北京，缩放级别 10
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void onRemove(Marker marker) {
            markers.remove(marker);
            mapView.postInvalidate();
        }
    };
    private final Circle.Owner circleOwner = new Circle.Owner() {
        @Override
        public void onRemove(Circle circle) {
            circles.remove(circle);
            mapView.postInvalidate();
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markerOwner);
        markers.add(marker);
        mapView.postInvalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circleOwner);
        circles.add(circle);
        mapView.postInvalidate();
        return circle;
    }

    /** Removes every marker and circle. */
    public void clear() {
        markers.clear();
        circles.clear();
        mapView.postInvalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            camera = fitBounds(update.bounds, update.padding);
        } else {
            camera = new CameraPosition(update.target, clampZoom(update.zoom));
        }
        mapView.postInvalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Kept only: the stand-in shows no info windows. */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Every marker on the map, oldest first (the stand-in does not leave out those off screen). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in only (for tests): every circle on the map, oldest first. */
    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    // ============ used by MapView ============

    List<Marker> markers() {
        return markers;
    }

    List<Circle> circles() {
        return circles;
    }

    void setCamera(CameraPosition position) {
        camera = new CameraPosition(position.target, clampZoom(position.zoom));
        mapView.postInvalidate();
    }

    /**
     * A tap at (x, y) of the view: the top marker under the finger goes to the marker listener;
     * when there is none, or it does not consume the tap, the map listener gets the tapped point
     * (the stand-in has no info window to open instead).
     */
    void onTap(float x, float y) {
        Marker hit = markerAt(x, y);
        if (hit != null && markerClickListener != null && markerClickListener.onMarkerClick(hit)) {
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** Drag by (dx, dy) pixels: the map follows the finger. */
    void panBy(float dx, float dy) {
        camera = new CameraPosition(fromScreen(mapView.getWidth() / 2f - dx, mapView.getHeight() / 2f - dy), camera.zoom);
        mapView.postInvalidate();
    }

    /** Pinch: a factor of 2 is one zoom level in. */
    void zoomBy(float factor) {
        camera = new CameraPosition(camera.target, clampZoom(camera.zoom + (float) (Math.log(factor) / Math.log(2))));
        mapView.postInvalidate();
    }

    PointF toScreen(LatLng point) {
        double size = worldSize(camera.zoom);
        float x = (float) (mapView.getWidth() / 2.0 + (worldX(point.longitude) - worldX(camera.target.longitude)) * size);
        float y = (float) (mapView.getHeight() / 2.0 + (worldY(point.latitude) - worldY(camera.target.latitude)) * size);
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y) {
        double size = worldSize(camera.zoom);
        double wx = worldX(camera.target.longitude) + (x - mapView.getWidth() / 2.0) / size;
        double wy = worldY(camera.target.latitude) + (y - mapView.getHeight() / 2.0) / size;
        return new LatLng(latitudeOf(wy), wx * 360.0 - 180.0);
    }

    /** Pixels that the given metres take at the given latitude and the current zoom. */
    float metersToPixels(double meters, double latitude) {
        double metersPerPixel = Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS / worldSize(camera.zoom);
        return (float) (meters / metersPerPixel);
    }

    private Marker markerAt(float x, float y) {
        float slop = 20 * mapView.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            MarkerOptions options = marker.getOptions();
            if (options.getPosition() == null) {
                continue;
            }
            PointF p = toScreen(options.getPosition());
            BitmapDescriptor icon = options.getIcon();
            if (icon != null) {
                float left = p.x - options.getAnchorU() * icon.getWidth();
                float top = p.y - options.getAnchorV() * icon.getHeight();
                if (x >= left && x <= left + icon.getWidth() && y >= top && y <= top + icon.getHeight()) {
                    return marker;
                }
            } else if (Math.abs(x - p.x) <= slop && Math.abs(y - p.y) <= slop) {
                return marker;
            }
        }
        return null;
    }

    /** The centre and the largest zoom that shows the whole box inside the padding. */
    private CameraPosition fitBounds(LatLngBounds bounds, int padding) {
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width <= 0 || height <= 0) {
            // 还没有布局：按屏幕大小计算
            DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        double west = worldX(bounds.southwest.longitude);
        double east = worldX(bounds.northeast.longitude);
        double north = worldY(bounds.northeast.latitude);
        double south = worldY(bounds.southwest.latitude);
        double spanX = (east - west) * TILE_SIZE;
        double spanY = (south - north) * TILE_SIZE;
        double freeX = Math.max(1, width - 2 * padding);
        double freeY = Math.max(1, height - 2 * padding);
        double zoom = MAX_ZOOM;
        if (spanX > 0) {
            zoom = Math.min(zoom, Math.log(freeX / spanX) / Math.log(2));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, Math.log(freeY / spanY) / Math.log(2));
        }
        LatLng center = new LatLng(latitudeOf((north + south) / 2), ((west + east) / 2) * 360.0 - 180.0);
        return new CameraPosition(center, clampZoom((float) zoom));
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double worldSize(float zoom) {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    /** 0..1 from west to east. */
    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0..1 from north to south. */
    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitudeOf(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}

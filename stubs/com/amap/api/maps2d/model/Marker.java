/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d, a vendor map renderer that can't be had here):
 * a marker on the map, made by AMap.addMarker. It can carry any object and be removed again.
 */
package com.amap.api.maps2d.model;

public final class Marker {
    /** Told when the marker is removed; set by the map that made it. */
    public interface Owner {
        void onRemove(Marker marker);
    }

    private final MarkerOptions options;
    private final Owner owner;
    private Object object;

    public Marker(MarkerOptions options, Owner owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        if (owner != null) {
            owner.onRemove(this);
        }
    }
}

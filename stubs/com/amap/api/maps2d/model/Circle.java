/*
 * Stand-in for AMap's 2D map SDK (com.amap.api.maps2d, a vendor map renderer that can't be had here):
 * a circle on the map, made by AMap.addCircle.
 */
package com.amap.api.maps2d.model;

public final class Circle {
    /** Told when the circle is removed; set by the map that made it. */
    public interface Owner {
        void onRemove(Circle circle);
    }

    private final CircleOptions options;
    private final Owner owner;

    public Circle(CircleOptions options, Owner owner) {
        this.options = options;
        this.owner = owner;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }

    public void remove() {
        if (owner != null) {
            owner.onRemove(this);
        }
    }
}

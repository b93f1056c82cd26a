// Plain stand-in for the Google Maps SDK (play-services-maps), which is not served here: a polyline held by the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final Marker.Owner owner;
    private final List<LatLng> points;
    /**
     * Width, clickability, pattern and points are fixed at creation here, whereas the SDK's
     * polyline lets each of them be changed after it is added.
     */
    private final float width;
    private final boolean clickable;
    private final List<PatternItem> pattern;
    private int color;
    private float zIndex;
    private boolean visible = true;

    public Polyline(Marker.Owner owner, PolylineOptions options) {
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.clickable = options.isClickable();
        // The start and end caps set on the options are not carried over, unlike the SDK's
        // polyline, which keeps them.
        this.pattern = options.getPattern();
        this.color = options.getColor();
        this.zIndex = options.getZIndex();
    }

    public void remove() {
        owner.onRemove(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public boolean isClickable() {
        return clickable;
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        owner.onChange();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.onChange();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.onChange();
    }
}

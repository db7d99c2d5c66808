/* Stand-in for the AMap map SDK's Marker (a renderer; cannot run on the JVM): a point on the map,
   made by AMap.addMarker. */
package com.amap.api.maps.model;

public class Marker {

    private LatLng position;
    private int pixelX;
    private int pixelY;
    private boolean removed;

    public Marker(LatLng position) {
        this.position = position;
    }

    /** Takes the marker off the map; AMap.getMapScreenMarkers no longer lists it. */
    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Pins the marker to these screen pixels. */
    public void setPositionByPixels(int x, int y) {
        this.pixelX = x;
        this.pixelY = y;
    }
}

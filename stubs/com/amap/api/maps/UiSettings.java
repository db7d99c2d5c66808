/* Stand-in for the AMap map SDK's UiSettings (a renderer; cannot run on the JVM): holds the map's
   control settings. */
package com.amap.api.maps;

/**
 * Setters only store values here, whereas AMap's real UiSettings changes the live map's gestures
 * and controls.
 */
public class UiSettings {

    private boolean scrollGesturesEnabled = true;
    private boolean scaleControlsEnabled;
    private int zoomPosition;
    private int logoPosition;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        this.scrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        this.scaleControlsEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }

    public void setZoomPosition(int position) {
        this.zoomPosition = position;
    }

    public int getZoomPosition() {
        return zoomPosition;
    }

    public void setLogoPosition(int position) {
        this.logoPosition = position;
    }

    public int getLogoPosition() {
        return logoPosition;
    }
}

/* Stand-in for the AMap navigation SDK's AmapNaviParams (an SDK page): the route page's start point. */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

public class AmapNaviParams {

    private final Poi start;

    /** A null start means the current location. */
    public AmapNaviParams(Poi start) {
        this.start = start;
    }

    public Poi getStart() {
        return start;
    }
}

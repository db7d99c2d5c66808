/* Stand-in for the AMap navigation SDK's AMapNaviLocation (an SDK page): a location on the route. */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;

public class AMapNaviLocation {

    private final LatLng coord;

    public AMapNaviLocation(LatLng coord) {
        this.coord = coord;
    }

    public LatLng getCoord() {
        return coord;
    }
}

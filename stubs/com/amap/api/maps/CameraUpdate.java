/* Stand-in for the AMap map SDK's CameraUpdate (a renderer; cannot run on the JVM): the camera
   position a move goes to. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}

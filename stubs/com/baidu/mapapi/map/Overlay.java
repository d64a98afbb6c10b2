// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

/** Something drawn on the map. */
public abstract class Overlay {
    BaiduMap mMap;

    abstract void draw(Canvas canvas, MapView mapView);

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }
}

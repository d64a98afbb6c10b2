// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.animation;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Moves the marker through the given places, map or screen positions. */
public class Transformation extends Animation {
    final LatLng[] mLatLngs;
    final Point[] mPoints;

    public Transformation(LatLng... latLngs) {
        mLatLngs = latLngs;
        mPoints = null;
    }

    public Transformation(Point... points) {
        mLatLngs = null;
        mPoints = points;
    }
}

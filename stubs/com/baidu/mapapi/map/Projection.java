// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Places to screen points and back, for the map's current centre and zoom: a plain
 * longitude/latitude grid, 256 * 2^zoom pixels to 360 degrees.
 */
public class Projection {
    private final MapView mMapView;
    private final MapStatus mStatus;

    Projection(MapView mapView, MapStatus status) {
        mMapView = mapView;
        mStatus = status;
    }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, mStatus.zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = pixelsPerDegree();
        int x = (int) Math.round(mMapView.getWidth() / 2.0 + (latLng.longitude - mStatus.target.longitude) * scale);
        int y = (int) Math.round(mMapView.getHeight() / 2.0 - (latLng.latitude - mStatus.target.latitude) * scale);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = pixelsPerDegree();
        double longitude = mStatus.target.longitude + (point.x - mMapView.getWidth() / 2.0) / scale;
        double latitude = mStatus.target.latitude - (point.y - mMapView.getHeight() / 2.0) / scale;
        return new LatLng(latitude, longitude);
    }
}

// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/** The map inside a MapView: where it looks and what is drawn on it. There are no map tiles. */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mMapView;
    private final List<Overlay> mOverlays = new ArrayList<>();
    private MapStatus mMapStatus = new MapStatus.Builder().build();
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mTrafficEnabled = false;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    /** Moves the map to the new status at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.mMapStatus;
        mMapView.invalidate();
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        mMapView.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
        mMapView.invalidate();
    }

    public Projection getProjection() {
        return new Projection(mMapView, mMapStatus);
    }

    void draw(Canvas canvas) {
        for (Overlay overlay : new ArrayList<>(mOverlays)) {
            overlay.draw(canvas, mMapView);
        }
    }
}

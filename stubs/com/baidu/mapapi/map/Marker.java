// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

/** An icon at a place, its bottom centre on the spot. It stands still: animations are taken and not played. */
public class Marker extends Overlay {
    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private Animation mAnimation;

    Marker(LatLng position, BitmapDescriptor icon) {
        mPosition = position;
        mIcon = icon;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    public void startAnimation() {
    }

    public void cancelAnimation() {
    }

    @Override
    void draw(Canvas canvas, MapView mapView) {
        Bitmap bitmap = mIcon == null ? null : mIcon.getBitmap(mapView.getContext());
        if (bitmap == null || mPosition == null) {
            return;
        }
        Point point = mMap.getProjection().toScreenLocation(mPosition);
        canvas.drawBitmap(bitmap, point.x - bitmap.getWidth() / 2f, point.y - bitmap.getHeight(), null);
    }
}

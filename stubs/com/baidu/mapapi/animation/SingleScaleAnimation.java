// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.animation;

/** Scales the marker along one axis through the given factors. */
public class SingleScaleAnimation extends Animation {

    public enum ScaleType {
        SCALE_X,
        SCALE_Y
    }

    final ScaleType mScaleType;
    final float[] mScales;

    public SingleScaleAnimation(ScaleType scaleType, float... scales) {
        mScaleType = scaleType;
        mScales = scales;
    }
}

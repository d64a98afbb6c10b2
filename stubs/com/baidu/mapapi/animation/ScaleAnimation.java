// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.animation;

/** Scales the marker through the given factors. */
public class ScaleAnimation extends Animation {
    final float[] mScales;

    public ScaleAnimation(float... scales) {
        mScales = scales;
    }
}

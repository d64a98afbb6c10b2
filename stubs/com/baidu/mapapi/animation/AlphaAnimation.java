// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.animation;

/** Fades the marker through the given alpha values. */
public class AlphaAnimation extends Animation {
    final float[] mAlphas;

    public AlphaAnimation(float... alphas) {
        mAlphas = alphas;
    }
}

// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.animation;

/** Turns the marker from one angle to another, in degrees. */
public class RotateAnimation extends Animation {
    final float mFromDegrees;
    final float mToDegrees;

    public RotateAnimation(float fromDegrees, float toDegrees) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
    }
}

// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
// The stand-in map draws markers still, so an animation only carries its settings.
package com.baidu.mapapi.animation;

import android.view.animation.Interpolator;

public abstract class Animation {

    public enum RepeatMode {
        RESTART,
        REVERSE
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    long mDuration;
    int mRepeatCount;
    RepeatMode mRepeatMode = RepeatMode.RESTART;
    Interpolator mInterpolator;
    AnimationListener mListener;

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        mRepeatMode = repeatMode;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        mListener = listener;
    }
}

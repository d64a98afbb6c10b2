// Stand-in for the Baidu map SDK (com.baidu.mapapi; the map service is not available here): only the members this app calls.
package com.baidu.mapapi.animation;

import java.util.ArrayList;
import java.util.List;

/** Several animations on one marker; the mode says whether they run together (0) or in turn. */
public class AnimationSet extends Animation {
    final List<Animation> mAnimations = new ArrayList<>();
    int mAnimatorSetMode;

    public void addAnimation(Animation animation) {
        mAnimations.add(animation);
    }

    public void setAnimatorSetMode(int mode) {
        mAnimatorSetMode = mode;
    }
}

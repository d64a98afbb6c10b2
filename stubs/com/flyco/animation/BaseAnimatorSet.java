// Stand-in for FlycoDialog's animation package (not served by any registry): only the members this app calls.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation for a dialog's content view: subclasses fill animatorSet in setAnimation.
 */
public abstract class BaseAnimatorSet {

    protected AnimatorSet animatorSet = new AnimatorSet();
    protected long duration = 500;

    public abstract void setAnimation(View view);

    /**
     * Plays the animation on view, then runs endAction (may be null).
     */
    public void playOn(View view, final Runnable endAction) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (endAction != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
        animatorSet.start();
    }
}

/*
 * Wires a ScoreActivity to its layout: it looks up two text views and one relative layout in a
 * source view tree, stores them in the activity's fields, and forwards clicks on that layout to
 * the activity's onViewClick. The one-argument constructor searches the window's decor view, so
 * the content view must already be set. unbind clears the fields and the click listener and can
 * succeed only once.
 */
package com.oblevia.scggzp.ui.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ScoreActivity_ViewBinding implements Unbinder {
    private ScoreActivity target;

    /**
     * Keeps the clickable layout apart from the target's field, so unbind can still remove its
     * listener after rlScore has been set to null.
     */
    private View view3;

    @UiThread
    public ScoreActivity_ViewBinding(ScoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
        this.target = target;

        View view;
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvScoreBtn = Utils.findRequiredViewAsType(source, R.id.tv_score_btn, "field 'tvScoreBtn'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_3, "field 'rlScore' and method 'onViewClick'");
        target.rlScore = Utils.castView(view, R.id.rl_3, "field 'rlScore'", RelativeLayout.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching the views
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvDesc = null;
        target.tvScoreBtn = null;
        target.rlScore = null;

        view3.setOnClickListener(null);
        view3 = null;
    }
}

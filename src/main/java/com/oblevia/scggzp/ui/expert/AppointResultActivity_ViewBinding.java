/*
 * Connects AppointResultActivity's @BindView fields to views in its layout and clears them again.
 * Construction looks up each id under the root view and fails at once if a view is missing or has
 * the wrong type; unbind sets the same six fields back to null.
 */
package com.oblevia.scggzp.ui.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class AppointResultActivity_ViewBinding implements Unbinder {
    private AppointResultActivity target;

    @UiThread
    public AppointResultActivity_ViewBinding(AppointResultActivity target) {
        // With no root given, the lookup searches the activity's whole decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppointResultActivity_ViewBinding(AppointResultActivity target, View source) {
        this.target = target;

        // The quoted field name appears only in the error message raised when the view is missing
        // or of the wrong type.
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_appoint_result, "field 'tvResult'", TextView.class);
        target.tvResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_appoint_result_desc, "field 'tvResultDesc'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_appoint_name, "field 'tvName'", TextView.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_appoint_category, "field 'tvCategory'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tvTime'", TextView.class);
        target.rlDetail = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rlDetail'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppointResultActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvResult = null;
        target.tvResultDesc = null;
        target.tvName = null;
        target.tvCategory = null;
        target.tvTime = null;
        target.rlDetail = null;
    }
}

/*
 * Binds rl_1 and view_1 of an AppointActivity to the views with matching ids under a root view,
 * failing if either is missing, and clears both fields on unbind.
 */
package com.oblevia.scggzp.ui.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class AppointActivity_ViewBinding implements Unbinder {

    private AppointActivity target;

    @UiThread
    public AppointActivity_ViewBinding(AppointActivity activity) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AppointActivity_ViewBinding(AppointActivity activity, View view) {
        this.target = activity;

        activity.rl_1 = Utils.findRequiredViewAsType(view, R.id.rl_1, "field 'rl_1'", RelativeLayout.class);
        activity.view_1 = Utils.findRequiredView(view, R.id.view_1, "field 'view_1'");
    }

    @CallSuper
    @Override
    public void unbind() {
        AppointActivity activity = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (activity == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        activity.rl_1 = null;
        activity.view_1 = null;
    }
}

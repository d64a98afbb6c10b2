/*
 * Connects the add view in ResumeEducationActivity's layout to onViewClick through a debounced
 * click listener. It keeps the view so that unbind can later detach the listener and drop both
 * references; a second unbind throws.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeEducationActivity_ViewBinding implements Unbinder {
    private ResumeEducationActivity target;

    private View view2131297200;

    @UiThread
    public ResumeEducationActivity_ViewBinding(ResumeEducationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResumeEducationActivity_ViewBinding(final ResumeEducationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClick'");
        view2131297200 = view;
        // DebouncingOnClickListener ignores extra clicks that arrive before it re-enables itself
        // on the main thread, so rapid taps open a single add screen.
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener stops clicks from reaching a target that has already been
        // released.
        view2131297200.setOnClickListener(null);
        view2131297200 = null;
    }
}

/*
 * Binds the trainings screen's skip panel to the activity's rlSkip field and routes taps on the
 * add and skip views to onViewClick, which branches on their ids. unbind clears the field and both
 * listeners, and throws if it runs a second time.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeTrainingsActivity_ViewBinding implements Unbinder {
  private ResumeTrainingsActivity target;

  /**
   * view7f0801c1 holds the add view and view7f0801ce the skip view; both are kept only so unbind
   * can remove their listeners.
   */
  private View view7f0801c1;

  private View view7f0801ce;

  @UiThread
  public ResumeTrainingsActivity_ViewBinding(ResumeTrainingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeTrainingsActivity_ViewBinding(final ResumeTrainingsActivity target, View source) {
    this.target = target;

    View view;
    // rlSkip must exist as a RelativeLayout under source, or the lookup throws
    // IllegalStateException. ResumeTrainingsActivity reads rlSkip in its list callback.
    target.rlSkip = Utils.findRequiredViewAsType(source, R.id.rl_skip, "field 'rlSkip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClick'");
    view7f0801c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClick'");
    view7f0801ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeTrainingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSkip = null;

    view7f0801c1.setOnClickListener(null);
    view7f0801c1 = null;
    view7f0801ce.setOnClickListener(null);
    view7f0801ce = null;
  }
}

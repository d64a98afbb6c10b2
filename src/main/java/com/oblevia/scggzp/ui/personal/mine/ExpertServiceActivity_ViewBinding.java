/*
 * Binds ExpertServiceActivity's appointment and consultation rows to the activity's onViewClick.
 * Both views are looked up from one source view and each gets a debouncing listener that forwards
 * the clicked view. The views are kept in fields so unbind can detach their listeners later.
 * unbind may be called only once per binding.
 */
package com.oblevia.scggzp.ui.personal.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ExpertServiceActivity_ViewBinding implements Unbinder {
  private ExpertServiceActivity target;

  private View viewExpertAppoint;

  private View viewExpertConsult;

  @UiThread
  public ExpertServiceActivity_ViewBinding(ExpertServiceActivity target) {
    // Uses the window's decor view as the search root, so both ids must exist anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertServiceActivity_ViewBinding(final ExpertServiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.rl_expert_appoint, "method 'onViewClick'");
    viewExpertAppoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on, so onViewClick can tell the two rows apart by id.
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_expert_consult, "method 'onViewClick'");
    viewExpertConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the released activity.
    viewExpertAppoint.setOnClickListener(null);
    viewExpertAppoint = null;
    viewExpertConsult.setOnClickListener(null);
    viewExpertConsult = null;
  }
}

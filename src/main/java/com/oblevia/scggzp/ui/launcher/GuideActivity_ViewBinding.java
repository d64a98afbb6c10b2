/*
 * Wires GuideActivity's annotated fields. It finds the ViewPager and start button in the given
 * root view and attaches a debounced click listener that calls onViewClick. unbind clears the
 * fields and the listener. The one-argument constructor uses the window's decor view as root.
 */
package com.oblevia.scggzp.ui.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept so unbind can detach the click listener later.
   */
  private View btnStartView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // The description strings only feed the error thrown when a required view is missing.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStar' and method 'onViewClick'");
    target.btnStar = Utils.castView(view, R.id.btn_start, "field 'btnStar'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // target is nulled below, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnStar = null;

    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}

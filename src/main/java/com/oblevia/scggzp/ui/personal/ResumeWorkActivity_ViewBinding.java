/*
 * Connects ResumeWorkActivity's views: it assigns rlSkip and attaches click listeners on tv_add
 * and tv_skip, which both route to onViewClick. The single-argument constructor looks the views up
 * in the window's decor view. unbind nulls the field and detaches both listeners, and a second
 * call throws IllegalStateException.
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

public class ResumeWorkActivity_ViewBinding implements Unbinder {
  private ResumeWorkActivity target;

  private View tvAddView;
  private View tvSkipView;

  @UiThread
  public ResumeWorkActivity_ViewBinding(ResumeWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeWorkActivity_ViewBinding(final ResumeWorkActivity target, View source) {
    this.target = target;

    target.rlSkip = Utils.findRequiredViewAsType(source, R.id.rl_skip, "field 'rlSkip'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClick'");
    tvAddView = view;
    // DebouncingOnClickListener suppresses extra clicks that arrive before the previous click has
    // been released, so a rapid double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClick'");
    tvSkipView = view;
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
    ResumeWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views are released, so any later unbind call hits the exception
    // above.
    this.target = null;

    target.rlSkip = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}

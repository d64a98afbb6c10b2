/*
 * Binds SplashActivity's countdown TextView from the root view and gives it a debounced click
 * listener that calls onViewClick. unbind reverses both. The one-argument constructor uses the
 * window's decor view as root.
 */
package com.oblevia.scggzp.ui.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so unbind can detach the click listener later.
   */
  private View countdownView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_countdown, "field 'textViewTime' and method 'onViewClick'");
    target.textViewTime = Utils.castView(view, R.id.tv_countdown, "field 'textViewTime'", TextView.class);
    countdownView = view;
    // The debouncing listener suppresses repeat clicks in quick succession, so a fast double tap
    // on skip runs onViewClick once.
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
    SplashActivity target = this.target;
    // target is nulled below, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTime = null;

    countdownView.setOnClickListener(null);
    countdownView = null;
  }
}

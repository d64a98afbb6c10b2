/*
 * Wires three rows of SettingActivity's layout (password, privacy and user-type change) to the
 * activity's onViewClick. The constructor finds each view by id under a source view. It attaches a
 * debouncing listener that forwards the clicked view, and it keeps the view so unbind can later
 * remove that listener. Calling unbind twice throws, and after unbind the binding holds no
 * references to the activity or its views.
 */
package com.oblevia.scggzp.ui.personal.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewSetPwd;

  private View viewSetPrivacy;

  private View viewChange;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.rl_setPwd is absent, and the quoted text names the handler
    // in that error.
    view = Utils.findRequiredView(source, R.id.rl_setPwd, "method 'onViewClick'");
    viewSetPwd = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so one quick double tap does
    // not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setPrivacy, "method 'onViewClick'");
    viewSetPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change, "method 'onViewClick'");
    viewChange = view;
    // All three listeners call the same method, which tells the rows apart by the clicked view's
    // id.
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
    // target being null is the marker that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared before the fields are nulled, so no view keeps a path back to the
    // destroyed activity.
    viewSetPwd.setOnClickListener(null);
    viewSetPwd = null;
    viewSetPrivacy.setOnClickListener(null);
    viewSetPrivacy = null;
    viewChange.setOnClickListener(null);
    viewChange = null;
  }
}

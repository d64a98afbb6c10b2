/*
 * ButterKnife binding for AppVersionActivity. The constructor finds the four annotated views
 * inside the source view (by default the window's decor view), assigns them to the activity's
 * fields, and connects the update button to onViewClick through a debouncing listener. unbind
 * clears those fields and the listener; it works only once, and a second call throws
 * IllegalStateException.
 */
package com.oblevia.scggzp.ui.appinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class AppVersionActivity_ViewBinding implements Unbinder {
  private AppVersionActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same button.
   */
  private View view2131296333;

  @UiThread
  public AppVersionActivity_ViewBinding(AppVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppVersionActivity_ViewBinding(final AppVersionActivity target, View source) {
    this.target = target;

    View view;
    target.rlAppVersionUpdate = Utils.findRequiredViewAsType(source, R.id.rl_app_version_update, "field 'rlAppVersionUpdate'", RelativeLayout.class);
    // findRequiredView throws if the id is missing; its message names both the field and the
    // handler that need this view.
    view = Utils.findRequiredView(source, R.id.btn_app_version_update, "field 'btnAppVersionUpdate' and method 'onViewClick'");
    target.btnAppVersionUpdate = Utils.castView(view, R.id.btn_app_version_update, "field 'btnAppVersionUpdate'", Button.class);
    view2131296333 = view;
    // The debouncing listener turns rapid repeated taps into a single onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvAppVersionCurrent = Utils.findRequiredViewAsType(source, R.id.tv_app_version_current, "field 'tvAppVersionCurrent'", TextView.class);
    target.tvAppVersionLatest = Utils.findRequiredViewAsType(source, R.id.tv_app_version_latest, "field 'tvAppVersionLatest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAppVersionUpdate = null;
    target.btnAppVersionUpdate = null;
    target.tvAppVersionCurrent = null;
    target.tvAppVersionLatest = null;

    view2131296333.setOnClickListener(null);
    view2131296333 = null;
  }
}

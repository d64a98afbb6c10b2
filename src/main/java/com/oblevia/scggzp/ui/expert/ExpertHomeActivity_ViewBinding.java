/*
 * Binds the home activity's tab bar and no-scroll pager into its fields from a root view, by
 * default the window's decor view, and clears them on unbind. Each lookup throws if the view is
 * missing or has another type.
 */
package com.oblevia.scggzp.ui.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.views.NoScrollViewPager;

public class ExpertHomeActivity_ViewBinding implements Unbinder {
  private ExpertHomeActivity target;

  @UiThread
  public ExpertHomeActivity_ViewBinding(ExpertHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertHomeActivity_ViewBinding(ExpertHomeActivity target, View source) {
    this.target = target;

    target.mMenuTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_menu_tablayout, "field 'mMenuTabLayout'", CommonTabLayout.class);
    target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_view_pager, "field 'mMainViewPager'", NoScrollViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ExpertHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind hit the check above and throw.
    this.target = null;

    target.mMenuTabLayout = null;
    target.mMainViewPager = null;
  }
}

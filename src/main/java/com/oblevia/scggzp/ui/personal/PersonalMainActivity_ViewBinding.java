/*
 * Binds PersonalMainActivity's tab bar and pager fields to views by id, and unbind later clears
 * them; a second unbind throws.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.oblevia.scggzp.R;
import com.oblevia.scggzp.views.NoScrollViewPager;

public class PersonalMainActivity_ViewBinding implements Unbinder {
  private PersonalMainActivity target;

  @UiThread
  public PersonalMainActivity_ViewBinding(PersonalMainActivity target) {
    // The decor view holds the whole window, so setContentView must already have run for the ids
    // to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalMainActivity_ViewBinding(PersonalMainActivity target, View source) {
    this.target = target;

    // This throws, naming the field, when the id is missing from the layout, so a broken layout
    // fails at bind time.
    target.mMenuTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_menu_tablayout, "field 'mMenuTabLayout'", CommonTabLayout.class);
    target.mMainViewPager = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_view_pager, "field 'mMainViewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.mMenuTabLayout = null;
    target.mMainViewPager = null;
  }
}

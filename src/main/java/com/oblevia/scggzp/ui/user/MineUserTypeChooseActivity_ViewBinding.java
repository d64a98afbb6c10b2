/*
 * Connects the two user-type buttons, the tip text and the tip container to
 * MineUserTypeChooseActivity's fields, and routes both button clicks to onViewClick. unbind clears
 * those fields and click listeners, and a second call throws.
 */
package com.oblevia.scggzp.ui.user;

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

public class MineUserTypeChooseActivity_ViewBinding implements Unbinder {
  private MineUserTypeChooseActivity target;

  /**
   * Only the two buttons are kept here, since they are the only views given listeners that unbind
   * must detach.
   */
  private View btnUserTypePersonView, btnUserTypeCompanyView;

  @UiThread
  public MineUserTypeChooseActivity_ViewBinding(MineUserTypeChooseActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineUserTypeChooseActivity_ViewBinding(final MineUserTypeChooseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_user_type_person, "field 'btnUserTypePerson' and method 'onViewClick'");
    target.btnUserTypePerson = Utils.castView(view, R.id.btn_user_type_person, "field 'btnUserTypePerson'", Button.class);
    btnUserTypePersonView = view;
    // Both buttons go to the same onViewClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_type_company, "field 'btnUserTypeCompany' and method 'onViewClick'");
    target.btnUserTypeCompany = Utils.castView(view, R.id.btn_user_type_company, "field 'btnUserTypeCompany'", Button.class);
    btnUserTypeCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step; these views get no listener, so
    // no reference is kept.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, R.id.rl_user_type_tips, "field 'rlTips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineUserTypeChooseActivity target = this.target;
    // Throws on a repeat call, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUserTypePerson = null;
    target.btnUserTypeCompany = null;
    target.tvTips = null;
    target.rlTips = null;

    btnUserTypePersonView.setOnClickListener(null);
    btnUserTypePersonView = null;
    btnUserTypeCompanyView.setOnClickListener(null);
    btnUserTypeCompanyView = null;
  }
}

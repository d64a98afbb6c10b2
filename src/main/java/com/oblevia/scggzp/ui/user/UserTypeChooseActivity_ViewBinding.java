/*
 * Binds the two account-type buttons of UserTypeChooseActivity. Each is looked up by id under the
 * source view, stored in the activity's field, and has its debounced clicks routed to onViewClick.
 * unbind clears those fields and listeners, and calling it a second time throws
 * IllegalStateException.
 */
package com.oblevia.scggzp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class UserTypeChooseActivity_ViewBinding implements Unbinder {
  private UserTypeChooseActivity target;

  private View btnUserTypePersonView;

  private View btnUserTypeCompanyView;

  @UiThread
  public UserTypeChooseActivity_ViewBinding(UserTypeChooseActivity target) {
    // Searches the ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTypeChooseActivity_ViewBinding(final UserTypeChooseActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws here with this description, so the activity's field is never left null
    // after binding.
    view = Utils.findRequiredView(source, R.id.btn_user_type_person, "field 'btnUserTypePerson' and method 'onViewClick'");
    target.btnUserTypePerson = Utils.castView(view, R.id.btn_user_type_person, "field 'btnUserTypePerson'", Button.class);
    btnUserTypePersonView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later call fail at the null check.
    UserTypeChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUserTypePerson = null;
    target.btnUserTypeCompany = null;

    // Removing the listeners stops clicks from reaching the activity after unbind.
    btnUserTypePersonView.setOnClickListener(null);
    btnUserTypePersonView = null;
    btnUserTypeCompanyView.setOnClickListener(null);
    btnUserTypeCompanyView = null;
  }
}

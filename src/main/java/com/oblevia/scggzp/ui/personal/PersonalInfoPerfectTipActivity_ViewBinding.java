/*
 * Binds PersonalInfoPerfectTipActivity's two buttons, message text and skip container from its
 * layout. Both buttons' clicks go through debouncing listeners to the shared onViewClick, which
 * tells them apart by view id. unbind clears the fields and listeners and may be called only once.
 */
package com.oblevia.scggzp.ui.personal;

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

public class PersonalInfoPerfectTipActivity_ViewBinding implements Unbinder {
  private PersonalInfoPerfectTipActivity target;

  private View view2131296338;

  private View view2131296339;

  @UiThread
  public PersonalInfoPerfectTipActivity_ViewBinding(PersonalInfoPerfectTipActivity target) {
    // Searches the whole window through its decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoPerfectTipActivity_ViewBinding(final PersonalInfoPerfectTipActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here with an exception naming the field, not later
    // when it is used.
    view = Utils.findRequiredView(source, R.id.btn_jqr_next, "field 'btnJqrNext' and method 'onViewClick'");
    target.btnJqrNext = Utils.castView(view, R.id.btn_jqr_next, "field 'btnJqrNext'", Button.class);
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jqr_skip, "field 'btnJqrSkip' and method 'onViewClick'");
    target.btnJqrSkip = Utils.castView(view, R.id.btn_jqr_skip, "field 'btnJqrSkip'", Button.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The message text and skip container get no listener, so unbind only has to null them.
    target.textViewJqrContent = Utils.findRequiredViewAsType(source, R.id.tv_jqr_content, "field 'textViewJqrContent'", TextView.class);
    target.rlJqrSkip = Utils.findRequiredViewAsType(source, R.id.rl_jqr_content_skip_btn, "field 'rlJqrSkip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoPerfectTipActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnJqrNext = null;
    target.btnJqrSkip = null;
    target.textViewJqrContent = null;
    target.rlJqrSkip = null;

    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}

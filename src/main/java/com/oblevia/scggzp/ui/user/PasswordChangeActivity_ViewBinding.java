/*
 * Wires PasswordChangeActivity's annotated fields and handlers to its views and undoes that wiring
 * on unbind. The constructor finds each required view under the source root, casts it into the
 * matching activity field, and attaches a listener: the submit button and three eye icons get
 * click listeners that all call onViewClick, and the three password fields get text watchers that
 * forward onTextChanged to their own handler. Each view and watcher is also kept in a field here
 * so unbind can detach exactly what was attached. unbind may run once; a second call throws.
 */
package com.oblevia.scggzp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.views.SuperEditText;

public class PasswordChangeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the bindings as already
   * released.
   */
  private PasswordChangeActivity target;

  /**
   * Each text field is paired with the watcher attached to it, because removeTextChangedListener
   * needs that exact watcher instance to detach it.
   */
  private View view2131296482;

  private TextWatcher view2131296482TextWatcher;

  private View view2131296484;

  private TextWatcher view2131296484TextWatcher;

  private View view2131296478;

  private TextWatcher view2131296478TextWatcher;

  /**
   * Click targets kept so unbind can clear their listeners.
   */
  private View view2131296344;

  private View view2131296651;

  private View view2131296652;

  private View view2131296650;

  @UiThread
  public PasswordChangeActivity_ViewBinding(PasswordChangeActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView or the lookups
    // below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordChangeActivity_ViewBinding(final PasswordChangeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view
    // has the wrong type; both messages name the field and method being bound.
    view = Utils.findRequiredView(source, R.id.btn_user_pwd_reset, "field 'btnUserPwdReset' and method 'onViewClick'");
    target.btnUserPwdReset = Utils.castView(view, R.id.btn_user_pwd_reset, "field 'btnUserPwdReset'", Button.class);
    view2131296344 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick; all four click
    // targets share onViewClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_oldPwd, "field 'editTextOldPwd' and method 'onTextChangedOldPwd'");
    target.editTextOldPwd = Utils.castView(view, R.id.et_user_oldPwd, "field 'editTextOldPwd'", SuperEditText.class);
    view2131296482 = view;
    // Only onTextChanged is forwarded, matching the TEXT_CHANGED callback the activity binds, so
    // the other two watcher methods stay empty.
    view2131296482TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedOldPwd(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296482TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_pwd, "field 'editTextPwd' and method 'onTextChangedPwd'");
    target.editTextPwd = Utils.castView(view, R.id.et_user_pwd, "field 'editTextPwd'", SuperEditText.class);
    view2131296484 = view;
    view2131296484TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPwd(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296484TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_confirmPwd, "field 'editTextConfirmPwd' and method 'onTextChangedConfirmPwd'");
    target.editTextConfirmPwd = Utils.castView(view, R.id.et_user_confirmPwd, "field 'editTextConfirmPwd'", SuperEditText.class);
    view2131296478 = view;
    view2131296478TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedConfirmPwd(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296478TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_user_check_oldPwd, "field 'ivCheckOldPwd' and method 'onViewClick'");
    target.ivCheckOldPwd = Utils.castView(view, R.id.iv_user_check_oldPwd, "field 'ivCheckOldPwd'", ImageView.class);
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_check_pwd, "field 'ivCheckPwd' and method 'onViewClick'");
    target.ivCheckPwd = Utils.castView(view, R.id.iv_user_check_pwd, "field 'ivCheckPwd'", ImageView.class);
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_check_confirmPwd, "field 'ivCheckConfirmPwd' and method 'onViewClick'");
    target.ivCheckConfirmPwd = Utils.castView(view, R.id.iv_user_check_confirmPwd, "field 'ivCheckConfirmPwd'", ImageView.class);
    view2131296650 = view;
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
    PasswordChangeActivity target = this.target;
    // Guards against a second unbind, since the view fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.btnUserPwdReset = null;
    target.editTextOldPwd = null;
    target.editTextPwd = null;
    target.editTextConfirmPwd = null;
    target.ivCheckOldPwd = null;
    target.ivCheckPwd = null;
    target.ivCheckConfirmPwd = null;

    // Listeners are removed from the views as well, so the views no longer call back into the
    // activity.
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    ((TextView) view2131296482).removeTextChangedListener(view2131296482TextWatcher);
    view2131296482TextWatcher = null;
    view2131296482 = null;
    ((TextView) view2131296484).removeTextChangedListener(view2131296484TextWatcher);
    view2131296484TextWatcher = null;
    view2131296484 = null;
    ((TextView) view2131296478).removeTextChangedListener(view2131296478TextWatcher);
    view2131296478TextWatcher = null;
    view2131296478 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
  }
}

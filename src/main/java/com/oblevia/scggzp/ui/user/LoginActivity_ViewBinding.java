/*
 * Connects six views of the login layout to fields of LoginActivity and sends their events back to
 * that activity. The constructor finds each view by id under the source view and casts it to the
 * field's type. It stores the view both in the activity and in this object, then attaches click,
 * focus-change or text-change listeners that call the activity's handler methods. unbind reverses
 * this by clearing the activity fields, detaching every listener and dropping the kept views. A
 * second unbind call throws.
 */
package com.oblevia.scggzp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.views.SuperEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it as the flag that bindings are still live.
   */
  private LoginActivity target;

  /**
   * Kept separately from the activity's fields so unbind can still reach each view to detach its
   * listener after those fields have been nulled.
   */
  private View btnUserLoginView, btnUserToRegView, phoneView, smsCodeView, pwdLoginView, getSmsCodeView;
  /**
   * Kept because removeTextChangedListener only removes the exact watcher instance that was added,
   * so unbind needs these references.
   */
  private TextWatcher phoneTextWatcher, smsCodeTextWatcher;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string only feeds its error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_user_login, "field 'btnUserLogin' and method 'onViewClick'");
    target.btnUserLogin = Utils.castView(view, R.id.btn_user_login, "field 'btnUserLogin'", Button.class);
    btnUserLoginView = view;
    // Four views (both buttons and both text links) share onViewClick, so that method must branch
    // on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_to_reg, "field 'btnUserToReg' and method 'onViewClick'");
    target.btnUserToReg = Utils.castView(view, R.id.btn_user_to_reg, "field 'btnUserToReg'", Button.class);
    btnUserToRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_login_phone, "field 'editTextPhone', method 'onViewFocusChanged', and method 'onTextChangedPhone'");
    target.editTextPhone = Utils.castView(view, R.id.et_user_login_phone, "field 'editTextPhone'", SuperEditText.class);
    phoneView = view;
    // Both edit fields report to the same onViewFocusChanged, which gets the view and the new
    // focus state to tell them apart.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocusChanged(p0, p1);
      }
    });
    // Only onTextChanged forwards to the activity; beforeTextChanged and afterTextChanged are
    // intentionally empty.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPhone(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_login_smscode, "field 'editTextSmsCode', method 'onViewFocusChanged', and method 'onTextChangedSmsCode'");
    target.editTextSmsCode = Utils.castView(view, R.id.et_user_login_smscode, "field 'editTextSmsCode'", SuperEditText.class);
    smsCodeView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocusChanged(p0, p1);
      }
    });
    smsCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedSmsCode(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "field 'textViewPwdLogin' and method 'onViewClick'");
    target.textViewPwdLogin = Utils.castView(view, R.id.tv_pwd_login, "field 'textViewPwdLogin'", TextView.class);
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The last click target; like the others it goes through DebouncingOnClickListener, so rapid
    // repeat taps are dropped before reaching onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_getsmscode, "field 'textViewGetSmsCode' and method 'onViewClick'");
    target.textViewGetSmsCode = Utils.castView(view, R.id.tv_getsmscode, "field 'textViewGetSmsCode'", TextView.class);
    getSmsCodeView = view;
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
    LoginActivity target = this.target;
    // Calling unbind twice throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnUserLogin = null;
    target.btnUserToReg = null;
    target.editTextPhone = null;
    target.editTextSmsCode = null;
    target.textViewPwdLogin = null;
    target.textViewGetSmsCode = null;

    // Listeners are detached through the saved view references, because the activity's own fields
    // were cleared just above.
    btnUserLoginView.setOnClickListener(null);
    btnUserLoginView = null;
    btnUserToRegView.setOnClickListener(null);
    btnUserToRegView = null;
    // The watcher is removed before its reference is nulled on the next lines; in the reverse
    // order the same instance could no longer be passed to removeTextChangedListener.
    phoneView.setOnFocusChangeListener(null);
    ((TextView) phoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneView = null;
    smsCodeView.setOnFocusChangeListener(null);
    ((TextView) smsCodeView).removeTextChangedListener(smsCodeTextWatcher);
    smsCodeTextWatcher = null;
    smsCodeView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    getSmsCodeView.setOnClickListener(null);
    getSmsCodeView = null;
  }
}

/*
 * Wires RegisterActivity's registration screen to its layout. The constructor looks up each
 * required view under a source root and stores it in the activity's field. It then attaches
 * listeners that forward clicks, focus changes and text edits to the activity's handler methods.
 * Views that receive a listener are also kept in this object's own fields, together with the three
 * text watchers, so that unbind can detach exactly what was attached. The binding is built on the
 * UI thread and can be unbound only once; a second unbind throws.
 */
package com.oblevia.scggzp.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.views.SuperEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null here to detect a repeated call.
   */
  private RegisterActivity target;

  private View btnUserRegisterView;

  private View btnUserToLoginView;

  private View editTextPhoneView;

  /**
   * Kept because removeTextChangedListener needs the very instance that was added; the SMS code
   * and password watchers are stored for the same reason.
   */
  private TextWatcher phoneTextWatcher;

  private View editTextSmsCodeView;

  private TextWatcher smsCodeTextWatcher;

  private View editTextPwdView;

  private TextWatcher pwdTextWatcher;

  private View ivCheckPwdView;

  private View ivCheckPrivacyView;

  private View textViewGetSmsCodeView;

  private View textViewPrivacyTitleView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the id is
    // absent, so a layout missing any of these ids fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_user_register, "field 'btnUserRegister' and method 'onViewClick'");
    target.btnUserRegister = Utils.castView(view, R.id.btn_user_register, "field 'btnUserRegister'", Button.class);
    btnUserRegisterView = view;
    // Wraps the click in ButterKnife's debouncing listener, which filters rapid repeat clicks, and
    // passes the clicked view on so onViewClick can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The same onViewClick receives clicks from all six clickable views bound here: both buttons,
    // both image views and both text views.
    view = Utils.findRequiredView(source, R.id.btn_user_to_login, "field 'btnUserToLogin' and method 'onViewClick'");
    target.btnUserToLogin = Utils.castView(view, R.id.btn_user_to_login, "field 'btnUserToLogin'", Button.class);
    btnUserToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_register_phone, "field 'editTextPhone', method 'onViewFocusChanged', and method 'onTextChangedPhone'");
    target.editTextPhone = Utils.castView(view, R.id.et_user_register_phone, "field 'editTextPhone'", SuperEditText.class);
    editTextPhoneView = view;
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocusChanged(p0, p1);
      }
    });
    // Only onTextChanged is forwarded, with the text, the start index, the count replaced and the
    // count added; the before and after callbacks do nothing.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPhone(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // Same pattern as the phone field, but text changes go to onTextChangedSmsCode.
    view = Utils.findRequiredView(source, R.id.et_user_register_smscode, "field 'editTextSmsCode', method 'onViewFocusChanged', and method 'onTextChangedSmsCode'");
    target.editTextSmsCode = Utils.castView(view, R.id.et_user_register_smscode, "field 'editTextSmsCode'", SuperEditText.class);
    editTextSmsCodeView = view;
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(smsCodeTextWatcher);
    // Same pattern again, with text changes going to onTextChangedPwd.
    view = Utils.findRequiredView(source, R.id.et_user_register_pwd, "field 'editTextPwd', method 'onViewFocusChanged', and method 'onTextChangedPwd'");
    target.editTextPwd = Utils.castView(view, R.id.et_user_register_pwd, "field 'editTextPwd'", SuperEditText.class);
    editTextPwdView = view;
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocusChanged(p0, p1);
      }
    });
    pwdTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_user_register_check_pwd, "field 'ivCheckPwd' and method 'onViewClick'");
    target.ivCheckPwd = Utils.castView(view, R.id.iv_user_register_check_pwd, "field 'ivCheckPwd'", ImageView.class);
    ivCheckPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_register_privacy_check, "field 'ivCheckPrivacy' and method 'onViewClick'");
    target.ivCheckPrivacy = Utils.castView(view, R.id.iv_user_register_privacy_check, "field 'ivCheckPrivacy'", ImageView.class);
    ivCheckPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getsmscode, "field 'textViewGetSmsCode' and method 'onViewClick'");
    target.textViewGetSmsCode = Utils.castView(view, R.id.tv_getsmscode, "field 'textViewGetSmsCode'", TextView.class);
    textViewGetSmsCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_register_privacy_title, "field 'textViewPrivacyTitle' and method 'onViewClick'");
    target.textViewPrivacyTitle = Utils.castView(view, R.id.tv_user_register_privacy_title, "field 'textViewPrivacyTitle'", TextView.class);
    textViewPrivacyTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // rlCheckPwd gets no listener, so it has no matching view field here and unbind only clears
    // the activity's reference to it.
    target.rlCheckPwd = Utils.findRequiredViewAsType(source, R.id.rl_user_register_check_pwd, "field 'rlCheckPwd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field before anything else, so a repeated unbind
    // hits the null check and throws instead of clearing twice.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so it no longer holds them after unbinding.
    target.btnUserRegister = null;
    target.btnUserToLogin = null;
    target.editTextPhone = null;
    target.editTextSmsCode = null;
    target.editTextPwd = null;
    target.ivCheckPwd = null;
    target.ivCheckPrivacy = null;
    target.textViewGetSmsCode = null;
    target.textViewPrivacyTitle = null;
    target.rlCheckPwd = null;

    // Detaches every listener set in the constructor so the views stop calling into the activity;
    // each watcher is removed before its field is nulled, since removal needs the same instance.
    btnUserRegisterView.setOnClickListener(null);
    btnUserRegisterView = null;
    btnUserToLoginView.setOnClickListener(null);
    btnUserToLoginView = null;
    editTextPhoneView.setOnFocusChangeListener(null);
    ((TextView) editTextPhoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    editTextPhoneView = null;
    editTextSmsCodeView.setOnFocusChangeListener(null);
    ((TextView) editTextSmsCodeView).removeTextChangedListener(smsCodeTextWatcher);
    smsCodeTextWatcher = null;
    editTextSmsCodeView = null;
    editTextPwdView.setOnFocusChangeListener(null);
    ((TextView) editTextPwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    editTextPwdView = null;
    ivCheckPwdView.setOnClickListener(null);
    ivCheckPwdView = null;
    ivCheckPrivacyView.setOnClickListener(null);
    ivCheckPrivacyView = null;
    textViewGetSmsCodeView.setOnClickListener(null);
    textViewGetSmsCodeView = null;
    textViewPrivacyTitleView.setOnClickListener(null);
    textViewPrivacyTitleView = null;
  }
}

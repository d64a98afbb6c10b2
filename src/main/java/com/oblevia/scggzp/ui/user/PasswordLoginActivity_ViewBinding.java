/*
 * Wires a password login screen's views into its activity: each view is looked up by resource id,
 * cast and stored in a field of the activity, and its click, focus or text events are forwarded to
 * the activity's handler methods. The constructor does all lookups and listener registration at
 * once, and unbind later reverses every step. Listeners call back into the activity through the
 * final target captured at construction, while this object keeps its own view and watcher
 * references so it can detach them. unbind must be called at most once.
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

public class PasswordLoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so unbind uses it to detect a second call.
   */
  private PasswordLoginActivity target;

  /**
   * Kept separately from the activity's fields so unbind can still reach the views to detach
   * listeners after those fields are nulled.
   */
  private View btnUserLoginView;

  private View btnUserToRegView;

  private View editTextPhoneView;

  /**
   * Held so unbind can pass the same instance to removeTextChangedListener, which removes a
   * watcher only when given that instance.
   */
  private TextWatcher phoneTextWatcher;

  private View editTextPwdView;

  private TextWatcher pwdTextWatcher;

  private View textViewLoginView;

  private View textViewForgetPwdView;

  private View ivCheckPwdView;

  @UiThread
  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_user_login, "field 'btnUserLogin' and method 'onViewClick'");
    target.btnUserLogin = Utils.castView(view, R.id.btn_user_login, "field 'btnUserLogin'", Button.class);
    btnUserLoginView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so rapid double taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Five clickable views share onViewClick, so that handler has to tell them apart by the
        // clicked view.
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_to_reg, "field 'btnUserToReg' and method 'onViewClick'");
    target.btnUserToReg = Utils.castView(view, R.id.btn_user_to_reg, "field 'btnUserToReg'", Button.class);
    btnUserToRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_login_phone, "field 'editTextPhone', method 'onViewFocusChanged', and method 'onTextChangedPhone'");
    target.editTextPhone = Utils.castView(view, R.id.et_user_login_phone, "field 'editTextPhone'", SuperEditText.class);
    editTextPhoneView = view;
    // Phone and password fields both report focus to the same onViewFocusChanged, passing the view
    // so the handler can tell which one changed.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onViewFocusChanged(focused, hasFocus);
      }
    });
    // Only onTextChanged is forwarded; the before and after callbacks are left empty.
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChangedPhone(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_login_pwd, "field 'editTextPwd', method 'onViewFocusChanged', and method 'onTextChangedPwd'");
    target.editTextPwd = Utils.castView(view, R.id.et_user_login_pwd, "field 'editTextPwd'", SuperEditText.class);
    editTextPwdView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onViewFocusChanged(focused, hasFocus);
      }
    });
    // The password field has its own watcher and handler, so its edits never reach
    // onTextChangedPhone.
    pwdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChangedPwd(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(pwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'textViewLogin' and method 'onViewClick'");
    target.textViewLogin = Utils.castView(view, R.id.tv_login, "field 'textViewLogin'", TextView.class);
    textViewLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_forget_pwd, "field 'textViewForgetPwd' and method 'onViewClick'");
    target.textViewForgetPwd = Utils.castView(view, R.id.tv_user_forget_pwd, "field 'textViewForgetPwd'", TextView.class);
    textViewForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The password-visibility icon is also routed through onViewClick rather than a separate
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_user_login_check_pwd, "field 'ivCheckPwd' and method 'onViewClick'");
    target.ivCheckPwd = Utils.castView(view, R.id.iv_user_login_check_pwd, "field 'ivCheckPwd'", ImageView.class);
    ivCheckPwdView = view;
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
    PasswordLoginActivity target = this.target;
    // A second unbind throws here before touching anything, since target was nulled by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the captured activity is no longer reachable through this object.
    this.target = null;

    // Dropping the activity's view references keeps its fields from pointing at views after
    // unbinding.
    target.btnUserLogin = null;
    target.btnUserToReg = null;
    target.editTextPhone = null;
    target.editTextPwd = null;
    target.textViewLogin = null;
    target.textViewForgetPwd = null;
    target.ivCheckPwd = null;

    btnUserLoginView.setOnClickListener(null);
    btnUserLoginView = null;
    btnUserToRegView.setOnClickListener(null);
    btnUserToRegView = null;
    // Each watcher is removed before its reference is nulled; nulling first would leave the
    // watcher attached and still calling the activity.
    editTextPhoneView.setOnFocusChangeListener(null);
    ((TextView) editTextPhoneView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    editTextPhoneView = null;
    editTextPwdView.setOnFocusChangeListener(null);
    ((TextView) editTextPwdView).removeTextChangedListener(pwdTextWatcher);
    pwdTextWatcher = null;
    editTextPwdView = null;
    textViewLoginView.setOnClickListener(null);
    textViewLoginView = null;
    textViewForgetPwdView.setOnClickListener(null);
    textViewForgetPwdView = null;
    ivCheckPwdView.setOnClickListener(null);
    ivCheckPwdView = null;
  }
}

/*
 * Connects the password-reset screen's views to its activity: each required view is looked up
 * under the source root, cast, stored in the activity's field and then given a listener. The reset
 * button, the two image views and the get-code text view all send clicks to the single onViewClick
 * method. The phone, code, password and confirm-password fields each forward onTextChanged to
 * their own handler. Views and text watchers are also kept in this object's fields so that unbind
 * can detach exactly what was attached, and unbind works only once per binding.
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

/**
 * Holds the activity until unbind, plus every view and watcher it hooked up, because removing a
 * text watcher needs the same instance that was added.
 */
public class PasswordResetActivity_ViewBinding implements Unbinder {
  private PasswordResetActivity target;

  private View view2131296344;

  private View view2131296483;

  private TextWatcher view2131296483TextWatcher;

  private View view2131296488;

  private TextWatcher view2131296488TextWatcher;

  private View view2131296484;

  private TextWatcher view2131296484TextWatcher;

  private View view2131296478;

  private TextWatcher view2131296478TextWatcher;

  private View view2131296652;

  private View view2131296650;

  private View view2131297269;

  @UiThread
  public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception carrying this description when the id is not under
    // the source root, so a missing view stops the constructor here rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_user_pwd_reset, "field 'btnUserPwdReset' and method 'onViewClick'");
    target.btnUserPwdReset = Utils.castView(view, R.id.btn_user_pwd_reset, "field 'btnUserPwdReset'", Button.class);
    view2131296344 = view;
    // The debouncing listener drops rapid repeated taps before doClick runs. onViewClick receives
    // the tapped view and has to tell the four click sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_user_phone, "field 'editTextPhone' and method 'onTextChangedPhone'");
    target.editTextPhone = Utils.castView(view, R.id.et_user_phone, "field 'editTextPhone'", SuperEditText.class);
    view2131296483 = view;
    // Only onTextChanged forwards to the activity, passing the text, start, before and count
    // values through unchanged; the before and after callbacks stay empty.
    view2131296483TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPhone(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296483TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_smscode, "field 'editTextSmsCode' and method 'onTextChangedSmsCode'");
    target.editTextSmsCode = Utils.castView(view, R.id.et_user_smscode, "field 'editTextSmsCode'", SuperEditText.class);
    view2131296488 = view;
    view2131296488TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedSmsCode(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296488TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_user_pwd, "field 'editTextPwd' and method 'onTextChangedPwd'");
    target.editTextPwd = Utils.castView(view, R.id.et_user_pwd, "field 'editTextPwd'", SuperEditText.class);
    view2131296484 = view;
    view2131296484TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedPwd(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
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
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296478TextWatcher);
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
    // The get-code view is bound as a plain TextView and routes to the same onViewClick as the
    // button and image views.
    view = Utils.findRequiredView(source, R.id.tv_getsmscode, "field 'textViewGetSmsCode' and method 'onViewClick'");
    target.textViewGetSmsCode = Utils.castView(view, R.id.tv_getsmscode, "field 'textViewGetSmsCode'", TextView.class);
    view2131297269 = view;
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
    PasswordResetActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the bound views.
    target.btnUserPwdReset = null;
    target.editTextPhone = null;
    target.editTextSmsCode = null;
    target.editTextPwd = null;
    target.editTextConfirmPwd = null;
    target.ivCheckPwd = null;
    target.ivCheckConfirmPwd = null;
    target.textViewGetSmsCode = null;

    // Detaching the listeners keeps clicks and text changes that still arrive from reaching the
    // activity after unbind, and nulling the stored views and watchers releases them.
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    ((TextView) view2131296483).removeTextChangedListener(view2131296483TextWatcher);
    view2131296483TextWatcher = null;
    view2131296483 = null;
    ((TextView) view2131296488).removeTextChangedListener(view2131296488TextWatcher);
    view2131296488TextWatcher = null;
    view2131296488 = null;
    ((TextView) view2131296484).removeTextChangedListener(view2131296484TextWatcher);
    view2131296484TextWatcher = null;
    view2131296484 = null;
    ((TextView) view2131296478).removeTextChangedListener(view2131296478TextWatcher);
    view2131296478TextWatcher = null;
    view2131296478 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131297269.setOnClickListener(null);
    view2131297269 = null;
  }
}

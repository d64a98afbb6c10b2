/*
 * Connects ResumeSearchActivity's annotated fields and handlers to its views, and detaches them
 * again. The constructor finds the keyword field, cancel button and history list in a root view
 * and assigns them to the activity's fields. It forwards editor actions, text changes and clicks
 * to the activity's methods. The listened-to views are kept in fields so unbind can remove the
 * listeners and null the activity's references.
 */
package com.oblevia.scggzp.ui.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeSearchActivity_ViewBinding implements Unbinder {
  private ResumeSearchActivity target;

  /**
   * These views are kept only so unbind can detach the listeners added to them.
   */
  private View view2131296819;
  private TextWatcher view2131296819TextWatcher;
  private View view2131296818;

  @UiThread
  public ResumeSearchActivity_ViewBinding(ResumeSearchActivity target) {
    // With no root given, the activity's window decor view is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeSearchActivity_ViewBinding(final ResumeSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.resume_search_et_keywords, "field 'mEtKeywords', method 'onEditorAction', and method 'afterTextChanged'");
    target.mEtKeywords = Utils.castView(view, R.id.resume_search_et_keywords, "field 'mEtKeywords'", EditText.class);
    view2131296819 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Only onTextChanged forwards to the activity, casting the CharSequence to Editable for its
    // afterTextChanged; the other two callbacks are empty.
    view2131296819TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296819TextWatcher);
    view = Utils.findRequiredView(source, R.id.resume_search_btn_cancel, "field 'mBtnCancel' and method 'onCancelClick'");
    target.mBtnCancel = Utils.castView(view, R.id.resume_search_btn_cancel, "field 'mBtnCancel'", TextView.class);
    view2131296818 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive too close together, so a fast
    // double tap runs onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.resume_search_rv_history, "field 'mRvHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeSearchActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtKeywords = null;
    target.mBtnCancel = null;
    target.mRvHistory = null;

    ((TextView) view2131296819).setOnEditorActionListener(null);
    ((TextView) view2131296819).removeTextChangedListener(view2131296819TextWatcher);
    view2131296819TextWatcher = null;
    view2131296819 = null;
    // Removing the click listener drops the listener's reference to the activity.
    view2131296818.setOnClickListener(null);
    view2131296818 = null;
  }
}

/*
 * Looks up ChatJobActivity's views by id, stores them in its fields and sends clicks on the send
 * button to its onViewClick; unbind later clears those fields and the click listener.
 */
package com.oblevia.scggzp.ui.personal.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ChatJobActivity_ViewBinding implements Unbinder {
  private ChatJobActivity target;

  private View mBtnSendView;

  @UiThread
  public ChatJobActivity_ViewBinding(ChatJobActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatJobActivity_ViewBinding(final ChatJobActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
    target.tvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_positionName, "field 'tvPositionName'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tvCompanyName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    View view;
    // The send button is looked up once, cast for its field and kept in mBtnSendView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.personal_chat_btn_send, "field 'mBtnSend' and method 'onViewClick'");
    target.mBtnSend = Utils.castView(view, R.id.personal_chat_btn_send, "field 'mBtnSend'", TextView.class);
    mBtnSendView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mEtSendMsg = Utils.findRequiredViewAsType(source, R.id.personal_chat_et_msg, "field 'mEtSendMsg'", EditText.class);
    target.mViewBenefits = Utils.findRequiredView(source, R.id.view_2, "field 'mViewBenefits'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatJobActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.ivGroup = null;
    target.tvPositionName = null;
    target.tvSalary = null;
    target.tvCompanyName = null;
    target.tvAddress = null;
    target.tvExperience = null;
    target.tvEducation = null;
    target.mBtnSend = null;
    target.mEtSendMsg = null;
    target.mViewBenefits = null;

    // Removing the listener drops the anonymous listener's reference to target along with the view
    // reference.
    mBtnSendView.setOnClickListener(null);
    mBtnSendView = null;
  }
}

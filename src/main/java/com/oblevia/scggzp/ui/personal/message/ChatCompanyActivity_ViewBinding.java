/*
 * Connects ChatCompanyActivity's annotated fields to views in its layout and routes taps on the
 * send button to onViewClick. The one-argument constructor looks views up under the activity
 * window's decor view, and each required lookup fails if the view is missing or of the wrong type.
 * unbind clears those fields and the click listener, and calling it a second time throws
 * IllegalStateException.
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

public class ChatCompanyActivity_ViewBinding implements Unbinder {
  private ChatCompanyActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewPersonalChatBtnSend;

  @UiThread
  public ChatCompanyActivity_ViewBinding(ChatCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatCompanyActivity_ViewBinding(final ChatCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tvCompanyName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_chat_btn_send, "field 'mBtnSend' and method 'onViewClick'");
    target.mBtnSend = Utils.castView(view, R.id.personal_chat_btn_send, "field 'mBtnSend'", TextView.class);
    viewPersonalChatBtnSend = view;
    // Clicks pass through ButterKnife's debouncing listener before reaching onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mEtSendMsg = Utils.findRequiredViewAsType(source, R.id.personal_chat_et_msg, "field 'mEtSendMsg'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.ivLogo = null;
    target.ivGroup = null;
    target.tvCompanyName = null;
    target.tvAddress = null;
    target.mBtnSend = null;
    target.mEtSendMsg = null;

    viewPersonalChatBtnSend.setOnClickListener(null);
    viewPersonalChatBtnSend = null;
  }
}

/*
 * Looks up the personal chat screen's views by id in a root view, assigns them to the activity's
 * fields and routes send-button clicks to onViewClick. unbind reverses this and may run only once.
 * The one clickable view is kept here so its listener can be removed after the activity's fields
 * are cleared.
 */
package com.oblevia.scggzp.ui.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ChatWithPersonalActivity_ViewBinding implements Unbinder {
  private ChatWithPersonalActivity target;

  private View tvSendBtnView;

  @UiThread
  public ChatWithPersonalActivity_ViewBinding(ChatWithPersonalActivity target) {
    // The decor view is the root, so the content view must be set before this runs or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatWithPersonalActivity_ViewBinding(final ChatWithPersonalActivity target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvResumeDesc = Utils.findRequiredViewAsType(source, R.id.tv_resumeDesc, "field 'tvResumeDesc'", TextView.class);
    target.llTextContent = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'llTextContent'", LinearLayout.class);
    View view;
    // The view is found once and then cast, so the same view both fills the field and receives the
    // debounced click listener.
    view = Utils.findRequiredView(source, R.id.tv_send_btn, "field 'tvSendBtn' and method 'onViewClick'");
    target.tvSendBtn = Utils.castView(view, R.id.tv_send_btn, "field 'tvSendBtn'", TextView.class);
    tvSendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatWithPersonalActivity target = this.target;
    // A second unbind throws here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvName = null;
    target.tvPosition = null;
    target.tvResumeDesc = null;
    target.llTextContent = null;
    target.tvSendBtn = null;
    target.etContent = null;

    // Removing the listener releases the anonymous listener's hold on the activity.
    tvSendBtnView.setOnClickListener(null);
    tvSendBtnView = null;
  }
}

/*
 * Looks up the expert chat screen's views by id in a root view and assigns them to the activity's
 * fields. It also routes clicks on both buttons to the activity's onViewClick. unbind reverses all
 * of this and may run only once. The two clickable views are also held here, so their listeners
 * can still be detached after the activity's fields are set to null.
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

public class ChatWithExpertActivity_ViewBinding implements Unbinder {
  private ChatWithExpertActivity target;

  /**
   * Held apart from the target's field so unbind can still reach this view after it nulls the
   * target's references.
   */
  private View tvSendBtnView;

  private View tvScoreBtnView;

  @UiThread
  public ChatWithExpertActivity_ViewBinding(ChatWithExpertActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatWithExpertActivity_ViewBinding(final ChatWithExpertActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_workUnit, "field 'tvWorkUnit'", TextView.class);
    target.llTextContent = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'llTextContent'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_btn, "field 'tvSendBtn' and method 'onViewClick'");
    target.tvSendBtn = Utils.castView(view, R.id.tv_send_btn, "field 'tvSendBtn'", TextView.class);
    tvSendBtnView = view;
    // Debounced listener: once a click is handled, further clicks are ignored until the next
    // main-thread frame, so a rapid double tap yields one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'llScore'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_score_btn, "field 'tvScoreBtn' and method 'onViewClick'");
    target.tvScoreBtn = Utils.castView(view, R.id.tv_score_btn, "field 'tvScoreBtn'", TextView.class);
    tvScoreBtnView = view;
    // Both buttons reach the same onViewClick, which can tell them apart only by the view passed
    // in.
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
    ChatWithExpertActivity target = this.target;
    // Nulling target first makes a second unbind fail here, before it touches fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvName = null;
    target.tvWorkUnit = null;
    target.llTextContent = null;
    target.tvSendBtn = null;
    target.etContent = null;
    target.llScore = null;
    target.tvScoreBtn = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    tvSendBtnView.setOnClickListener(null);
    tvSendBtnView = null;
    tvScoreBtnView.setOnClickListener(null);
    tvScoreBtnView = null;
  }
}

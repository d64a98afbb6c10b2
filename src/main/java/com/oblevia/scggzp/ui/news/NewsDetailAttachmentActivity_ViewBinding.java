/*
 * Connects NewsDetailAttachmentActivity's four view fields to its layout by id: title, creation
 * time, content text and the attachment section. unbind clears them again, and the attachment
 * RecyclerView is not among them.
 */
package com.oblevia.scggzp.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class NewsDetailAttachmentActivity_ViewBinding implements Unbinder {
  private NewsDetailAttachmentActivity target;

  @UiThread
  public NewsDetailAttachmentActivity_ViewBinding(NewsDetailAttachmentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailAttachmentActivity_ViewBinding(NewsDetailAttachmentActivity target,
      View source) {
    this.target = target;

    // A missing id, or a view of a different type, fails with an exception naming the field from
    // the description string.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_news_content, "field 'tvContent'", TextView.class);
    target.rlAttachment = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rlAttachment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailAttachmentActivity target = this.target;
    // Unbinding twice throws, and the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCreateTime = null;
    target.tvContent = null;
    target.rlAttachment = null;
  }
}

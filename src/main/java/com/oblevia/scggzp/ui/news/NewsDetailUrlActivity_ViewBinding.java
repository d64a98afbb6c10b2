/*
 * Connects NewsDetailUrlActivity's WebView and progress bar to its layout by id, and clears them
 * again on unbind.
 */
package com.oblevia.scggzp.ui.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class NewsDetailUrlActivity_ViewBinding implements Unbinder {
  private NewsDetailUrlActivity target;

  @UiThread
  public NewsDetailUrlActivity_ViewBinding(NewsDetailUrlActivity target) {
    // Searches the activity window's decor view, so the content view has to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailUrlActivity_ViewBinding(NewsDetailUrlActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if either id is missing or the view has a different
    // type.
    target.webViewPrivacyContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'webViewPrivacyContent'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailUrlActivity target = this.target;
    // Calling unbind twice throws instead of clearing again, and the target reference is dropped
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewPrivacyContent = null;
    target.progressBar = null;
  }
}

/*
 * Connects QzmtActivity's back arrow and search box to its fields, sending their clicks to
 * onViewClick1 and the search box's editor actions to onEditorAction. The constructor looks views
 * up in the window, so the activity's layout must already be set, and unbind() reverses each step
 * and may run only once.
 */
package com.oblevia.scggzp.ui.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.views.SuperEditText;

public class QzmtActivity_ViewBinding implements Unbinder {
  private QzmtActivity target;

  private View backView;

  private View keywordsView;

  @UiThread
  public QzmtActivity_ViewBinding(QzmtActivity target) {
    // The window's decor view is the lookup root, so the views are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QzmtActivity_ViewBinding(final QzmtActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, rather than leaving
    // the field null.
    view = Utils.findRequiredView(source, R.id.iv_expert_title_bar_back, "field 'ivBack' and method 'onViewClick1'");
    target.ivBack = Utils.castView(view, R.id.iv_expert_title_bar_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Butter Knife's debouncing listener drops a rapid repeat click that arrives before the first
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_expert_search_keywords, "field 'etKeywords', method 'onViewClick1', and method 'onEditorAction'");
    target.etKeywords = Utils.castView(view, R.id.et_expert_search_keywords, "field 'etKeywords'", SuperEditText.class);
    keywordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick1(p0);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QzmtActivity target = this.target;
    // A second unbind() throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etKeywords = null;

    // Clearing the listeners stops the views from holding references to the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
    keywordsView.setOnClickListener(null);
    ((TextView) keywordsView).setOnEditorActionListener(null);
    keywordsView = null;
  }
}

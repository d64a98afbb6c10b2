/*
 * Connects JobSearchActivity's annotated fields and handlers to its layout. Each view is looked up
 * by id under the source view, cast into the target's field, and given click, editor-action or
 * focus listeners that forward to onViewClick, onEditorAction and onViewFocusChanged. The views
 * that received listeners are kept, so unbind can detach those listeners and null the target's
 * fields. unbind may run only once.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.views.SuperEditText;

public class JobSearchActivity_ViewBinding implements Unbinder {
  private JobSearchActivity target;

  private View etKeywordsView;

  private View tvCancelView;

  private View tvClearAllView;

  @UiThread
  public JobSearchActivity_ViewBinding(JobSearchActivity target) {
    // Searches the window's decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobSearchActivity_ViewBinding(final JobSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and methods in the error raised when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.et_search_keywords, "field 'etKeywords', method 'onViewClick', method 'onEditorAction', and method 'onViewFocusChanged'");
    target.etKeywords = Utils.castView(view, R.id.et_search_keywords, "field 'etKeywords'", SuperEditText.class);
    etKeywordsView = view;
    // The debouncing listener drops a click that arrives right after another one on a bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onViewFocusChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_right_btn, "field 'tvCancel' and method 'onViewClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_search_right_btn, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_job_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_history_clear_all, "field 'tvClearAllHistory' and method 'onViewClick'");
    target.tvClearAllHistory = Utils.castView(view, R.id.tv_history_clear_all, "field 'tvClearAllHistory'", TextView.class);
    tvClearAllView = view;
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
    JobSearchActivity target = this.target;
    // A second unbind is rejected with IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeywords = null;
    target.tvCancel = null;
    target.rlSearchHistory = null;
    target.tvClearAllHistory = null;

    // Clearing the listeners stops the views from calling back into the activity after unbinding.
    etKeywordsView.setOnClickListener(null);
    ((TextView) etKeywordsView).setOnEditorActionListener(null);
    etKeywordsView.setOnFocusChangeListener(null);
    etKeywordsView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvClearAllView.setOnClickListener(null);
    tvClearAllView = null;
  }
}

/*
 * Connects a ResumeBasicInfoActivity to its layout: the title and self review text views are
 * stored on the activity's fields, and a debounced click on the self review row calls onViewClick.
 * unbind() clears those fields and the row's listener and may run only once; a second call throws.
 */
package com.oblevia.scggzp.ui.personal.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeBasicInfoActivity_ViewBinding implements Unbinder {
  private ResumeBasicInfoActivity target;

  private View view2131296962;

  @UiThread
  public ResumeBasicInfoActivity_ViewBinding(ResumeBasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeBasicInfoActivity_ViewBinding(final ResumeBasicInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvResumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_resume_title_value, "field 'tvResumeTitle'", TextView.class);
    target.tvSelfReview = Utils.findRequiredViewAsType(source, R.id.tv_resume_selfReview_value, "field 'tvSelfReview'", TextView.class);
    // The row gets no field on the activity; it is kept here only so unbind() can remove its click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_resume_selfReview, "method 'onViewClick'");
    view2131296962 = view;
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
    ResumeBasicInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResumeTitle = null;
    target.tvSelfReview = null;

    // Removing the listener stops a later tap from calling onViewClick on an activity whose views
    // are already cleared.
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
  }
}

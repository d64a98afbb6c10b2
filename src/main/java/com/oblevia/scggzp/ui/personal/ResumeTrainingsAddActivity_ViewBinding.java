/*
 * Connects ResumeTrainingsAddActivity to its layout. The constructor looks up six input views by
 * id and stores them in the activity's fields. It then gives three rows a click listener that
 * forwards each click to onViewClick. unbind undoes both steps and may run only once.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeTrainingsAddActivity_ViewBinding implements Unbinder {
  private ResumeTrainingsAddActivity target;

  /**
   * Kept so unbind can detach the listener set on this row.
   */
  private View viewRlStartTime;

  private View viewRlEndTime;

  private View viewRlContent;

  @UiThread
  public ResumeTrainingsAddActivity_ViewBinding(ResumeTrainingsAddActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeTrainingsAddActivity_ViewBinding(final ResumeTrainingsAddActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout or the view has another type. The quoted
    // description names the field in the error message.
    target.etCourse = Utils.findRequiredViewAsType(source, R.id.et_course_value, "field 'etCourse'", EditText.class);
    target.etInstitution = Utils.findRequiredViewAsType(source, R.id.et_institution_value, "field 'etInstitution'", EditText.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location_value, "field 'etLocation'", EditText.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime_value, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime_value, "field 'tvEndTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_value, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_startTime, "method 'onViewClick'");
    viewRlStartTime = view;
    // DebouncingOnClickListener drops further clicks until the main thread has posted again. This
    // works alongside the activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_endTime, "method 'onViewClick'");
    viewRlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onViewClick'");
    viewRlContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeTrainingsAddActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCourse = null;
    target.etInstitution = null;
    target.etLocation = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvContent = null;

    // Each row loses its listener before its reference is dropped, so the rows no longer point at
    // the activity.
    viewRlStartTime.setOnClickListener(null);
    viewRlStartTime = null;
    viewRlEndTime.setOnClickListener(null);
    viewRlEndTime = null;
    viewRlContent.setOnClickListener(null);
    viewRlContent = null;
  }
}

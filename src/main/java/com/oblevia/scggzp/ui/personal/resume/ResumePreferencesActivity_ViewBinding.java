/*
 * Binds eight value text views of a ResumePreferencesActivity and attaches click listeners to
 * eight row views, grouped into three handlers. Industry, salary type and salary go to
 * onViewClick1; position type, current status and duty time go to onViewClick2; position and
 * location go to onViewClick3. The row views are kept in private fields only so that unbind can
 * detach their listeners. Bind once on the UI thread after the layout is set, and call unbind at
 * most once.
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

public class ResumePreferencesActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the bindings are already
   * released.
   */
  private ResumePreferencesActivity target;

  /**
   * The constructor assigns all eight row fields, so unbind can dereference each of them without a
   * null check. They are assigned in handler-group order, not in the order declared here.
   */
  private View viewResumePreferencesIndustry;

  private View viewResumePreferencesPosition;

  private View viewResumePreferencesSalaryType;

  private View viewResumePreferencesSalary;

  private View viewResumePreferencesLocation;

  private View viewResumePreferencesPositionType;

  private View viewResumePreferencesCurrentStatus;

  private View viewResumePreferencesDutyTime;

  @UiThread
  public ResumePreferencesActivity_ViewBinding(ResumePreferencesActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumePreferencesActivity_ViewBinding(final ResumePreferencesActivity target, View source) {
    this.target = target;

    View view;
    // Each value view is looked up by its _value id. A missing id or a view of the wrong type
    // makes ButterKnife throw, naming the quoted field in the message.
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_industry_value, "field 'tvIndustry'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_position_value, "field 'tvPosition'", TextView.class);
    target.tvSalaryType = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_salaryType_value, "field 'tvSalaryType'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_salary_value, "field 'tvSalary'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_location_value, "field 'tvLocation'", TextView.class);
    target.tvPositionType = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_positionType_value, "field 'tvPositionType'", TextView.class);
    target.tvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_currentStatus_value, "field 'tvCurrentStatus'", TextView.class);
    target.tvDutyTime = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_dutyTime_value, "field 'tvDutyTime'", TextView.class);
    // A handler shared by several rows gets the clicked row as p0 and must use it, for example its
    // id, to know which row was tapped.
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_industry, "method 'onViewClick1'");
    viewResumePreferencesIndustry = view;
    // The debouncing listener ignores clicks that arrive before the re-enable task posted by the
    // previous click has run. This applies across all views using it, so quick repeated taps reach
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured target parameter, so the row keeps the activity reachable
        // until unbind removes this listener.
        target.onViewClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_salaryType, "method 'onViewClick1'");
    viewResumePreferencesSalaryType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_salary, "method 'onViewClick1'");
    viewResumePreferencesSalary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_positionType, "method 'onViewClick2'");
    viewResumePreferencesPositionType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_currentStatus, "method 'onViewClick2'");
    viewResumePreferencesCurrentStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_dutyTime, "method 'onViewClick2'");
    viewResumePreferencesDutyTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick2(p0);
      }
    });
    // Position and location are handled apart from the other rows, by onViewClick3.
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_position, "method 'onViewClick3'");
    viewResumePreferencesPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_location, "method 'onViewClick3'");
    viewResumePreferencesLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick3(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the activity into a local and clears the field before the nulling below. A repeated
    // call therefore throws instead of releasing twice.
    ResumePreferencesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to the bound value views, so later use through these fields
    // fails with a NullPointerException rather than touching views of a discarded layout.
    target.tvIndustry = null;
    target.tvPosition = null;
    target.tvSalaryType = null;
    target.tvSalary = null;
    target.tvLocation = null;
    target.tvPositionType = null;
    target.tvCurrentStatus = null;
    target.tvDutyTime = null;

    // Listeners are removed in the same order they were attached. Clearing each one drops the
    // listener's reference to the activity before the row field itself is nulled.
    viewResumePreferencesIndustry.setOnClickListener(null);
    viewResumePreferencesIndustry = null;
    viewResumePreferencesSalaryType.setOnClickListener(null);
    viewResumePreferencesSalaryType = null;
    viewResumePreferencesSalary.setOnClickListener(null);
    viewResumePreferencesSalary = null;
    viewResumePreferencesPositionType.setOnClickListener(null);
    viewResumePreferencesPositionType = null;
    viewResumePreferencesCurrentStatus.setOnClickListener(null);
    viewResumePreferencesCurrentStatus = null;
    viewResumePreferencesDutyTime.setOnClickListener(null);
    viewResumePreferencesDutyTime = null;
    viewResumePreferencesPosition.setOnClickListener(null);
    viewResumePreferencesPosition = null;
    viewResumePreferencesLocation.setOnClickListener(null);
    viewResumePreferencesLocation = null;
  }
}

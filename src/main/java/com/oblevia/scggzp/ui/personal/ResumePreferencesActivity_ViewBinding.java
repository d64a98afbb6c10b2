/*
 * Binds eight value TextViews of the preferences screen to ResumePreferencesActivity fields and
 * attaches click handlers to eight row layouts. The rows are split over three methods: industry,
 * salary type and salary call onViewClick1; position type, current status and duty time call
 * onViewClick2; position and location call onViewClick3. The one-argument constructor looks
 * everything up under the activity window's decor view. Each row view is saved in a field so
 * unbind can remove its listener, and unbind throws once the bindings are already cleared.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumePreferencesActivity_ViewBinding implements Unbinder {
  private ResumePreferencesActivity target;

  /**
   * Only the constructor's assignments tie each of these eight fields to a row. For example,
   * view7f080231 holds the industry row and view7f080235 the salary-type row.
   */
  private View view7f080231;

  private View view7f080215;

  private View view7f080233;

  private View view7f080230;

  private View view7f080234;

  private View view7f080236;

  private View view7f080235;

  private View view7f08022f;

  @UiThread
  public ResumePreferencesActivity_ViewBinding(ResumePreferencesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumePreferencesActivity_ViewBinding(final ResumePreferencesActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not a TextView, makes the lookup throw IllegalStateException
    // quoting the field name. The layout must therefore contain all eight value ids.
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_industry_value, "field 'tvIndustry'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_position_value, "field 'tvPosition'", TextView.class);
    target.tvSalaryType = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_salaryType_value, "field 'tvSalaryType'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_salary_value, "field 'tvSalary'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_location_value, "field 'tvLocation'", TextView.class);
    target.tvPositionType = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_positionType_value, "field 'tvPositionType'", TextView.class);
    target.tvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_currentStatus_value, "field 'tvCurrentStatus'", TextView.class);
    target.tvDutyTime = Utils.findRequiredViewAsType(source, R.id.tv_resume_preferences_dutyTime_value, "field 'tvDutyTime'", TextView.class);
    // Rows are looked up as plain Views because no field keeps them. Each handler receives the
    // clicked row, so one handler can serve several rows by branching on its id.
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_industry, "method 'onViewClick1'");
    view7f080231 = view;
    // A click that arrives before the main thread has run the re-enable task posted after the
    // previous click is ignored, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_salaryType, "method 'onViewClick1'");
    view7f080235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_salary, "method 'onViewClick1'");
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_positionType, "method 'onViewClick2'");
    view7f080230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_currentStatus, "method 'onViewClick2'");
    view7f080233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_dutyTime, "method 'onViewClick2'");
    view7f080215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_position, "method 'onViewClick3'");
    view7f080236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick3(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_resume_preferences_location, "method 'onViewClick3'");
    view7f08022f = view;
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
    ResumePreferencesActivity target = this.target;
    // Nulling target before anything else makes a repeated unbind throw here instead of touching
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndustry = null;
    target.tvPosition = null;
    target.tvSalaryType = null;
    target.tvSalary = null;
    target.tvLocation = null;
    target.tvPositionType = null;
    target.tvCurrentStatus = null;
    target.tvDutyTime = null;

    // Detaching each listener drops the reference it holds to the activity, so these row views
    // stop keeping the activity reachable.
    view7f080231.setOnClickListener(null);
    view7f080231 = null;
    view7f080235.setOnClickListener(null);
    view7f080235 = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
    view7f080230.setOnClickListener(null);
    view7f080230 = null;
    view7f080233.setOnClickListener(null);
    view7f080233 = null;
    view7f080215.setOnClickListener(null);
    view7f080215 = null;
    view7f080236.setOnClickListener(null);
    view7f080236 = null;
    view7f08022f.setOnClickListener(null);
    view7f08022f = null;
  }
}

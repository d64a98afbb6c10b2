/*
 * Connects JobFairCompanyJobAddActivity to its layout. It finds the title, headcount, education,
 * salary and insurance views by id and assigns them to the activity's fields. It then attaches
 * click listeners to the education, salary and insurance rows, and all three forward to
 * onViewClick1. unbind releases all of this and may run only once per binding.
 */
package com.oblevia.scggzp.ui.jobfair;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class JobFairCompanyJobAddActivity_ViewBinding implements Unbinder {
  private JobFairCompanyJobAddActivity target;

  /**
   * The row views are kept here so unbind can remove the listeners from the same objects later.
   */
  private View view2131296909;

  private View view2131296913;

  private View view2131296910;

  @UiThread
  public JobFairCompanyJobAddActivity_ViewBinding(JobFairCompanyJobAddActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobFairCompanyJobAddActivity_ViewBinding(final JobFairCompanyJobAddActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType raises an error when the id is missing or the view has another
    // type, and the quoted text names the field in that error.
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_jobfair_company_job_position_value, "field 'etPosition'", EditText.class);
    target.etPeopleAmount = Utils.findRequiredViewAsType(source, R.id.et_jobfair_company_job_peopleAmount_value, "field 'etPeopleAmount'", EditText.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_jobfair_company_job_education_value, "field 'tvEducation'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_jobfair_company_job_salary_value, "field 'tvSalary'", TextView.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_jobfair_company_job_insurance_value, "field 'tvInsurance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jobfair_company_job_education, "method 'onViewClick1'");
    view2131296909 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. It works alongside
    // the activity's own fast-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick1(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jobfair_company_job_salary, "method 'onViewClick1'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick1(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jobfair_company_job_insurance, "method 'onViewClick1'");
    view2131296910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick1(clicked);
      }
    });
  }

  /**
   * Throws if the bindings were already cleared. It drops the target first, then nulls the
   * activity's view fields and detaches each row listener so the views no longer reach the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    JobFairCompanyJobAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPosition = null;
    target.etPeopleAmount = null;
    target.tvEducation = null;
    target.tvSalary = null;
    target.tvInsurance = null;

    view2131296909.setOnClickListener(null);
    view2131296909 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
  }
}

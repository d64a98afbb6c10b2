/*
 * Connects ResumeWorkAddActivity to its layout by looking up seven views by ID and assigning them
 * to the activity's fields. It attaches debouncing click listeners to four rows, all routing to
 * onViewClick, and keeps those row views so unbind can detach the listeners. Construction must
 * happen after the activity's content view exists, because each lookup requires its view to be
 * present. unbind may run only once, since a second call finds the target cleared and throws.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeWorkAddActivity_ViewBinding implements Unbinder {
  private ResumeWorkAddActivity target;

  private View rlStartTimeView;
  private View rlEndTimeView;
  private View rlPositionTypeView;
  private View rlDescView;

  @UiThread
  public ResumeWorkAddActivity_ViewBinding(ResumeWorkAddActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeWorkAddActivity_ViewBinding(final ResumeWorkAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the ID is missing from
    // the layout or the view has another type.
    target.actvPosition = Utils.findRequiredViewAsType(source, R.id.actv_position_value, "field 'actvPosition'", AutoCompleteTextView.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company_value, "field 'etCompany'", EditText.class);
    target.etLeavingReason = Utils.findRequiredViewAsType(source, R.id.et_leavingReason_value, "field 'etLeavingReason'", EditText.class);
    target.tvPositionType = Utils.findRequiredViewAsType(source, R.id.tv_positionType_value, "field 'tvPositionType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime_value, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime_value, "field 'tvEndTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_value, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_startTime, "method 'onViewClick'");
    rlStartTimeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onViewClick is reached; this is
    // separate from the isFastDoubleClick check inside the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_endTime, "method 'onViewClick'");
    rlEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_positionType, "method 'onViewClick'");
    rlPositionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_desc, "method 'onViewClick'");
    rlDescView = view;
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
    ResumeWorkAddActivity target = this.target;
    // Clearing target first makes a second call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actvPosition = null;
    target.etCompany = null;
    target.etLeavingReason = null;
    target.tvPositionType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvDesc = null;

    // Removes each listener so the row views no longer refer back to the activity.
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlEndTimeView.setOnClickListener(null);
    rlEndTimeView = null;
    rlPositionTypeView.setOnClickListener(null);
    rlPositionTypeView = null;
    rlDescView.setOnClickListener(null);
    rlDescView = null;
  }
}

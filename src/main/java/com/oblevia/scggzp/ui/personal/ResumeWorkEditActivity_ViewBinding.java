/*
 * Connects ResumeWorkEditActivity to its layout. The constructor looks up each required view in
 * the source view and stores it in the activity's fields. It also attaches a debouncing click
 * listener to five views, and all five forward to the activity's single onViewClick handler, which
 * has to tell the clicks apart by the view it receives. Those five views are kept here as well so
 * that unbind can detach their listeners. Construct once after the activity's content is set, and
 * call unbind once when the activity is torn down; a second unbind throws.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeWorkEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null and uses that null to detect a
   * repeated call.
   */
  private ResumeWorkEditActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners later.
   */
  private View btnDeleteClick;
  private View rlStartTimeClick;
  private View rlEndTimeClick;
  private View rlPositionTypeClick;
  private View rlDescClick;

  @UiThread
  public ResumeWorkEditActivity_ViewBinding(ResumeWorkEditActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeWorkEditActivity_ViewBinding(final ResumeWorkEditActivity target, View source) {
    this.target = target;

    View view;
    // Each description string names the field or method being bound, for use in the error raised
    // when the view is missing from the layout.
    target.actvPosition = Utils.findRequiredViewAsType(source, R.id.actv_position_value, "field 'actvPosition'", AutoCompleteTextView.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company_value, "field 'etCompany'", EditText.class);
    target.etLeavingReason = Utils.findRequiredViewAsType(source, R.id.et_leavingReason_value, "field 'etLeavingReason'", EditText.class);
    target.tvPositionType = Utils.findRequiredViewAsType(source, R.id.tv_positionType_value, "field 'tvPositionType'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime_value, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime_value, "field 'tvEndTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc_value, "field 'tvDesc'", TextView.class);
    // The delete button is both a field and a click target, so it is looked up once as a plain
    // view, cast for the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteClick = view;
    // Each listener captures the final target, so it keeps the activity reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This layout is bound only as a field and gets no click listener.
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_startTime, "method 'onViewClick'");
    rlStartTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_endTime, "method 'onViewClick'");
    rlEndTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_positionType, "method 'onViewClick'");
    rlPositionTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_desc, "method 'onViewClick'");
    rlDescClick = view;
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
    ResumeWorkEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind fails the check above instead of
    // running again.
    this.target = null;

    target.actvPosition = null;
    target.etCompany = null;
    target.etLeavingReason = null;
    target.tvPositionType = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvDesc = null;
    target.btnDelete = null;
    target.rlDelete = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    btnDeleteClick.setOnClickListener(null);
    btnDeleteClick = null;
    rlStartTimeClick.setOnClickListener(null);
    rlStartTimeClick = null;
    rlEndTimeClick.setOnClickListener(null);
    rlEndTimeClick = null;
    rlPositionTypeClick.setOnClickListener(null);
    rlPositionTypeClick = null;
    rlDescClick.setOnClickListener(null);
    rlDescClick = null;
  }
}

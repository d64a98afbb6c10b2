/*
 * Binds ResumeTrainingsEditActivity's views. It wires the same six inputs and three row clicks as
 * the add screen. It also adds a delete button, which is stored in a field and routed to
 * onViewClick, and a delete row, which is stored without a listener. unbind clears the fields and
 * listeners and throws if it is called twice.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeTrainingsEditActivity_ViewBinding implements Unbinder {
  private ResumeTrainingsEditActivity target;

  /**
   * Raw view behind btnDelete, kept so unbind can remove its listener.
   */
  private View viewBtnDelete;

  private View viewRlStartTime;

  private View viewRlEndTime;

  private View viewRlContent;

  @UiThread
  public ResumeTrainingsEditActivity_ViewBinding(ResumeTrainingsEditActivity target) {
    // Searches from the window's decor view, so the layout must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeTrainingsEditActivity_ViewBinding(final ResumeTrainingsEditActivity target, View source) {
    this.target = target;

    View view;
    target.etCourse = Utils.findRequiredViewAsType(source, R.id.et_course_value, "field 'etCourse'", EditText.class);
    target.etInstitution = Utils.findRequiredViewAsType(source, R.id.et_institution_value, "field 'etInstitution'", EditText.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location_value, "field 'etLocation'", EditText.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime_value, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime_value, "field 'tvEndTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content_value, "field 'tvContent'", TextView.class);
    // The description covers both the field and the method, so an error message fits either use.
    // castView then checks that the found view really is a Button.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    viewBtnDelete = view;
    // Each listener passes the clicked view along, so onViewClick can tell the delete button from
    // the rows by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // rlDelete is stored only as a field; no click handling is attached to it here.
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_startTime, "method 'onViewClick'");
    viewRlStartTime = view;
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
    ResumeTrainingsEditActivity target = this.target;
    // target also serves as the bound flag; it is null after the first unbind, so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCourse = null;
    target.etInstitution = null;
    target.etLocation = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvContent = null;
    target.btnDelete = null;
    target.rlDelete = null;

    // Each stored view loses its click listener before the reference is cleared, so nothing keeps
    // calling onViewClick on the old activity.
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewRlStartTime.setOnClickListener(null);
    viewRlStartTime = null;
    viewRlEndTime.setOnClickListener(null);
    viewRlEndTime = null;
    viewRlContent.setOnClickListener(null);
    viewRlContent = null;
  }
}

/*
 * Binds the education-edit screen's views to fields of a ResumeEducationEditActivity and sends
 * taps on five views to its onViewClick method. The two-argument constructor does every lookup
 * under a given root view, and the one-argument form uses the activity window's decor view as that
 * root. Each clickable view is kept in a field so that unbind can detach its listener. unbind may
 * succeed only once per binding.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeEducationEditActivity_ViewBinding implements Unbinder {
  private ResumeEducationEditActivity target;

  /**
   * view7f080292 holds the delete button. The other four View fields hold the degree, start-time,
   * end-time and remark rows, and each is kept only for unbind.
   */
  private View view7f080292;

  private View view7f080229;

  private View view7f0801ca;

  private View view7f080200;

  private View view7f0801cc;

  @UiThread
  public ResumeEducationEditActivity_ViewBinding(ResumeEducationEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeEducationEditActivity_ViewBinding(final ResumeEducationEditActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, makes the lookup throw IllegalStateException
    // naming the quoted field. A layout without any of these ids therefore fails here.
    target.actvSchool = Utils.findRequiredViewAsType(source, R.id.actv_school_value, "field 'actvSchool'", AutoCompleteTextView.class);
    target.actvMajor = Utils.findRequiredViewAsType(source, R.id.actv_major_value, "field 'actvMajor'", AutoCompleteTextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree_value, "field 'tvDegree'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime_value, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime_value, "field 'tvEndTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark_value, "field 'tvRemark'", TextView.class);
    // btn_delete is both a field and a click source, so it is looked up once as a View, cast to
    // Button for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view7f080292 = view;
    // All five listeners call the same onViewClick, so the activity can only tell them apart by
    // the clicked view's id. The debouncing base drops clicks that arrive before its posted
    // re-enable task has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_degree, "method 'onViewClick'");
    view7f080229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_startTime, "method 'onViewClick'");
    view7f0801ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_endTime, "method 'onViewClick'");
    view7f080200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remark, "method 'onViewClick'");
    view7f0801cc = view;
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
    ResumeEducationEditActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actvSchool = null;
    target.actvMajor = null;
    target.tvDegree = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvRemark = null;
    target.btnDelete = null;
    target.rlDelete = null;

    // Removing each listener drops that anonymous listener's reference to the activity.
    view7f080292.setOnClickListener(null);
    view7f080292 = null;
    view7f080229.setOnClickListener(null);
    view7f080229 = null;
    view7f0801ca.setOnClickListener(null);
    view7f0801ca = null;
    view7f080200.setOnClickListener(null);
    view7f080200 = null;
    view7f0801cc.setOnClickListener(null);
    view7f0801cc = null;
  }
}

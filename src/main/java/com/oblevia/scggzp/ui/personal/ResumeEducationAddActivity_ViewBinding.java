/*
 * Wires the education-add screen to its layout: it fills six view fields of the activity and sends
 * clicks on the degree, start, end and remark rows to onViewClick through debouncing listeners. It
 * keeps the four clicked views so that unbind can detach their listeners and clear every field it
 * set.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeEducationAddActivity_ViewBinding implements Unbinder {
    private ResumeEducationAddActivity target;

    private View viewDegree;
    private View viewStartTime;
    private View viewEndTime;
    private View viewRemark;

    @UiThread
    public ResumeEducationAddActivity_ViewBinding(ResumeEducationAddActivity target) {
        // With only the activity given, the window's decor view is the root searched for every
        // view id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResumeEducationAddActivity_ViewBinding(final ResumeEducationAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.actvSchool = Utils.findRequiredViewAsType(source, R.id.actv_school_value, "field 'actvSchool'", AutoCompleteTextView.class);
        target.actvMajor = Utils.findRequiredViewAsType(source, R.id.actv_major_value, "field 'actvMajor'", AutoCompleteTextView.class);
        target.tvDegree = Utils.findRequiredViewAsType(source, R.id.tv_degree_value, "field 'tvDegree'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime_value, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime_value, "field 'tvEndTime'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark_value, "field 'tvRemark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_degree, "method 'onViewClick'");
        viewDegree = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, on top of the activity's own double-click check. All four rows call the same
        // method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_startTime, "method 'onViewClick'");
        viewStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_endTime, "method 'onViewClick'");
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_remark, "method 'onViewClick'");
        viewRemark = view;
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
        ResumeEducationAddActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.actvSchool = null;
        target.actvMajor = null;
        target.tvDegree = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvRemark = null;

        // Detaching the listeners drops their hold on the activity, and clearing the saved views
        // ends this object's hold on the layout.
        viewDegree.setOnClickListener(null);
        viewDegree = null;
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewRemark.setOnClickListener(null);
        viewRemark = null;
    }
}

/*
 * Binds a JobDetailActivity layout to the activity. It stores eleven views in the activity's
 * fields and sends clicks on five views to the activity's onViewClick. The constructor does all
 * the binding at once. unbind later clears those fields, detaches every listener, and may run only
 * once per binding.
 */
package com.oblevia.scggzp.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class JobDetailActivity_ViewBinding implements Unbinder {
  private JobDetailActivity target;

  /**
   * The clickable views are also kept here so unbind can remove their listeners after target's
   * fields are cleared. rl_5 and three of the others have no field on the activity at all.
   */
  private View rlJobAddressView;
  private View rl5View;
  private View rlFavoritesView;
  private View rlApplyJobView;
  private View rlOnlineChatView;

  @UiThread
  public JobDetailActivity_ViewBinding(JobDetailActivity target) {
    // Searches the whole window decor view, so every bound id must be present in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JobDetailActivity_ViewBinding(final JobDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type. The quoted
    // text names the field or method in that error message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
    target.tvPositionName = Utils.findRequiredViewAsType(source, R.id.tv_positionName, "field 'tvPositionName'", TextView.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
    target.tvRequirements = Utils.findRequiredViewAsType(source, R.id.tv_requirements, "field 'tvRequirements'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'tvCompanyName'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvJobAddress = Utils.findRequiredViewAsType(source, R.id.tv_job_address, "field 'tvJobAddress'", TextView.class);
    target.view11 = Utils.findRequiredView(source, R.id.rl_11, "field 'view11'");
    // rl_12 is both a field and a click target. It is found once, with a description naming both,
    // then cast to RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.rl_12, "field 'rlJobAddress' and method 'onViewClick'");
    target.rlJobAddress = Utils.castView(view, R.id.rl_12, "field 'rlJobAddress'", RelativeLayout.class);
    rlJobAddressView = view;
    // The debouncing listener ignores further clicks on any debounced view until a post on the
    // main thread re-enables them. It then forwards the clicked view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on only listeners are set. All five listeners call the same onViewClick, and the
    // clicked view passed in is the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.rl_5, "method 'onViewClick'");
    rl5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_favorites, "method 'onViewClick'");
    rlFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_applyJob, "method 'onViewClick'");
    rlApplyJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_onlineChat, "method 'onViewClick'");
    rlOnlineChatView = view;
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
    JobDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.ivGroup = null;
    target.tvPositionName = null;
    target.tvSalary = null;
    target.tvRequirements = null;
    target.tvCompanyName = null;
    target.tvGroup = null;
    target.tvDesc = null;
    target.tvJobAddress = null;
    target.view11 = null;
    target.rlJobAddress = null;

    // Each anonymous listener captures the final target, so a view whose listener stayed attached
    // would keep the activity reachable after unbinding.
    rlJobAddressView.setOnClickListener(null);
    rlJobAddressView = null;
    rl5View.setOnClickListener(null);
    rl5View = null;
    rlFavoritesView.setOnClickListener(null);
    rlFavoritesView = null;
    rlApplyJobView.setOnClickListener(null);
    rlApplyJobView = null;
    rlOnlineChatView.setOnClickListener(null);
    rlOnlineChatView = null;
  }
}

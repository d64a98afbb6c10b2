/*
 * Connects an ExpertDetailActivity to its views and sends clicks on the consult button to its
 * onViewClick. Unbind later undoes all of this. The one-argument constructor searches under the
 * window's decor view. The two-argument one searches the given root, and each lookup throws if the
 * view is absent or has another type. The button view is kept so unbind can detach its listener,
 * and unbind may run only once.
 */
package com.oblevia.scggzp.ui.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ExpertDetailActivity_ViewBinding implements Unbinder {
  private ExpertDetailActivity target;

  /**
   * Holds the consult button so unbind can remove its click listener after the activity fields are
   * nulled.
   */
  private View view2131297241;

  @UiThread
  public ExpertDetailActivity_ViewBinding(ExpertDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertDetailActivity_ViewBinding(final ExpertDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_workUnit, "field 'tvWorkUnit'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.tvConsultTimes = Utils.findRequiredViewAsType(source, R.id.tv_consultTimes, "field 'tvConsultTimes'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_consult_btn, "field 'tvConsultBtn' and method 'onViewClick'");
    target.tvConsultBtn = Utils.castView(view, R.id.tv_consult_btn, "field 'tvConsultBtn'", TextView.class);
    view2131297241 = view;
    // The debouncing listener filters rapid repeat clicks before passing the view on to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ExpertDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above instead of
    // running twice.
    this.target = null;

    target.ivPhoto = null;
    target.tvName = null;
    target.tvWorkUnit = null;
    target.tvCity = null;
    target.tvDistrict = null;
    target.tvIntro = null;
    target.tvConsultTimes = null;
    target.tvConsultBtn = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view2131297241.setOnClickListener(null);
    view2131297241 = null;
  }
}

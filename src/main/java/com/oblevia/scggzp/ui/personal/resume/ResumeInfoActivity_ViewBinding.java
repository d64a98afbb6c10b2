/*
 * Binds the resume info screen's views onto fields of a ResumeInfoActivity, wires six clickable
 * views to its two click handlers, and undoes all of it in unbind. The constructor looks up each
 * view by id under a root view. It assigns the typed views to the activity's fields and keeps the
 * six clickable views in private fields of its own, so that unbind can later detach their
 * listeners. Create it once on the UI thread after the activity's layout is in place, and call
 * unbind at most once.
 */
package com.oblevia.scggzp.ui.personal.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class ResumeInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and is the first thing cleared in
   * unbind, so a null value means the bindings have already been released.
   */
  private ResumeInfoActivity target;

  /**
   * This and the five View fields below hold the click sources only so that unbind can remove
   * their listeners. The activity never gets these views as fields, only as the argument passed to
   * its click methods.
   */
  private View viewEditPersonalInfo;

  private View viewEditResumeBasicInfo;

  private View viewEditPreferences;

  private View viewAddEducation;

  private View viewAddWork;

  private View viewAddTrainings;

  @UiThread
  public ResumeInfoActivity_ViewBinding(ResumeInfoActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched across the whole
    // window. The activity's content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResumeInfoActivity_ViewBinding(final ResumeInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn. Each one is copied into its own field before its
    // listener is attached.
    View view;
    // Every lookup is required. If no view with that id exists under source, or the view is not of
    // the given class, ButterKnife throws an exception whose message includes the description
    // string, for example field 'ivPhoto'.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.iviIdcardAttachment = Utils.findRequiredViewAsType(source, R.id.iv_idcardAttachment, "field 'iviIdcardAttachment'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvResumeDesc = Utils.findRequiredViewAsType(source, R.id.tv_resumeDesc, "field 'tvResumeDesc'", TextView.class);
    target.tvCurrentStatus = Utils.findRequiredViewAsType(source, R.id.tv_currentStatus, "field 'tvCurrentStatus'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvResumeBasicInfoSelReview = Utils.findRequiredViewAsType(source, R.id.tv_resumeBasicInfo_selfReview, "field 'tvResumeBasicInfoSelReview'", TextView.class);
    target.tvPreferencesIndustry = Utils.findRequiredViewAsType(source, R.id.tv_preferences_industry, "field 'tvPreferencesIndustry'", TextView.class);
    target.tvPreferencesLocation = Utils.findRequiredViewAsType(source, R.id.tv_preferences_location, "field 'tvPreferencesLocation'", TextView.class);
    target.tvPreferencesPosition = Utils.findRequiredViewAsType(source, R.id.tv_preferences_position, "field 'tvPreferencesPosition'", TextView.class);
    target.tvPreferencesSalary = Utils.findRequiredViewAsType(source, R.id.tv_preferences_salary, "field 'tvPreferencesSalary'", TextView.class);
    target.rlEditPersonalInfo = Utils.findRequiredViewAsType(source, R.id.rl_edit_personalInfo, "field 'rlEditPersonalInfo'", RelativeLayout.class);
    target.rlEditResumeBasicInfo = Utils.findRequiredViewAsType(source, R.id.rl_edit_resumeBasicInfo, "field 'rlEditResumeBasicInfo'", RelativeLayout.class);
    target.rlEditpreferences = Utils.findRequiredViewAsType(source, R.id.rl_edit_preferences, "field 'rlEditpreferences'", RelativeLayout.class);
    target.rlAddEducation = Utils.findRequiredViewAsType(source, R.id.rl_add_education, "field 'rlAddEducation'", RelativeLayout.class);
    target.rlAddWork = Utils.findRequiredViewAsType(source, R.id.rl_add_work, "field 'rlAddWork'", RelativeLayout.class);
    target.rlAddTrainings = Utils.findRequiredViewAsType(source, R.id.rl_add_trainings, "field 'rlAddTrainings'", RelativeLayout.class);
    target.btnFavorite = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'btnFavorite'", Button.class);
    target.btnCommunication = Utils.findRequiredViewAsType(source, R.id.btn_communication, "field 'btnCommunication'", Button.class);
    target.llBtnMenu = Utils.findRequiredViewAsType(source, R.id.ll_btn_menu, "field 'llBtnMenu'", LinearLayout.class);
    // The three edit views all go to onViewClick, and the three add views below go to
    // onViewClick2. Each handler receives the clicked view as p0 and must tell its sources apart
    // itself, for example by id.
    view = Utils.findRequiredView(source, R.id.tv_edit_personalInfo, "method 'onViewClick'");
    viewEditPersonalInfo = view;
    // ButterKnife's debouncing listener drops any click that arrives before the main thread has
    // run the re-enable task posted by the previous click. That flag is shared by every view using
    // this listener, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter, captured by this listener. The view therefore
        // keeps the activity reachable until unbind clears the listener.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_resumeBasicInfo, "method 'onViewClick'");
    viewEditResumeBasicInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_preferences, "method 'onViewClick'");
    viewEditPreferences = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_education, "method 'onViewClick2'");
    viewAddEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_work, "method 'onViewClick2'");
    viewAddWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_trainings, "method 'onViewClick2'");
    viewAddTrainings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick2(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the code below can still reach the
    // activity. Clearing the field first means a second call to unbind hits the exception on the
    // next line instead of running again.
    ResumeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to views of the old layout. Any
    // later access through these fields fails with a NullPointerException instead of touching a
    // stale view.
    target.ivPhoto = null;
    target.iviIdcardAttachment = null;
    target.tvName = null;
    target.tvResumeDesc = null;
    target.tvCurrentStatus = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvResumeBasicInfoSelReview = null;
    target.tvPreferencesIndustry = null;
    target.tvPreferencesLocation = null;
    target.tvPreferencesPosition = null;
    target.tvPreferencesSalary = null;
    target.rlEditPersonalInfo = null;
    target.rlEditResumeBasicInfo = null;
    target.rlEditpreferences = null;
    target.rlAddEducation = null;
    target.rlAddWork = null;
    target.rlAddTrainings = null;
    target.btnFavorite = null;
    target.btnCommunication = null;
    target.llBtnMenu = null;

    // Removing each listener breaks the path from view to activity that the anonymous listener
    // holds. The fields cannot be null here, because a successful constructor assigned all six.
    viewEditPersonalInfo.setOnClickListener(null);
    viewEditPersonalInfo = null;
    viewEditResumeBasicInfo.setOnClickListener(null);
    viewEditResumeBasicInfo = null;
    viewEditPreferences.setOnClickListener(null);
    viewEditPreferences = null;
    viewAddEducation.setOnClickListener(null);
    viewAddEducation = null;
    viewAddWork.setOnClickListener(null);
    viewAddWork = null;
    viewAddTrainings.setOnClickListener(null);
    viewAddTrainings = null;
  }
}

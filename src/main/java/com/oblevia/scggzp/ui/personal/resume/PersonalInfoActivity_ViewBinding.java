/*
 * Connects a PersonalInfoActivity to the views of its layout and forwards their events to it. The
 * constructor looks up each required view under a root, stores it on the activity's fields, and
 * attaches listeners. Text watchers on the ID card and name inputs call the activity's
 * afterTextChanged handlers. Debounced click listeners on the two pictures call onImageViewClick,
 * and those on the five rows call onViewClick. The views that received listeners are kept here so
 * unbind() can detach exactly those listeners and then clear every reference, and unbind() may run
 * only once.
 */
package com.oblevia.scggzp.ui.personal.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Views that got a listener are held until unbind() so it can detach them; the activity's own
   * fields are cleared separately.
   */
  private View view2131296474;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added; a newly built watcher would not match.
   */
  private TextWatcher view2131296474TextWatcher;

  private View view2131296475;

  private TextWatcher view2131296475TextWatcher;

  private View view2131296624;

  private View view2131296625;

  private View view2131296943;

  private View view2131296942;

  private View view2131296949;

  private View view2131296948;

  private View view2131296941;

  /**
   * With no explicit root, the window's decor view is searched, so the activity's content must
   * already be set when this runs or the required lookups fail.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the description string names
    // the field and method in that error; castView then checks that the view is an EditText.
    view = Utils.findRequiredView(source, R.id.et_personal_idCard_value, "field 'etIdCard' and method 'afterTextChangedIdCard'");
    target.etIdCard = Utils.castView(view, R.id.et_personal_idCard_value, "field 'etIdCard'", EditText.class);
    view2131296474 = view;
    // Only afterTextChanged forwards to the activity and the other two callbacks are left empty,
    // so the activity gets the whole edited text after each change, not the individual edits.
    view2131296474TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChangedIdCard(editable);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296474TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_personal_name_value, "field 'etName' and method 'afterTextChangedName'");
    target.etName = Utils.castView(view, R.id.et_personal_name_value, "field 'etName'", EditText.class);
    view2131296475 = view;
    view2131296475TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterTextChangedName(editable);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296475TextWatcher);
    // Both pictures go to the same onImageViewClick, so the activity must tell them apart by the
    // view passed in. DebouncingOnClickListener drops repeat taps that come in quick succession,
    // so a double tap triggers one action.
    view = Utils.findRequiredView(source, R.id.iv_personal_idCardAttachment_value, "field 'ivIdCardAttachment' and method 'onImageViewClick'");
    target.ivIdCardAttachment = Utils.castView(view, R.id.iv_personal_idCardAttachment_value, "field 'ivIdCardAttachment'", ImageView.class);
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal_profilePicture_value, "field 'ivProfilePicture' and method 'onImageViewClick'");
    target.ivProfilePicture = Utils.castView(view, R.id.iv_personal_profilePicture_value, "field 'ivProfilePicture'", ImageView.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageViewClick(p0);
      }
    });
    // These five text views only display values, so they are bound as fields with no listener and
    // need nothing detached later.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_personal_address_value, "field 'tvAddress'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_personal_education_value, "field 'tvEducation'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_personal_gender_value, "field 'tvGender'", TextView.class);
    target.tvResidence = Utils.findRequiredViewAsType(source, R.id.tv_personal_residence_value, "field 'tvResidence'", TextView.class);
    target.tvWorkExperience = Utils.findRequiredViewAsType(source, R.id.tv_personal_workExperience_value, "field 'tvWorkExperience'", TextView.class);
    // The five rows get no field on the activity; they are looked up only to receive a click, and
    // all share onViewClick, which has to branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.rl_personal_gender, "method 'onViewClick'");
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_education, "method 'onViewClick'");
    view2131296942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_workExperience, "method 'onViewClick'");
    view2131296949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_residence, "method 'onViewClick'");
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_address, "method 'onViewClick'");
    view2131296941 = view;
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
    // Copying target to a local and clearing the field first makes a second call see null and
    // throw instead of touching the views twice.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases its views after unbinding; any later use of them
    // through the activity finds null.
    target.etIdCard = null;
    target.etName = null;
    target.ivIdCardAttachment = null;
    target.ivProfilePicture = null;
    target.tvAddress = null;
    target.tvEducation = null;
    target.tvGender = null;
    target.tvResidence = null;
    target.tvWorkExperience = null;

    ((TextView) view2131296474).removeTextChangedListener(view2131296474TextWatcher);
    // The watcher is nulled only after the removal above, because removal needs that same
    // instance.
    view2131296474TextWatcher = null;
    view2131296474 = null;
    ((TextView) view2131296475).removeTextChangedListener(view2131296475TextWatcher);
    view2131296475TextWatcher = null;
    view2131296475 = null;
    // A null click listener detaches the debounced forwarder, so a tap after unbinding cannot
    // reach the cleared activity.
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296942.setOnClickListener(null);
    view2131296942 = null;
    view2131296949.setOnClickListener(null);
    view2131296949 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
  }
}

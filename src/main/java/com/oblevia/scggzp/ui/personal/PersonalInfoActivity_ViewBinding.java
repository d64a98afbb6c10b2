/*
 * Connects a PersonalInfoActivity to the views in its layout. The constructor looks up each
 * required view, stores it in the activity's fields, and attaches listeners that forward edits and
 * clicks to the activity's handlers; unbind later detaches those listeners and clears the fields.
 * The two text fields report changes through afterTextChangedIdCard and afterTextChangedName. The
 * two image views share onImageViewClick and the five row layouts share onViewClick, so those
 * handlers must tell the source apart by the view they receive. unbind may be called only once,
 * after the constructor has run.
 */
package com.oblevia.scggzp.ui.personal;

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

/**
 * Keeps each bound view and each text watcher in its own field because unbind needs those very
 * instances to remove the listeners. The activity fields alone are not enough, since the row
 * layouts are never stored on the activity.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View view2131296474;

  private TextWatcher view2131296474TextWatcher;

  private View view2131296475;

  private TextWatcher view2131296475TextWatcher;

  private View view2131296624;

  private View view2131296625;

  private View view2131296943;

  private View view2131296942;

  private View view2131296941;

  private View view2131296948;

  private View view2131296949;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the search root, so views are looked up anywhere in the
    // activity's window. The activity's content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this field and method if the layout lacks
    // the view, and castView checks that it is an EditText. A layout change that drops or retypes
    // this view therefore fails here at binding time rather than at first use.
    view = Utils.findRequiredView(source, R.id.et_personal_idCard_value, "field 'etIdCard' and method 'afterTextChangedIdCard'");
    target.etIdCard = Utils.castView(view, R.id.et_personal_idCard_value, "field 'etIdCard'", EditText.class);
    view2131296474 = view;
    // Only afterTextChanged forwards to the activity, and it receives the final Editable after
    // every change. TextView.setText also notifies watchers, so the handler runs on changes made
    // from code as well as by typing.
    view2131296474TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedIdCard(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296474TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_personal_name_value, "field 'etName' and method 'afterTextChangedName'");
    target.etName = Utils.castView(view, R.id.et_personal_name_value, "field 'etName'", EditText.class);
    view2131296475 = view;
    view2131296475TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChangedName(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131296475TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_personal_idCardAttachment_value, "field 'ivIdCardAttachment' and method 'onImageViewClick'");
    target.ivIdCardAttachment = Utils.castView(view, R.id.iv_personal_idCardAttachment_value, "field 'ivIdCardAttachment'", ImageView.class);
    view2131296624 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable step it posts to
    // the main thread has run, so a rapid double tap reaches onImageViewClick once.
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
    // These text views are bound by type only and get no listener, so unbind just nulls them.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_personal_address_value, "field 'tvAddress'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_personal_education_value, "field 'tvEducation'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_personal_gender_value, "field 'tvGender'", TextView.class);
    target.tvResidence = Utils.findRequiredViewAsType(source, R.id.tv_personal_residence_value, "field 'tvResidence'", TextView.class);
    target.tvWorkExperience = Utils.findRequiredViewAsType(source, R.id.tv_personal_workExperience_value, "field 'tvWorkExperience'", TextView.class);
    // Row layouts are kept only in this binding, not on the activity, because only the click
    // method is bound to them.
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
    // Copying target and nulling the field first makes a second call fail with
    // IllegalStateException instead of touching views that were already released.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    // The watchers are removed using the same instances that were added, then nulled, which drops
    // this binding's reference to the anonymous watchers that captured the activity.
    view2131296474TextWatcher = null;
    view2131296474 = null;
    ((TextView) view2131296475).removeTextChangedListener(view2131296475TextWatcher);
    view2131296475TextWatcher = null;
    view2131296475 = null;
    // Clearing each click listener releases the anonymous listener holding the captured target, so
    // the views no longer keep the activity reachable through it.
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

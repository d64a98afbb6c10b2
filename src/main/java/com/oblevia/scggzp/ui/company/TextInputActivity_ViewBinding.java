/*
 * Binds the text input activity's content edit field and count tip label by looking them up under
 * the given root view, and forwards the edit field's text changes to two of the activity's methods
 * through one watcher. The bound view and the watcher are kept in fields so that unbind can detach
 * that same watcher and clear every reference. Unbind works once: a second call throws because the
 * target is already null.
 */
package com.oblevia.scggzp.ui.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

public class TextInputActivity_ViewBinding implements Unbinder {
  private TextInputActivity target;

  private View view2131297144;

  private TextWatcher view2131297144TextWatcher;

  @UiThread
  public TextInputActivity_ViewBinding(TextInputActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextInputActivity_ViewBinding(final TextInputActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_input_et_content, "field 'mEtContent', method 'textChangedResumeContent', and method 'afterTextChangedResumeContent'");
    target.mEtContent = Utils.castView(view, R.id.text_input_et_content, "field 'mEtContent'", EditText.class);
    // The view and the watcher are stored so unbind can remove exactly this listener instance.
    view2131297144 = view;
    view2131297144TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
        target.textChangedResumeContent(p1, p2, p3, p4);
      }

      @Override
      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
      }

      @Override
      public void afterTextChanged(Editable p1) {
        target.afterTextChangedResumeContent(p1);
      }
    };
    ((TextView) view).addTextChangedListener(view2131297144TextWatcher);
    target.mTvContentCountTip = Utils.findRequiredViewAsType(source, R.id.text_input_txt_count_tip, "field 'mTvContentCountTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextInputActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvContentCountTip = null;

    ((TextView) view2131297144).removeTextChangedListener(view2131297144TextWatcher);
    view2131297144TextWatcher = null;
    view2131297144 = null;
  }
}

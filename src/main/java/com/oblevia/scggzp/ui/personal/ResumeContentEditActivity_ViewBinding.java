/*
 * Wires ResumeContentEditActivity to its layout. It looks up the edit box and the count label,
 * stores them in the activity's fields, and attaches one TextWatcher that forwards text changes to
 * textChangedResumeContent and afterTextChangedResumeContent. unbind reverses this by clearing the
 * fields and detaching the watcher, and it may run only once.
 */
package com.oblevia.scggzp.ui.personal;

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

public class ResumeContentEditActivity_ViewBinding implements Unbinder {
    private ResumeContentEditActivity target;

    private View view2131296476;
    private TextWatcher view2131296476TextWatcher;

    @UiThread
    public ResumeContentEditActivity_ViewBinding(ResumeContentEditActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResumeContentEditActivity_ViewBinding(final ResumeContentEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the layout lacks the id, so the layout
        // must contain both views.
        view = Utils.findRequiredView(source, R.id.et_resume_content, "field 'etResumeContent', method 'textChangedResumeContent', and method 'afterTextChangedResumeContent'");
        target.etResumeContent = Utils.castView(view, R.id.et_resume_content, "field 'etResumeContent'", EditText.class);
        view2131296476 = view;
        // beforeTextChanged is left empty; the other two callbacks call the activity's annotated
        // methods in the order the EditText fires them.
        view2131296476TextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.textChangedResumeContent(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterTextChangedResumeContent(s);
            }
        };
        ((TextView) view).addTextChangedListener(view2131296476TextWatcher);
        target.tvResumeContentCountTip = Utils.findRequiredViewAsType(source, R.id.tv_resume_content_count_tip, "field 'tvResumeContentCountTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResumeContentEditActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etResumeContent = null;
        target.tvResumeContentCountTip = null;

        ((TextView) view2131296476).removeTextChangedListener(view2131296476TextWatcher);
        view2131296476TextWatcher = null;
        view2131296476 = null;
    }
}

/*
 * Connects PersonalHomeActivity to its layout by finding the back icon and the search box by id
 * and assigning them to ivBack and etKeywords. Clicks on either view go to onViewClick1, and
 * editor actions on the search box go to onEditorAction. unbind clears those fields and listeners
 * so the views no longer call back into the activity.
 */
package com.oblevia.scggzp.ui.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;
import com.oblevia.scggzp.views.SuperEditText;

public class PersonalHomeActivity_ViewBinding implements Unbinder {
    private PersonalHomeActivity target;

    private View ivBackView;
    private TextView etKeywordsView;

    @UiThread
    public PersonalHomeActivity_ViewBinding(PersonalHomeActivity target) {
        // Without an explicit source view, the window's decor view is searched, so the whole
        // activity layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalHomeActivity_ViewBinding(final PersonalHomeActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_expert_title_bar_back, "field 'ivBack' and method 'onViewClick1'");
        target.ivBack = Utils.castView(view, R.id.iv_expert_title_bar_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debouncing drops rapid repeated clicks, so a double tap on back calls onViewClick1 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_expert_search_keywords, "field 'etKeywords', method 'onViewClick1', and method 'onEditorAction'");
        target.etKeywords = Utils.castView(view, R.id.et_expert_search_keywords, "field 'etKeywords'", SuperEditText.class);
        etKeywordsView = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick1(p0);
            }
        });
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // The activity's return value is passed through, so false lets the editor's
                // default action handling continue.
                return target.onEditorAction(p0, p1, p2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalHomeActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etKeywords = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        etKeywordsView.setOnClickListener(null);
        ((TextView) etKeywordsView).setOnEditorActionListener(null);
        etKeywordsView = null;
    }
}

/*
 * Binds the detail activity's four text views and its WebView from a source view tree into the
 * activity's fields, and clears them again on unbind. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. Each lookup throws if its id is
 * missing or the view has another type.
 */
package com.oblevia.scggzp.ui.expert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevia.scggzp.R;

/**
 * 职业培训
 */
public class ZypxDetailActivity_ViewBinding implements Unbinder {
    private ZypxDetailActivity target;

    @UiThread
    public ZypxDetailActivity_ViewBinding(ZypxDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZypxDetailActivity_ViewBinding(ZypxDetailActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvClassTotal = Utils.findRequiredViewAsType(source, R.id.tv_classTotal, "field 'tvClassTotal'", TextView.class);
        target.tvClassTime = Utils.findRequiredViewAsType(source, R.id.tv_classTime, "field 'tvClassTime'", TextView.class);
        target.tvPeopleAmout = Utils.findRequiredViewAsType(source, R.id.tv_peopleAmout, "field 'tvPeopleAmout'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZypxDetailActivity target = this.target;
        // Unbinding twice throws, since the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.tvClassTotal = null;
        target.tvClassTime = null;
        target.tvPeopleAmout = null;
        // After unbind all five view fields are null, so any later use of them in the activity
        // must check for null first.
        target.mWebView = null;
    }
}

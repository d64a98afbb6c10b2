/*
 * Builds its whole view in code in the constructor. setMessage later shows or hides the text line
 * under the spinner.
 */
package com.oblevia.scggzp.widget.loading.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "loading" box shown while a request runs: a spinner over a short message on a dark
 * rounded card. A tap outside does not close it.
 */
public class LoadingDialog extends Dialog {

    private TextView mMessageView;

    public LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // Keeps the card from shrinking to the spinner's width when there is little or no text.
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#cc383838"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        // The single-argument setTextSize takes sp.
        mMessageView.setTextSize(14);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setPadding(0, (int) (10 * density), 0, 0);
        // The message stays hidden until setMessage gives non-empty text. GONE also drops its top
        // padding, so the spinner alone sits centred.
        mMessageView.setVisibility(View.GONE);
        layout.addView(mMessageView);

        setContentView(layout);
        if (getWindow() != null) {
            // A transparent window background leaves only the rounded card visible, without the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only taps outside are ignored; the back key is not changed here.
        setCanceledOnTouchOutside(false);
    }

    /**
     * An empty message shows the spinner alone.
     */
    public void setMessage(String message) {
        mMessageView.setText(message);
        // TextUtils.isEmpty treats both null and "" as empty.
        mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}

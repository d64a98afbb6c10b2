// Stand-in for FlycoDialog (not served by any registry): only the members this app calls.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * A message dialog: optional title, the content text, and a row of buttons (by default 取消 and
 * 确定). Button i calls the i-th OnBtnClickL; a button without one just closes the dialog.
 * Configure with the chained setters, then show().
 */
public class NormalDialog extends Dialog {

    private static final int STYLE_TWO = 1;

    private boolean mTitleShow = true;
    private String mTitle = "提示";
    private int mStyle;
    private int mBgColor = Color.WHITE;
    private float mCornerRadius = 3;
    private String mContent = "";
    private int mContentGravity = Gravity.CENTER_VERTICAL;
    private int mContentTextColor = Color.parseColor("#383838");
    private int mDividerColor = Color.parseColor("#DCDCDC");
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定"};
    private float[] mBtnTextSizes = {15f};
    private int[] mBtnTextColors = {Color.parseColor("#8a000000")};
    private int mBtnPressColor = Color.parseColor("#E3E3E3");
    private float mWidthScale = 0.88f;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private OnBtnClickL[] mBtnClickLs = new OnBtnClickL[0];
    private LinearLayout mRootView;
    private boolean mDismissing;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        mTitleShow = titleShow;
        return this;
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    /**
     * 0: title aligned left; 1: title centred.
     */
    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog bgColor(int bgColor) {
        mBgColor = bgColor;
        return this;
    }

    /** Corner radius in dp. */
    public NormalDialog cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return this;
    }

    public NormalDialog dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    /** Number of buttons (default 2). */
    public NormalDialog btnNum(int btnNum) {
        // Any count is kept here, and a count of zero or less just builds no buttons.
        // FlycoDialog's NormalDialog throws IllegalStateException for a count outside 1 to 3.
        mBtnNum = btnNum;
        return this;
    }

    /** One text per button, left to right. */
    public NormalDialog btnText(String... btnTexts) {
        // This stub takes any number of texts and maps them to buttons strictly left to right.
        // FlycoDialog rejects fewer than one or more than three texts, and with three it gives the
        // third text to the middle button.
        mBtnTexts = btnTexts;
        return this;
    }

    /** Text sizes in sp, per button; the last one also serves the buttons after it. */
    public NormalDialog btnTextSize(float... btnTextSizes) {
        mBtnTextSizes = btnTextSizes;
        return this;
    }

    /** Text colours per button; the last one also serves the buttons after it. */
    public NormalDialog btnTextColor(int... btnTextColors) {
        mBtnTextColors = btnTextColors;
        return this;
    }

    public NormalDialog btnPressColor(int btnPressColor) {
        mBtnPressColor = btnPressColor;
        return this;
    }

    /** Dialog width as a share of the screen width. */
    public NormalDialog widthScale(float widthScale) {
        mWidthScale = widthScale;
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // Here the i-th listener serves the i-th button from the left. FlycoDialog, given three
        // listeners, gives the second to the right button and the third to the middle one.
        mBtnClickLs = onBtnClickLs;
    }

    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        mRootView = new LinearLayout(context);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mBgColor);
        bg.setCornerRadius(dp(mCornerRadius));
        mRootView.setBackground(bg);

        if (mTitleShow) {
            TextView title = new TextView(context);
            title.setText(mTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setTextColor(mContentTextColor);
            title.setGravity(mStyle == STYLE_TWO ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            title.setPadding(dp(15), dp(15), dp(15), 0);
            mRootView.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView content = new TextView(context);
        content.setText(mContent);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setTextColor(mContentTextColor);
        content.setGravity(mContentGravity);
        content.setMinHeight(dp(68));
        content.setPadding(dp(15), dp(15), dp(15), dp(15));
        mRootView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(mDividerColor);
        mRootView.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mBtnNum; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(mDividerColor);
                buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            buttons.addView(createButton(i), new LinearLayout.LayoutParams(0, dp(45), 1));
        }
        mRootView.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(mRootView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * mWidthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView createButton(final int index) {
        TextView button = new TextView(getContext());
        button.setText(index < mBtnTexts.length ? mBtnTexts[index] : "");
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBtnTextSizes[Math.min(index, mBtnTextSizes.length - 1)]);
        button.setTextColor(mBtnTextColors[Math.min(index, mBtnTextColors.length - 1)]);
        StateListDrawable pressBg = new StateListDrawable();
        pressBg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mBtnPressColor));
        button.setBackground(pressBg);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index < mBtnClickLs.length && mBtnClickLs[index] != null) {
                    mBtnClickLs[index].onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mShowAnim != null) {
            mShowAnim.playOn(mRootView, null);
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || mRootView == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.playOn(mRootView, new Runnable() {
            @Override
            public void run() {
                mDismissing = false;
                NormalDialog.super.dismiss();
            }
        });
    }
}

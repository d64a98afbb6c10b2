package com.oblevia.scggzp.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblevia.scggzp.MyApp;

/**
 * 描述: 吐司工具
 * <p>
 * showShort: the platform toast, at the gravity set by setGravity. showCustom1/showCustom2: a dark
 * rounded toast in the middle of the screen, with an icon above the text (showCustom1) or the
 * text alone (showCustom2).
 */
public final class ToastUtils {

    private static final int NO_GRAVITY = -1;

    private static int sGravity = NO_GRAVITY;
    private static int sXOffset;
    private static int sYOffset;

    private ToastUtils() {
    }

    /**
     * 设置 showShort 吐司的位置
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void showShort(@StringRes int resId) {
        Context context = MyApp.getAppContext();
        Toast toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
        if (sGravity != NO_GRAVITY) {
            toast.setGravity(sGravity, sXOffset, sYOffset);
        }
        toast.show();
    }

    /**
     * 带图标的吐司
     *
     * @param iconRes 图标, e.g. R.mipmap.icon_cry / icon_smile
     */
    public static void showCustom1(Context context, CharSequence text, int iconRes) {
        show(context, text, iconRes, Toast.LENGTH_SHORT);
    }

    /**
     * 文字吐司
     */
    public static void showCustom2(Context context, CharSequence text) {
        show(context, text, 0, Toast.LENGTH_SHORT);
    }

    /**
     * 文字吐司, with a duration or an icon: callers pass either Toast.LENGTH_SHORT/LENGTH_LONG or
     * an icon resource (R.mipmap.icon_smile), so any other value is taken as an icon.
     */
    public static void showCustom2(Context context, CharSequence text, int durationOrIcon) {
        if (durationOrIcon == Toast.LENGTH_SHORT || durationOrIcon == Toast.LENGTH_LONG) {
            show(context, text, 0, durationOrIcon);
        } else {
            show(context, text, durationOrIcon, Toast.LENGTH_SHORT);
        }
    }

    private static void show(Context context, CharSequence text, int iconRes, int duration) {
        Context appContext = context.getApplicationContext();
        // makeText keeps the text on the toast; the view is then replaced by the custom one.
        Toast toast = Toast.makeText(appContext, text, duration);

        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(appContext, 16);
        layout.setPadding(padding, dp(appContext, 12), padding, dp(appContext, 12));
        layout.setMinimumWidth(dp(appContext, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(appContext, 8));
        layout.setBackground(background);

        if (iconRes != 0) {
            ImageView icon = new ImageView(appContext);
            icon.setImageResource(iconRes);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(appContext, 40), dp(appContext, 40));
            iconParams.bottomMargin = dp(appContext, 8);
            layout.addView(icon, iconParams);
        }

        TextView textView = new TextView(appContext);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);

        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}

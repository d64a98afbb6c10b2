/*
 * Hides or shows the soft keyboard through the platform InputMethodManager. The Activity overload
 * of showSoftInput picks the focused view, or the window's decor view when nothing has focus, and
 * then uses the View overload.
 */
package com.oblevia.scggzp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 描述: 软键盘工具
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * 隐藏软键盘
     *
     * @param flags InputMethodManager.hideSoftInputFromWindow flags (0, HIDE_IMPLICIT_ONLY,
     *              HIDE_NOT_ALWAYS)
     */
    public static void hideSoftInput(Activity activity, int flags) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, the decor view still supplies this window's token, so the
            // keyboard can be closed anyway.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then nothing is done.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
        }
    }

    /**
     * 为指定输入框弹出软键盘
     *
     * @param flags InputMethodManager.showSoftInput flags (0, SHOW_IMPLICIT, SHOW_FORCED)
     */
    public static void showSoftInput(View view, int flags) {
        // The view is made focusable and given focus first, so the input method has a focused view
        // to attach to.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, flags);
        }
    }

    /**
     * 为当前获得焦点的视图弹出软键盘
     */
    public static void showSoftInput(Activity activity, int flags) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        showSoftInput(view, flags);
    }
}

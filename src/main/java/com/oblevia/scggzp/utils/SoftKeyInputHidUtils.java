package com.oblevia.scggzp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 描述: 软键盘弹出时调整布局高度
 * <p>
 * With a full-screen or translucent-status window, adjustResize doesn't shrink the content when
 * the soft keyboard opens, so the inputs at the bottom stay hidden under it. This watches the
 * window's visible height and sets the content view's height to it.
 */
public class SoftKeyInputHidUtils {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    private SoftKeyInputHidUtils(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    /**
     * Call after setContentView.
     */
    public static void assistActivity(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        new SoftKeyInputHidUtils(activity);
    }

    private void resizeChildOfContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        int heightDifference = fullHeight - usableHeight;
        if (heightDifference > fullHeight / 4) {
            // 键盘弹出
            mLayoutParams.height = fullHeight - heightDifference;
        } else {
            // 键盘收起
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeight;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // 全屏模式下: 不减去状态栏的高度
        return r.bottom;
    }
}

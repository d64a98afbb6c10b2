// Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulling the content down while it is scrolled to its top (or calling
 * autoRefresh) opens the header and calls the OnRefreshListener; finishRefresh closes it again.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private View mContent;
    private ClassicsHeader mHeader;
    private OnRefreshListener mRefreshListener;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;
    private float mOffset;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(new ClassicsHeader(context));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The first child other than the header is the content.
        if (child != mHeader && mContent == null) {
            mContent = child;
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        mHeader.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        // Index 0 keeps the header drawn behind the content.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /**
     * "No more data" belongs to a load-more footer; this layout has none (the lists page through
     * their adapters), so there is nothing to change.
     */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Only a refresh already running makes this return false; the library's autoRefresh also
        // does nothing while refresh is disabled, but mEnableRefresh is not checked here.
        if (mRefreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.setState(ClassicsHeader.STATE_FINISH);
            // The header starts closing at once; the library's ClassicsHeader first shows its
            // finished text for a short time before the header closes.
            animateOffsetTo(0);
        }
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeader.setState(ClassicsHeader.STATE_REFRESHING);
        animateOffsetTo(getTriggerHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private float getTriggerHeight() {
        int height = mHeader.getHeight();
        return height > 0 ? height : mHeader.getMinimumHeight();
    }

    private void moveTo(float offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        if (mHeader.getSpinnerStyle() == SpinnerStyle.Translate) {
            mHeader.setTranslationY(offset - getTriggerHeight());
        }
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    private void animateOffsetTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPull() {
        return mEnableRefresh && !mRefreshing && mContent != null && !canScrollUp(mContent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mLastY > mTouchSlop && canPull()) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && ev.getY() - mLastY > mTouchSlop && canPull()) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                if (mDragging) {
                    // The content follows the finger at half speed.
                    moveTo(Math.max(0, (ev.getY() - mLastY) / 2));
                    mHeader.setState(mOffset >= getTriggerHeight() ? ClassicsHeader.STATE_RELEASE : ClassicsHeader.STATE_PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= getTriggerHeight()) {
                        startRefresh();
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
            default:
                return mDragging;
        }
    }
}

/*
 * Draws a pill-shaped switch whose look depends only on mProgress. onDraw turns that value, from 0
 * to 1, into the knob's position and the track colour. setChecked and performClick both change
 * mChecked and then call moveKnob, which either sets mProgress straight to its target or animates
 * it there, redrawing on each frame. Only performClick calls the listener.
 */
package com.oblevia.scggzp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap toggles it and tells the listener. setChecked only shows the state it
 * is given and tells no one, so a screen can show a state read from the server without sending
 * it back. With the effect enabled the knob slides; without it, it jumps.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = Color.parseColor("#3275e4");
    private static final int COLOR_OFF = Color.parseColor("#dddddd");
    /**
     * Length in milliseconds of the knob's slide.
     */
    private static final long EFFECT_DURATION = 200;

    private boolean mChecked;
    private boolean mEnableEffect = true;
    // Where the knob is: 0 off, 1 on.
    private float mProgress;
    /**
     * The running slide, kept so that a new change can cancel it.
     */
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A clickable view turns a tap into performClick.
        setClickable(true);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Shows the given state. The listener is not called.
     */
    public void setChecked(boolean checked) {
        // When the state is unchanged, the knob is not moved.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        moveKnob();
    }

    public void setEnableEffect(boolean enable) {
        mEnableEffect = enable;
    }

    /**
     * A tap: the state flips and the listener hears of it.
     */
    @Override
    public boolean performClick() {
        // The state is flipped before the listener runs, so the listener sees the new value.
        mChecked = !mChecked;
        moveKnob();
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
        // The parent call still runs any OnClickListener and plays the click feedback.
        return super.performClick();
    }

    private void moveKnob() {
        float target = mChecked ? 1f : 0f;
        // Cancelling stops two animators from writing mProgress at once. The new slide starts
        // where the knob stopped, so reversing halfway animates from 0.5 back to 0.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!mEnableEffect) {
            mProgress = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(EFFECT_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp plus padding; at density 2 with no padding, that is 100 by 60 px.
        // resolveSize lets an exact size or a smaller limit from the parent win.
        int width = resolveSize((int) (50 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (30 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn unless the area is wider than it is tall and has height, since the
        // knob's travel would be zero or negative.
        if (right - left <= height || height <= 0) {
            return;
        }
        float radius = height / 2;

        // The track fades from grey to blue as the knob moves across.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mProgress));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // For a height of 60 px: the radius is 30, the inset is 4, and the knob radius is 26.
        float inset = height / 15;
        float knobRadius = radius - inset;
        // The knob centre runs from left plus radius when off to right minus radius when on; at
        // 100 px wide, that is 30 to 70.
        float cx = left + radius + (right - left - height) * mProgress;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, mPaint);
    }

    /**
     * Mixes each channel linearly and drops alpha. At 0.5, red goes from 221 toward 50 and becomes
     * 135, truncated from 135.5.
     */
    private static int blend(int from, int to, float ratio) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * ratio);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * ratio);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * ratio);
        return Color.rgb(r, g, b);
    }
}

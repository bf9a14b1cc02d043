/*
 * A SeekBar that draws its own track and thumb in onDraw. A grey line spans the full width, a
 * coloured line covers the part up to the current progress, and a filled circle marks the progress
 * point while the view is enabled. onMeasure asks for enough height for the thicker of the bar and
 * the circle. The side padding equals the thumb radius so the circle fits at both ends. setEnabled
 * redraws so the thumb appears or disappears at once.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * 水平进度条: 已完成部分为reach颜色, 未完成部分为unReach颜色. 它是一个SeekBar,
 * 启用时可拖动, 并画出圆形拖动点; setEnabled(false)时只显示进度.
 */
public class HorizontalProgressBarWithProgress extends SeekBar {

    private int reachColor = 0xff00b5f8;
    private int unReachColor = 0xffdddddd;
    private int barHeight;
    private int thumbRadius;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressBarWithProgress(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp2px(4);
        thumbRadius = dp2px(8);
        // The bar is drawn here, so the platform thumb and track are not used.
        setThumb(null);
        setBackground(null);
        // The side padding equals the thumb radius, so a thumb at 0 or at max stays inside the
        // view. The SeekBar base class maps touch positions within this padded span, so a drag
        // lines up with the drawn track.
        setPadding(thumbRadius, getPaddingTop(), thumbRadius, getPaddingBottom());
    }

    public void setUnReachColor(int unReachColor) {
        this.unReachColor = unReachColor;
        invalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a 4dp bar and an 8dp radius give 16dp plus the top and bottom padding.
        // resolveSize then honours an exact or at-most height from the parent.
        int wanted = Math.max(barHeight, thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The ratio runs from 0 to 1, and a max of 0 gives 0 instead of dividing by zero. Example:
        // progress 30 of max 120 gives 0.25, so reachX lies a quarter of the way along the track.
        float ratio = getMax() > 0 ? getProgress() * 1.0f / getMax() : 0;
        float reachX = left + (right - left) * ratio;

        paint.setStrokeWidth(barHeight);
        // Round caps extend each line half the bar height past its endpoints.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(unReachColor);
        canvas.drawLine(left, centerY, right, centerY, paint);
        // At zero progress this is skipped, since a round-capped zero-length line would still
        // leave a coloured dot at the left end.
        if (ratio > 0) {
            paint.setColor(reachColor);
            canvas.drawLine(left, centerY, reachX, centerY, paint);
        }
        // While disabled, only the two lines are drawn and the thumb is left out.
        if (isEnabled()) {
            paint.setColor(reachColor);
            canvas.drawCircle(reachX, centerY, thumbRadius, paint);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}

/*
 * Stacks a ring view and a centred percentage label in one frame. The wrapper's setProgress and
 * setMax forward to the ring and then recompute the label. The ring draws a full background circle
 * and, on top of it, a clockwise arc that starts at the top and sweeps in proportion to progress
 * over max. Changes made directly through getCircularProgressBar() reach the ring but not the
 * label until the wrapper's setProgress or setMax runs.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 圆形进度条, 中间显示百分比文字(图片加载进度).
 */
public class RateTextCircularProgressBar extends FrameLayout {

    private CircularProgressBar circularProgressBar;
    private TextView rateText;

    public RateTextCircularProgressBar(Context context) {
        super(context);
        initView();
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        circularProgressBar = new CircularProgressBar(getContext());
        // The ring fills the frame, and the label is added after it, so the text sits centred on
        // top.
        addView(circularProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rateText = new TextView(getContext());
        rateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rateText.setGravity(Gravity.CENTER);
        addView(rateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts the label at "0%" against the ring's default max.
        setProgress(0);
    }

    public CircularProgressBar getCircularProgressBar() {
        return circularProgressBar;
    }

    public void setMax(int max) {
        circularProgressBar.setMax(max);
        // Reapplies the current progress so the percentage follows the new max. Example: progress
        // 30 with max changed from 100 to 60 reads "50%".
        setProgress(circularProgressBar.getProgress());
    }

    /**
     * The text shows the progress as a share of max, e.g. 25 of 100 gives "25%".
     */
    public void setProgress(int progress) {
        circularProgressBar.setProgress(progress);
        int max = circularProgressBar.getMax();
        // Integer division truncates, so 1 of 3 reads "33%". A max of 0 reads "0%".
        rateText.setText((max > 0 ? progress * 100 / max : 0) + "%");
    }

    public void setTextColor(int color) {
        rateText.setTextColor(color);
    }

    /**
     * The ring: a full circle in the background colour with the progress arc in the primary
     * colour over it, clockwise from the top.
     */
    public static class CircularProgressBar extends android.view.View {
        private int primaryColor = 0xff00b5f8;
        private int ringBackgroundColor = 0xffdddddd;
        private int max = 100;
        private int progress = 0;
        private float strokeWidth;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private RectF oval = new RectF();

        public CircularProgressBar(Context context) {
            super(context);
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            // Stroke style makes drawArc paint only the ring's outline.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }

        public void setPrimaryColor(int color) {
            primaryColor = color;
            invalidate();
        }

        /**
         * Colours the ring behind the arc, not the view's own background.
         */
        @Override
        public void setBackgroundColor(int color) {
            // Overrides the View method without calling it, so the view's own background is left
            // as it is.
            ringBackgroundColor = color;
            invalidate();
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
            invalidate();
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The ring uses a square whose side is the smaller dimension, centred in the view.
            float size = Math.min(getWidth(), getHeight());
            float half = strokeWidth / 2;
            float left = (getWidth() - size) / 2 + half;
            float top = (getHeight() - size) / 2 + half;
            // Inset by half the stroke on each side so the stroke's outer edge stays inside the
            // square. Example: a 100x60 view with a 6px stroke gives size 60 and an oval from (23,
            // 3) to (77, 57).
            oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
            paint.setColor(ringBackgroundColor);
            canvas.drawArc(oval, 0, 360, false, paint);
            // Skipped with no progress, and when max is 0, which also avoids dividing by zero.
            if (max > 0 && progress > 0) {
                paint.setColor(primaryColor);
                // -90 degrees is the top. Progress is capped at max, so the sweep never passes
                // 360. Example: 25 of 100 sweeps 90 degrees.
                canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
            }
        }
    }
}

/*
 * Stands in for the letter index bar of the indexable-list library the code calls as
 * com.dundunwen.indexablerecyclerview.LetterBar: "#" and A to Z drawn top to bottom; touching or
 * sliding over a letter reports its index and the letter to the OnLetterSelectListener.
 */
package com.dundunwen.indexablerecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class LetterBar extends View {

    /**
     * The bar's letters in their String order, the order the adapters sort their sections in.
     */
    static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnLetterSelectListener {
        /**
         * position is the letter's index in the bar; isTouchDown is true for the letter first
         * touched and false for the letters reached by sliding.
         */
        void onLetterSelect(int position, String letter, boolean isTouchDown);
    }

    private OnLetterSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter under the finger, or -1.
     */
    private int selected = -1;

    public LetterBar(Context context) {
        this(context, null);
    }

    public LetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterSelectListener(OnLetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (paint.measureText("W") + getPaddingLeft() + getPaddingRight()
                + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        int height = (int) ((paint.descent() - paint.ascent()) * LETTERS.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = letterHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#3F8CFF") : Color.parseColor("#666666"));
            float baseline = getPaddingTop() + cellHeight * i + cellHeight / 2f
                    - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, baseline, paint);
        }
    }

    private float letterHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            invalidate();
            return true;
        }
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        float cellHeight = letterHeight();
        if (cellHeight <= 0) {
            return true;
        }
        int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Sliding within one letter reports it once.
        if (action == MotionEvent.ACTION_DOWN || index != selected) {
            selected = index;
            invalidate();
            if (listener != null) {
                listener.onLetterSelect(index, LETTERS[index], action == MotionEvent.ACTION_DOWN);
            }
        }
        return true;
    }
}

package com.daldarix.schooloa.widget.spannable;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理文字中可点击片段的触摸: 按下的片段以selector颜色高亮, 抬起时执行它的onClick.
 * 按在片段之外时不处理片段, isPassToTv()为true, 由TextView自己的点击/长按监听处理,
 * 按下期间TextView背景显示为第二个颜色.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    /**
     * Highlight behind the pressed span.
     */
    private int clickableSpanBgColor;
    /**
     * Background of the whole TextView while a tap outside the spans is held down.
     */
    private int textViewBgColor;

    /**
     * True when the last touch did not start on a clickable span, so the TextView's own listeners
     * should handle it.
     */
    private boolean isPassToTv = true;
    private ClickableSpan pressedSpan;
    private BackgroundColorSpan highlightSpan;

    /**
     * A tap outside the spans leaves the TextView background unchanged.
     */
    public CircleMovementMethod(int clickableSpanBgColor) {
        this(clickableSpanBgColor, Color.TRANSPARENT);
    }

    public CircleMovementMethod(int clickableSpanBgColor, int textViewBgColor) {
        this.clickableSpanBgColor = clickableSpanBgColor;
        this.textViewBgColor = textViewBgColor;
    }

    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return false;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                isPassToTv = false;
                highlightSpan = new BackgroundColorSpan(clickableSpanBgColor);
                buffer.setSpan(highlightSpan, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            } else {
                isPassToTv = true;
                if (textViewBgColor != Color.TRANSPARENT) {
                    widget.setBackgroundColor(textViewBgColor);
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Sliding off the pressed span cancels it.
            if (pressedSpan != null && findSpan(widget, buffer, event) != pressedSpan) {
                clearPressed(widget, buffer);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (pressedSpan != null) {
                ClickableSpan span = pressedSpan;
                clearPressed(widget, buffer);
                span.onClick(widget);
            } else {
                clearPressed(widget, buffer);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed(widget, buffer);
        }
        // The TextView runs its own click handling before the movement method, so the row listeners
        // still fire and ask isPassToTv().
        return pressedSpan != null;
    }

    private void clearPressed(TextView widget, Spannable buffer) {
        if (highlightSpan != null) {
            buffer.removeSpan(highlightSpan);
            highlightSpan = null;
        }
        pressedSpan = null;
        Selection.removeSelection(buffer);
        if (textViewBgColor != Color.TRANSPARENT) {
            widget.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch right of the line's last character is outside the text.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        // The nearest offset may be after the touched character; step back onto that character.
        if (layout.getPrimaryHorizontal(offset) > x) {
            offset--;
        }
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            return null;
        }
        // getSpans with an empty range also returns a span that ends exactly at offset.
        for (ClickableSpan span : spans) {
            if (buffer.getSpanEnd(span) > offset || buffer.getSpanStart(span) == offset) {
                return span;
            }
        }
        return null;
    }
}

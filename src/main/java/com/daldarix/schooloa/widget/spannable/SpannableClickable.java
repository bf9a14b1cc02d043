package com.daldarix.schooloa.widget.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字片段: 以指定颜色显示, 不带下划线. 点击处理由子类的onClick实现.
 */
public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {

    /**
     * Opaque ARGB colour of the span's text, e.g. 0xff00b5f8.
     */
    private int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}

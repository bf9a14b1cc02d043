/*
 * Shows text that folds to MAX_LINES lines when it is longer, with a tap-able label below it that
 * switches between folded and full. setText first lays out the full text, then a posted check
 * counts the lines and, if there are more than MAX_LINES, reveals the label and folds the text.
 * isExpand is shared between that check and the label's click handler, and showExpandState applies
 * it to the line limit and to the label's text.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字: 超过MAX_LINES行时先折叠显示, 点击"全文"展开, 点击"收起"折叠.
 */
public class ExpandTextView extends LinearLayout {

    public static final int MAX_LINES = 6;

    private TextView contentText;
    private TextView textPlus;
    /**
     * False means folded. It only has an effect once the label is visible.
     */
    private boolean isExpand = false;

    public ExpandTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        contentText = new TextView(getContext());
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setTextColor(0xff333333);
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        textPlus = new TextView(getContext());
        textPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textPlus.setTextColor(0xff00b5f8);
        textPlus.setText("全文");
        textPlus.setVisibility(GONE);
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between folded and full, and showExpandState redraws to match.
                isExpand = !isExpand;
                showExpandState();
            }
        });
    }

    private void showExpandState() {
        if (isExpand) {
            contentText.setMaxLines(Integer.MAX_VALUE);
            textPlus.setText("收起");
        } else {
            contentText.setMaxLines(MAX_LINES);
            textPlus.setText("全文");
        }
    }

    /**
     * New text starts folded. The toggle shows only when the text needs more than MAX_LINES
     * lines, which is known once it has been laid out.
     */
    public void setText(final CharSequence content) {
        isExpand = false;
        // The limit is lifted before the new text is set, so the later getLineCount counts every
        // line and not just the folded ones.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(content);
        textPlus.setVisibility(GONE);
        // post defers the check until the view has had a chance to lay out the new text. Before
        // that, getLineCount can report 0.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // Example: a 9-line text gives 9 > 6, so the label appears and the text folds to 6
                // lines. With 6 lines or fewer, the label stays gone and the text stays unlimited.
                if (contentText.getLineCount() > MAX_LINES) {
                    textPlus.setVisibility(VISIBLE);
                    showExpandState();
                }
            }
        });
    }
}

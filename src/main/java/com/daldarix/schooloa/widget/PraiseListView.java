/*
 * Shows the names of a list of users as one text, joined by "、". Each name is a clickable span
 * that reports that user's index in the list. setDatas stores the list and rebuilds the text, and
 * notifyDataSetChanged rebuilds it from whatever the list holds now. The name colour and the
 * pressed colour come from XML attributes and are passed to the span and to the movement method.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IUser;
import com.daldarix.schooloa.widget.spannable.CircleMovementMethod;
import com.daldarix.schooloa.widget.spannable.SpannableClickable;

import java.util.List;

/**
 * 可点击赞列表: 点赞人的昵称以"、"分隔, 点击昵称回调其在列表中的位置.
 */
public class PraiseListView extends TextView {
    /**
     * Only the constructors that take attributes set these. The one-argument constructor leaves
     * both at 0.
     */
    private int itemColor;
    private int itemSelectorColor;

    /**
     * Held by reference, so changes the caller makes show up after the next notifyDataSetChanged.
     */
    private List<IUser> datas;
    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Index 0 of the PraiseListView styleable is the name colour, index 1 the pressed highlight.
     */
    private void initAttrs(AttributeSet attrs) {
        // Recycled in finally, so the TypedArray is handed back even if reading a colour throws.
        TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            // Falls back to the colour resources when the attribute is not set in XML.
            itemColor = t.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = t.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            t.recycle();
        }
    }

    @NonNull
    private SpannableString setClickableSpan(String content, final int position) {
        SpannableString spanableInfo = new SpannableString(content);
        SpannableClickable clickable = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (null != onItemClickListener) {
                    // Each span keeps the index it was built with, not its place in the shown
                    // text.
                    onItemClickListener.onClick(position);
                }
            }
        };
        // The span covers the whole name and nothing around it.
        spanableInfo.setSpan(clickable, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Rebuilds the whole text from datas. Positions are indexes in datas, so a listener can look
     * the user up in the list it gave.
     */
    public void notifyDataSetChanged() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                IUser data = datas.get(i);
                // Skipped entries keep their index. Example: [A, null, C] shows "A、C", and a tap
                // on C reports 2.
                if (data == null || data.getNick() == null)
                    continue;
                // The separator goes before every shown name but the first.
                if (spannable.length() > 0) {
                    spannable.append("、");
                }
                spannable.append(setClickableSpan(data.getNick(), i));
            }
        }

        // A null or empty list gives empty text.
        setText(spannable);
        // Set after the text, with the pressed colour. A new instance is made on every rebuild.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));
    }

    public void setDatas(List<IUser> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}

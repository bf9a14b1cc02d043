/*
 * Shows a list of IAccepter names as one line of text, each name a clickable span and the names
 * joined by "、". setDatas stores the list and calls notifyDataSetChanged, which rebuilds the whole
 * text from scratch. A tap on a name sends that entry's index in the list to the
 * OnItemClickListener. Null entries are skipped but still take up an index, so the reported
 * positions always match the list the caller passed in.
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
import com.daldarix.schooloa.bean.impls.IAccepter;
import com.daldarix.schooloa.widget.spannable.CircleMovementMethod;
import com.daldarix.schooloa.widget.spannable.SpannableClickable;

import java.util.List;

/**
 * 可点击赞列表
 */
public class AccpterListView extends TextView {
    /**
     * Both colors are read in initAttrs; the one-argument constructor skips it, so they stay 0
     * there.
     */
    private int itemColor;
    private int itemSelectorColor;

    private List<IAccepter> datas;
    private OnItemClickListener onItemClickListener;

    public AccpterListView(Context context) {
        super(context);
    }

    public AccpterListView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public AccpterListView(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Reads attribute index 0 as the name color and index 1 as the selected color, falling back to
     * the two color resources; recycle runs in finally, so the TypedArray is released even if a
     * read throws.
     */
    private void initAttrs(final AttributeSet attrs) {
        final TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = t.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = t.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            t.recycle();
        }
    }

    /**
     * Wraps one name in a span covering its full length; the captured position is what the
     * listener receives, not the name.
     */
    @NonNull
    private SpannableString setClickableSpan(String content, final int position) {
        SpannableString spanableInfo = new SpannableString(content);
        SpannableClickable clickable = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (null != onItemClickListener) {
                    onItemClickListener.onClick(position);
                }
            }
        };

        // With EXCLUSIVE_EXCLUSIVE, text appended later at either edge, such as the separator, is
        // not pulled into the span.
        spanableInfo.setSpan(clickable, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }

    private SpannableString setImageSpan() {
        String content = "";
        SpannableString imageFlag = new SpannableString(content);
        return imageFlag;
    }

    public List<IAccepter> getDatas() {
        return datas;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Builds the text from scratch on each call, so a null or empty list leaves the view with
     * empty text.
     */
    public void notifyDataSetChanged() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                IAccepter data = datas.get(i);
                if(data == null)
                    continue;
                // For [A, null, B] the result is "A、B", and B's span reports position 2.
                SpannableString nickname = setClickableSpan(data.getName(), i);
                spannable.append(nickname);

                // No separator after the last non-null entry.
                if (hasNonNullAfter(i)) {
                    String douhao = "、";
                    spannable.append(douhao);
                }
            }
        }

        setText(spannable);
        // The movement method is what routes touches in the text to its spans; it is replaced on
        // each rebuild.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));
    }

    /**
     * Scans forward for a later non-null entry, so no separator follows the last real name; datas
     * must be non-null, which the caller's guard ensures.
     */
    private boolean hasNonNullAfter(int index) {
        for (int j = index + 1; j < datas.size(); j++) {
            if (datas.get(j) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the caller's list itself; later edits to that list only show after
     * notifyDataSetChanged.
     */
    public void setDatas(List<IAccepter> datas) {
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

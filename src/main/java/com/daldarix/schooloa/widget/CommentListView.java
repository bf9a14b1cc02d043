/*
 * Renders a list of IComment as a vertical stack of inflated item_comment rows. Each row reads
 * "nick: text", or "nick 回复 refnick: text" when the comment has a reply target. Each name is a
 * span that opens UserInformationActivity for that user's ID. Taps and long presses on the row
 * text reach the item listeners only when the row's CircleMovementMethod reports isPassToTv().
 * setDatas replaces null with an empty list, and notifyDataSetChanged removes every child view and
 * builds all rows again.
 */
package com.daldarix.schooloa.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.main_unit.unit_message.UserInformationActivity;
import com.daldarix.schooloa.widget.spannable.CircleMovementMethod;
import com.daldarix.schooloa.widget.spannable.SpannableClickable;

import java.util.ArrayList;
import java.util.List;

/**
 * 可点击评论列表
 */
public class CommentListView extends LinearLayout {
    private List<IComment> mDatas;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater layoutInflater;
    /**
     * Set only by initAttrs, so they are 0 when the view is built with the one-argument
     * constructor.
     */
    private   int itemColor;
    private   int itemSelectorColor;
    private OnItemLongClickListener onItemLongClickListener;



    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Builds the row for mDatas[position]; bean.getUser() must be non-null, and position is fixed
     * when the row is built, so a changed list needs a full rebuild.
     */
    private View getView(final int position) {

        // The inflater is created on first use and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflating with a null root applies no parent layout params; notifyDataSetChanged
        // supplies them in addView.
        View view = layoutInflater.inflate(R.layout.item_comment, null, false);

        final TextView mCommentTv = (TextView) view.findViewById(R.id.commentTv);

        // Each row gets its own movement method because that row's click listeners ask this same
        // instance whether to pass the event on.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor ,itemSelectorColor);
        final  IComment bean =mDatas.get(position);
        String name =bean.getUser().getNick();
        bean.getUser().getUserID();
        // Stays empty when there is no reply target, and an empty nick is treated the same way, so
        // only a non-empty ref nick adds the reply part.
        String refuserName="";
        if(bean.getRefUser()!=null){
            refuserName= bean.getRefUser().getNick();
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(setClickableSpan(name,bean.getUser().getUserID()));
        // Example: user "Li", target "Wang", text "ok" gives "Li 回复 Wang: ok"; without a target it
        // gives "Li: ok".
        if(!TextUtils.isEmpty(refuserName)){
            spannable.append(" 回复 ");
            spannable.append(setClickableSpan(refuserName,bean.getRefUser().getUserID()));

        }
        spannable.append(": ");
        spannable.append(bean.getText());
        mCommentTv.setText(spannable);
        mCommentTv.setMovementMethod(circleMovementMethod);


        // The row callback fires only when isPassToTv() is true, and then only if a listener is
        // set.
        mCommentTv.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                if(circleMovementMethod.isPassToTv()) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(position,bean );
                    }
                }
            }
        });
        mCommentTv.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returns true whenever isPassToTv() is true, even with no listener set, so the
                // long press is consumed; otherwise it is left unconsumed.
                boolean flag = false;
                if(circleMovementMethod.isPassToTv()) {
                    if (null != onItemLongClickListener) {
                        onItemLongClickListener.onItemLongClick(position,bean);
                    }
                    flag = true;
                }
                return flag;
            }
        });
        return view;
    }

    /**
     * The span's click starts the profile screen for the captured id through the view's context.
     */
    @NonNull
    private SpannableString setClickableSpan(final String name,final String id) {
        SpannableString item = new SpannableString(name);
        SpannableClickable clickable = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                Intent intent = UserInformationActivity.newIntent(getContext(),id);
                getContext().startActivity(intent);
            }
        };
        item.setSpan(clickable, 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        return item;
    }

    public List<IComment> getDatas() {
        return mDatas;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }





    /**
     * Uses the same styleable and fallback colors as the praise list: index 0 for names and index
     * 1 for the selected color.
     */
    protected void initAttrs(final AttributeSet attrs) {
        final TypedArray t = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = t.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = t.getColor(1, getResources().getColor(R.color.praise_item_selector_default));

        } finally {
            t.recycle();
        }
    }
    /**
     * Clears the children before the empty check, so a null or empty list leaves the layout empty.
     */
    public  void notifyDataSetChanged(){

        removeAllViews();
        if(mDatas == null || mDatas.size() == 0){
            return;
        }
        // One params object is shared by all rows: full width, height wrapped to content.
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0 ; i < mDatas.size();i ++ ){
            View view = getView(i);

            if(view ==  null){

                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Adding at index i keeps the rows in list order.
            addView(view,i,params);
        }
    }

    /**
     * Stores the caller's list itself, not a copy; a null list becomes an empty one, so getDatas
     * never returns null after this call.
     */
    public void setDatas(List<IComment> datas) {
        if(datas == null){
            datas = new ArrayList<>();
        }
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
         void onItemClick(int position, IComment bean);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, IComment bean);
    }
}

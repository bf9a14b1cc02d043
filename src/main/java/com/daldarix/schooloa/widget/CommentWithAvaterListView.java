/*
 * Renders a list of IComment as a vertical stack of layout_comment rows, each with an avatar, a
 * clickable nick, a time and the comment text. The avatar image and the nick span both open
 * UserInformationActivity for the comment's author. A reply target's nick appears as a clickable
 * "回复name: " prefix before the text. Taps and long presses on the text, and on the whole row, go
 * to the same item listeners, gated by one CircleMovementMethod per row. setDatas replaces null
 * with an empty list, and notifyDataSetChanged rebuilds every row.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.main_unit.unit_message.UserInformationActivity;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.spannable.CircleMovementMethod;
import com.daldarix.schooloa.widget.spannable.SpannableClickable;

import java.util.ArrayList;
import java.util.List;

/**
 * 可点击评论列表
 */
public class CommentWithAvaterListView extends LinearLayout {
    private List<IComment> mDatas;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater layoutInflater;
    /**
     * Filled by initAttrs only; with the one-argument constructor both stay 0.
     */
    private   int itemColor;
    private   int itemSelectorColor;
    private OnItemLongClickListener onItemLongClickListener;



    public CommentWithAvaterListView(Context context) {
        super(context);
    }

    public CommentWithAvaterListView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentWithAvaterListView(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Builds the view for mDatas[position]; bean.getUser() is used without a check, so every
     * comment needs an author.
     */
    private View getView(final int position) {

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated with a null root, so the row's size comes from the params given in
        // notifyDataSetChanged.
        View view = layoutInflater.inflate(R.layout.layout_comment, null, false);
        final ImageView img_header = (ImageView) view.findViewById(R.id.img_header);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        final TextView mCommentTv = (TextView) view.findViewById(R.id.commentTv);
                // This one instance serves both the nick and the comment text, and all four row
                // listeners query its isPassToTv().
                final   CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor ,0xffDFDFDF);

        final  IComment bean =mDatas.get(position);
        String refusername="";


            // The avatar is loaded through the Universal Image Loader singleton with the display
            // options from LoadPictureUtil.
            ImageLoader.getInstance().displayImage(bean.getUser().getAvatar(), img_header, LoadPictureUtil.getNoRoundRadisOptions());
            // This plain nick is replaced by the clickable version further down; the movement
            // method is what makes that span respond to touches.
            tv_name.setText(bean.getUser().getNick());
            tv_name.setMovementMethod(circleMovementMethod);





        tv_time.setText(bean.getCreateTime());
        // The avatar opens the author's profile whatever isPassToTv() reports.
        img_header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = UserInformationActivity.newIntent(getContext(),bean.getUser().getUserID());
                getContext().startActivity(intent);
            }
        });


        // Overwrites the earlier plain text with a span that opens the author's profile.
        tv_name.setText(setClickableSpan(bean.getUser().getNick(),bean.getUser().getUserID()));

        // A reply target with an empty nick is treated as no target at all.
        if(bean.getRefUser()!=null){
            refusername= bean.getRefUser().getNick();
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // Example: target "Wang" and text "ok" give "回复Wang: ok", with no space after 回复; with no
        // target the text is "ok" alone.
        if(!TextUtils.isEmpty(refusername)) {
            spannable.append( "回复");
            spannable.append(setClickableSpan(refusername,bean.getRefUser().getUserID()));
            spannable.append(": ");
        }
        spannable.append(bean.getText());
        mCommentTv.setText(spannable);
        mCommentTv.setMovementMethod(circleMovementMethod);


        // Passes the tap to the listener only when isPassToTv() is true.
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
        // Consumes the long press whenever isPassToTv() is true, even if no listener is set.
        mCommentTv.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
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
        // The whole row gets the same gated callbacks, so taps outside the text also report this
        // position and bean.
        view.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                if(circleMovementMethod.isPassToTv()) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(position,bean );
                    }
                }
            }
        });
        // Same rule as the text's long press: true only when isPassToTv() holds.
        view.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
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
     * Makes the whole name clickable; a click starts the profile screen for the captured id.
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
     * Index 0 sets the span color and index 1 the selected color, with resource colors as
     * fallback; recycle runs in finally, so the TypedArray is released even if a read throws.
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
     * Removes every child first, so a null or empty list shows nothing.
     */
    public  void notifyDataSetChanged(){

        removeAllViews();
        if(mDatas == null || mDatas.size() == 0){
            return;
        }
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants: full width, height wrapped to
        // content.
        LinearLayout.LayoutParams params = new LayoutParams(-1, -2);
        for (int i = 0 ; i < mDatas.size();i ++ ){
            View view = getView(i);

            if(view ==  null){

                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Inserting at index i keeps the rows in list order.
            addView(view,i,params);
        }
    }

    /**
     * Keeps the caller's list by reference, with null turned into an empty list, then rebuilds
     * right away.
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
        void onItemClick(int position,IComment bean);
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(int position,IComment bean);
    }
}

/*
 * Binds INotice items to item_school_notice cards, with one ItemClickListener for both click and
 * long click. getItemViewType returns the layout id itself, and onCreateViewHolder inflates it
 * directly. Every row is a NoticeViewHolder behind the abstract BaseNoticeViewHolder. Binding
 * first sets the times, title, school and read styling. It then uses the notice type to choose
 * which of three labelled title/content rows, or the plain content text, to show.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.INotice;

import java.util.List;

/**
 * 通告适配器
 */
public class NoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; the row count and the binding read it directly.
     */
    List<INotice> notices;


    public void setListener(ItemClickListener<INotice> listener) {
        this.listener = listener;
    }

    /**
     * Click and long click are wired only when this is non-null at bind time.
     */
    ItemClickListener<INotice> listener;

    public NoticeAdapter(List<INotice> notices) {
        this.notices = notices;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the layout resource id as the view type, so there is one type and
        // onCreateViewHolder can inflate it unchanged.
        return R.layout.item_school_notice;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates NoticeViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((BaseNoticeViewHolder) holder).bind(position,notices.get(position),listener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating viewType works only because getItemViewType returns a layout id.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new NoticeViewHolder(view);
    }

    /**
     * onBindViewHolder depends only on this type's bind, not on the concrete holder.
     */
    private abstract static class BaseNoticeViewHolder extends RecyclerView.ViewHolder {

        protected View itemView;

        public BaseNoticeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * Implementations receive the adapter position and a listener that may be null.
         */
        public abstract void bind(final int position,INotice notice, final ItemClickListener<INotice> listener);

    }

    private static class NoticeViewHolder extends BaseNoticeViewHolder {
        private TextView pushTime;
        private TextView noticeTime;
        private TextView noticeTitle;
        private TextView noticeContent;
        /**
         * Click and long click are attached to this card rather than to the whole item view.
         */
        private RelativeLayout noticeCard;
        private TextView moreText;
        private TextView schoolName;
        private View divider;
        private ImageView readIcon;

        /**
         * Three optional label/value rows; which of them show, and with which labels, depends on
         * the notice type.
         */
        private LinearLayout titleLayout;
        private TextView titleName;
        private TextView titleContent;
        private LinearLayout subTitleLayout;
        private TextView subTitleName;
        private TextView subTitleContent;
        private LinearLayout thirdTitleLayout;
        private TextView thirdTitleName;
        private TextView thirdTitleContent;

        public NoticeViewHolder(View view) {
            super(view);
            pushTime = (TextView) view.findViewById(R.id.tv_push_time);
            noticeTime = (TextView) view.findViewById(R.id.tv_notice_time);
            noticeTitle = (TextView) view.findViewById(R.id.tv_notice_title);
            noticeContent = (TextView) view.findViewById(R.id.tv_notice_content);
            noticeCard = (RelativeLayout) view.findViewById(R.id.cv_see_notice);
            moreText = (TextView) view.findViewById(R.id.tv_more);
            schoolName = (TextView) view.findViewById(R.id.tv_schooh_name);
            divider = view.findViewById(R.id.line);
            readIcon= (ImageView) view.findViewById(R.id.img_read);

            titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
            titleName = (TextView) view.findViewById(R.id.tv_title_name);
            titleContent = (TextView) view.findViewById(R.id.tv_title_content);
            subTitleLayout = (LinearLayout) view.findViewById(R.id.ll_sub_title);
            subTitleName = (TextView) view.findViewById(R.id.tv_sub_title_name);
            subTitleContent = (TextView) view.findViewById(R.id.tv_sub_title_content);
            thirdTitleLayout = (LinearLayout) view.findViewById(R.id.ll_third_title);
            thirdTitleName = (TextView) view.findViewById(R.id.tv_third_title_name);
            thirdTitleContent = (TextView) view.findViewById(R.id.tv_third_title_content);

        }

        @Override
        public void bind(final int position, final INotice notice,final ItemClickListener<INotice> listener) {
            if(listener!=null){
                noticeCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position, notice);
                    }
                });

                noticeCard.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The listener's return value decides whether the long click is consumed.
                        return listener.onItemLongClick(v,position,notice);
                    }
                });
            }
            // The same creation time fills both pushTime and noticeTime.
            pushTime.setText(notice.getCreateTime());
            noticeTime.setText(notice.getCreateTime());
            noticeTitle.setText(notice.getTitle());
            // A read flag of "1" gets the read icon, background and divider colour; any other
            // value, including null, gets the unread set. Both branches set every style so that a
            // recycled card does not keep the old look.
            if("1".equals(notice.getReadFlag())){
                readIcon.setImageResource(R.mipmap.ic_notice_read);
                noticeCard.setBackgroundResource(R.drawable.simple_notice_read_bg_radiu);
                divider.setBackgroundColor(0xffcccccc);
            }else{
                readIcon.setImageResource(R.mipmap.ic_notice_unread);
                noticeCard.setBackgroundResource(R.drawable.simple_notice_unread_bg_radiu);
                divider.setBackgroundColor(0xffc3eaf9);
            }
            schoolName.setText(notice.getCampusName());
            // Type "9" uses two rows, content and then dynamic content, each hidden when null or
            // empty; the third row and the plain content are hidden.
            if("9".equals(notice.getType())){
                // Rows are made visible first and then hidden per empty field, so each card starts
                // from the same state whatever it showed before.
                titleLayout.setVisibility(View.VISIBLE);
                subTitleLayout.setVisibility(View.VISIBLE);
                thirdTitleLayout.setVisibility(View.GONE);
                noticeContent.setVisibility(View.GONE);
                if (notice.getContent()==null|| "".equals(notice.getContent())){
                    titleLayout.setVisibility(View.GONE);
                }else{
                    titleName.setText("审批内容");
                    titleContent.setText(notice.getContent());
                }
                if (notice.getDynamicContent()==null|| "".equals(notice.getDynamicContent())){
                    subTitleLayout.setVisibility(View.GONE);
                }else{
                    subTitleName.setText("审批动态");
                    subTitleContent.setText(notice.getDynamicContent());
                }
            }else if ("8".equals(notice.getType())||"6".equals(notice.getType())){
                titleLayout.setVisibility(View.VISIBLE);
                subTitleLayout.setVisibility(View.VISIBLE);
                thirdTitleLayout.setVisibility(View.VISIBLE);
                noticeContent.setVisibility(View.GONE);
                if (notice.getSubmitter()==null|| "".equals(notice.getSubmitter())){
                    titleLayout.setVisibility(View.GONE);
                }else{
                    titleName.setText("提交者");
                    titleContent.setText(notice.getSubmitter());
                }
                if (notice.getContent()==null|| "".equals(notice.getContent())){
                    subTitleLayout.setVisibility(View.GONE);
                }else{
                    subTitleName.setText("审批内容");
                    subTitleContent.setText(notice.getContent());
                }
                if (notice.getDynamicContent()==null|| "".equals(notice.getDynamicContent())){
                    thirdTitleLayout.setVisibility(View.GONE);
                }else{
                    thirdTitleName.setText("审批动态");
                    thirdTitleContent.setText(notice.getDynamicContent());
                }
            }else if("7".equals(notice.getType())){
                titleLayout.setVisibility(View.VISIBLE);
                subTitleLayout.setVisibility(View.VISIBLE);
                thirdTitleLayout.setVisibility(View.GONE);
                noticeContent.setVisibility(View.GONE);
                if (notice.getContent()==null|| "".equals(notice.getContent())){
                    titleLayout.setVisibility(View.GONE);
                }else{
                    titleName.setText("任务内容");
                    titleContent.setText(notice.getContent());
                }
                if ("".equals(notice.getTaskTime())){
                    subTitleLayout.setVisibility(View.GONE);
                }else{
                    subTitleName.setText("任务时限");
                    subTitleContent.setText(notice.getTaskTime());
                }
            }else{
                titleLayout.setVisibility(View.GONE);
                subTitleLayout.setVisibility(View.GONE);
                thirdTitleLayout.setVisibility(View.GONE);
                noticeContent.setVisibility(View.VISIBLE);
                noticeContent.setText(notice.getContent());
            }
        }
    }


}

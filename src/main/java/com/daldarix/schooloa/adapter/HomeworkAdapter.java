/*
 * Lists homework entries in a RecyclerView and groups them under date headers. Each row is bound
 * by HomeworkViewHolder, which compares the upload day of its entry with that of the entry just
 * before it. Rows from the same day therefore share one header only when they sit next to each
 * other in the list. The optional click listener is attached to a click area inside the row rather
 * than to the whole row.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IHomework;
import com.daldarix.schooloa.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * Description: 作业事件列表
 */
public class HomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IHomework> homeworks;
    private ItemClickListener<IHomework> listener;

    public HomeworkAdapter(List<IHomework> homeworks) {
        this.homeworks = homeworks;
    }

    public void setListener(ItemClickListener<IHomework> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return homeworks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HomeworkViewHolder vh = (HomeworkViewHolder) viewHolder;
        vh.bind(i, homeworks.get(i), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_history_homework, viewGroup, false);

        return new HomeworkViewHolder(view);
    }

    /**
     * Non-static so that bind can read the adapter's homeworks list and look at the previous
     * entry.
     */
    private class HomeworkViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView dateHeader;
        TextView className;
        TextView contentView;
        ImageView statusIcon;
        View clickArea;

        public HomeworkViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.dateHeader = (TextView) itemView.findViewById(R.id.item_homework_header);
            this.className = (TextView) itemView.findViewById(R.id.tv_class);
            this.contentView = (TextView) itemView.findViewById(R.id.tv_content);
            this.statusIcon = (ImageView) itemView.findViewById(R.id.iv_statu);
            this.clickArea = itemView.findViewById(R.id.view_item);
        }

        public void bind(int position, IHomework homework, ItemClickListener<IHomework> listener) {
            final int finalPosition = position;
            final ItemClickListener finalListener = listener;
            final IHomework finalHomework = homework;

            // The handler is attached only when a listener is set, and it reports the position and
            // entry captured at this bind.
            if (listener != null) {
                clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalListener.onItemClick(v, finalPosition, finalHomework);
                    }
                });
            }

            //设置Header
            long time = -1, prevTime = -1; //-1表示未赋值

            if (position > 0) {
                // Both timestamps go through DateUtil.getDate and back through StringToDate, so
                // they compare equal when their date strings match. For the first row, prevTime
                // stays -1.
                long prevStamp = homeworks.get(position - 1).getUploadTime();
                prevTime = DateUtil.StringToDate(DateUtil.getDate(new Date(prevStamp))).getTime();
            }
            long stamp = homework.getUploadTime();
            time = DateUtil.StringToDate(DateUtil.getDate(new Date(stamp))).getTime();

            //根据前一项的Header显示，决定本部分Header的显示与否
            if (position != 0 && time == prevTime) { //非第一项且与前一项同处一天,隐藏header
                dateHeader.setVisibility(View.GONE);
            } else { //第一项显示，非第一项但是与上一项不同，显示本header
                dateHeader.setVisibility(View.VISIBLE);
                dateHeader.setText(DateUtil.getSpecifyDate(homework.getUploadTime()));
            }

            //设置班级和科目
            className.setText(homework.getClasses());
            contentView.setText(homework.getSubjectName());
            // Status 2 shows the status icon and every other status hides it, which also resets a
            // recycled row.
            if (homework.getStatus() == 2) {
                statusIcon.setVisibility(View.VISIBLE);
            } else {
                statusIcon.setVisibility(View.GONE);
            }
        }
    }
}

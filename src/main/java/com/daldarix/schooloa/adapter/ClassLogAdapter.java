/*
 * Lists class log entries in a RecyclerView, using one row layout for five kinds keyed by
 * getType(): 0 class meeting, 1 collective honour, 2 disinfection, and 3 and 4 meetings. Each bind
 * first chooses which of three sections (attendance, disinfection, content) are visible for the
 * type. It then fills labels and text for that type, and finally sets the time for every type. The
 * same bean fields play different roles per type: getMeasures is the attendance text for 0, 3 and
 * 4 but the method for 2. getEvent is the content text, or the disinfected goods for type 2.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.head_teacher_office.ClassLogListJson;

import java.util.List;

public class ClassLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ClassLogListJson.ListBean> logs;
    /**
     * Optional; when it is null, rows get no click handler.
     */
    private ItemClickListener<ClassLogListJson.ListBean> listener;

    public ClassLogAdapter(List<ClassLogListJson.ListBean> logs) {
        this.logs = logs;
    }

    public void setListener(ItemClickListener<ClassLogListJson.ListBean> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ClassLogViewHolder) holder).bind(position, logs.get(position), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassLogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_log_list, parent, false));
    }

    private static class ClassLogViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        TextView timeTitle;
        TextView timeText;
        LinearLayout attendanceLayout;
        TextView attendanceText;
        LinearLayout disinfectionLayout;
        TextView goodsText;
        TextView wayText;
        TextView medicineName;
        LinearLayout contentLayout;
        TextView contentTitle;
        TextView contentText;

        public ClassLogViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            timeTitle = (TextView) itemView.findViewById(R.id.tv_time_title_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            attendanceLayout = (LinearLayout) itemView.findViewById(R.id.ll_attendance);
            attendanceText = (TextView) itemView.findViewById(R.id.tv_attendance);
            disinfectionLayout = (LinearLayout) itemView.findViewById(R.id.ll_disinfection);
            goodsText = (TextView) itemView.findViewById(R.id.tv_goods);
            wayText = (TextView) itemView.findViewById(R.id.tv_way);
            medicineName = (TextView) itemView.findViewById(R.id.tv_med_name);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_log_content);
            contentTitle = (TextView) itemView.findViewById(R.id.tv_content_title_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }

        public void bind(final int position, final ClassLogListJson.ListBean log, final ItemClickListener<ClassLogListJson.ListBean> listener) {
            // A click handler is attached only when a listener exists; callbacks get the bind-time
            // position and bean.
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, position, log);
                    }
                });
            }
            // Type 1 shows content only and type 2 shows disinfection only. Every other type,
            // including values outside 0 to 4, shows attendance plus content.
            if (log.getType() == 1) {
                attendanceLayout.setVisibility(View.GONE);
                disinfectionLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            } else if (log.getType() == 2) {
                attendanceLayout.setVisibility(View.GONE);
                disinfectionLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            } else {
                attendanceLayout.setVisibility(View.VISIBLE);
                disinfectionLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
            // Sets the time and content labels per type. For a type outside 0 to 4, nothing in
            // this switch runs and only the time text below is written.
            switch (log.getType()) {
                case 0:
                    timeTitle.setText("班会时间: ");
                    attendanceText.setText(log.getMeasures());
                    contentTitle.setText("班会内容:");
                    contentText.setText(log.getEvent());
                    break;
                case 1:
                    timeTitle.setText("事件日期: ");
                    contentTitle.setText("集体荣誉项目及内容:");
                    contentText.setText(log.getEvent());
                    break;
                // For disinfection, event maps to goods, measures to method and results to the
                // medicine name.
                case 2:
                    timeTitle.setText("消毒时间: ");
                    goodsText.setText(log.getEvent());
                    wayText.setText(log.getMeasures());
                    medicineName.setText(log.getResults());
                    break;
                // Types 3 and 4 fill the row identically, with meeting labels.
                case 3:
                    timeTitle.setText("开会时间: ");
                    attendanceText.setText(log.getMeasures());
                    contentTitle.setText("会议内容:");
                    contentText.setText(log.getEvent());
                    break;
                case 4:
                    timeTitle.setText("开会时间: ");
                    attendanceText.setText(log.getMeasures());
                    contentTitle.setText("会议内容:");
                    contentText.setText(log.getEvent());
                    break;
                default:
                    break;
            }
            // Written for every type, after the switch.
            timeText.setText(log.getHappenTime());
        }

    }
}

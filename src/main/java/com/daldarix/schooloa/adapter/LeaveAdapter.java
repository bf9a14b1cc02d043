/*
 * Lists leave requests in a RecyclerView, one row per entry with a type icon, the student name,
 * the leave type, and the start, end and creation times. The adapter holds the caller's list and
 * an optional listener. It creates a LeaveViewHolder for each row and passes it the entry and
 * listener in onBindViewHolder. Sick leave, marked by type "1", also shows its abnormal condition.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.ILeave;

import java.util.List;

/**
 * Description: 请假事件的列表
 */
public class LeaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ILeave> leaves;
    private ItemClickListener<ILeave> listener;

    public LeaveAdapter(List<ILeave> leaves) {
        this.leaves = leaves;
    }

    public void setListener(ItemClickListener<ILeave> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LeaveViewHolder vh = (LeaveViewHolder) viewHolder;
        vh.bind(i, leaves.get(i), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_leave, viewGroup, false);

        return new LeaveViewHolder(view);
    }

    /**
     * Static holder that looks up the row's views once, so bind only sets text, icons and
     * visibility.
     */
    private static class LeaveViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView typeIcon;
        TextView studentName;
        TextView leaveType;
        TextView abnormalText;
        TextView startTime;
        TextView endTime;
        TextView createTime;

        public LeaveViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            typeIcon = (ImageView) itemView.findViewById(R.id.img_type);
            studentName = (TextView) itemView.findViewById(R.id.tv_leave_name);
            leaveType = (TextView) itemView.findViewById(R.id.tv_leave_type);
            abnormalText = (TextView) itemView.findViewById(R.id.tv_leave_abnormal);
            startTime = (TextView) itemView.findViewById(R.id.tv_leave_start_time);
            endTime = (TextView) itemView.findViewById(R.id.tv_leave_end_time);
            createTime = (TextView) itemView.findViewById(R.id.tv_create_time);
        }

        public void bind(int position, ILeave leave, ItemClickListener<ILeave> listener) {
            final int fp = position;
            final ItemClickListener fl = listener;
            final ILeave fleave = leave;

            // The whole row becomes clickable only when a listener is set, and the handler reports
            // the position and entry from this bind.
            if(listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fl.onItemClick(v, fp, fleave);
                    }
                });
            }

            // equals is called on the leave type itself, so each entry must have a non-null type.
            // "1" gives the sick-leave icon, label and abnormal text. Any other value, not only
            // the personal-leave code, takes the else branch.
            if(leave.getLeaveType().equals("1")){ //病假
                typeIcon.setImageResource(R.mipmap.ic_sick);
                leaveType.setText("请假类型:病假");
                // Visibility is set in both branches so that a recycled row from the other type
                // does not keep a stale abnormal line.
                abnormalText.setVisibility(View.VISIBLE);
                abnormalText.setText("异常状况:" + leave.getAbnormalCondition());
            }else{ //事假
                typeIcon.setImageResource(R.mipmap.ic_affair);
                leaveType.setText("请假类型:事假");
                abnormalText.setVisibility(View.GONE);
            }
            studentName.setText(leave.getStudentName());
            // Start and end times are shown as the entry returns them after a fixed label, while
            // the creation time gets no label.
            startTime.setText("开始时间:" + leave.getLeaveTime());
            endTime.setText("结束时间:" + leave.getBackTime());
            createTime.setText(leave.getCreateTime());
        }
    }
}

/*
 * Shows tasks in a RecyclerView, each row with publisher, content, campus name, update time, a
 * status icon and the completion state. The adapter hands each task and the optional click
 * listener to the holder's bind. bind fills the text fields and picks icons from the task's
 * string-valued type and completeness.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.ITask;

import java.util.List;

public class TaskAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ITask> tasks;
    /**
     * Passed to each holder at bind time; set it before the list binds, since rows bound while it
     * is null get no click handler.
     */
    private ItemClickListener<ITask> clickListener;

    public TaskAdapter2(List<ITask> tasks) {
        this.tasks = tasks;
    }

    public void setClickListener(ItemClickListener<ITask> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
        // The cast holds because onCreateViewHolder only returns TaskViewHolder.
        taskViewHolder.bind(position, tasks.get(position), clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task, parent, false);
        return new TaskViewHolder(root);
    }

    /**
     * Static nested class, so it keeps no adapter reference and works only on what bind passes in.
     */
    private static class TaskViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView tvTeacherName;
        TextView tvTaskDetail;
        ImageView ivCompleteIcon;
        TextView tvSchoolName;
        ImageView ivStatus;
        TextView tvCompleteDegree;
        TextView tvTime;

        public TaskViewHolder(View root) {
            super(root);
            this.root = root;
            this.ivCompleteIcon = (ImageView) root.findViewById(R.id.img_task_compete);
            this.ivStatus = (ImageView) root.findViewById(R.id.img_statu);
            this.tvCompleteDegree = (TextView) root.findViewById(R.id.tv_complete_degree);
            this.tvTeacherName = (TextView) root.findViewById(R.id.tv_teacher_name);
            this.tvTaskDetail = (TextView) root.findViewById(R.id.tv_task_detial);
            this.tvSchoolName = (TextView) root.findViewById(R.id.tv_school_name);
            this.tvTime = (TextView) root.findViewById(R.id.tv_time);
        }

        public void bind(final int position, final ITask task,
                         final ItemClickListener<ITask> listener) {
            if (listener != null) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position, task);
                    }
                });
            }
            tvTeacherName.setText(task.getPublisher());
            tvTaskDetail.setText(task.getContent());
            tvSchoolName.setText(task.getCampusName());
            tvTime.setText(task.getUpdateTime());

            // Type is compared as a string: "1" shows the distribute icon, "2" the close icon, and
            // anything else, including null, hides the status icon; calling equals on the literal
            // keeps a null type from throwing.
            if ("1".equals(task.getType())) {//下发任务
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.ic_task_distribute);
            } else if ("2".equals(task.getType())) {//关闭任务
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.ic_task_close);
            } else {//其他
                ivStatus.setVisibility(View.GONE);
            }

            // Only the exact string "100" counts as complete and shows the icon; any other value
            // shows as a percentage, e.g. "45" becomes "45%" and "100.0" becomes "100.0%".
            if ("100".equals(task.getCompleteness())) {
                ivCompleteIcon.setVisibility(View.VISIBLE);
                tvCompleteDegree.setVisibility(View.GONE);
            } else {
                ivCompleteIcon.setVisibility(View.GONE);
                tvCompleteDegree.setVisibility(View.VISIBLE);
                // String concatenation turns a null completeness into the text "null%".
                tvCompleteDegree.setText(task.getCompleteness() + "%");
            }
        }
    }
}

/*
 * Binds ITask items to item_task rows with an optional ItemClickListener. Each row shows the
 * content, campus and update time, and a status icon chosen by type. It also shows either a
 * completed icon or a percentage, plus a marker driven by status. The teacher name is always
 * hidden.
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

/**
 * 任务适配器
 */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; the item count and the binding read it directly.
     */
    private List<ITask> tasks;

    public void setListener(ItemClickListener<ITask> listener) {
        this.listener = listener;
    }

    private ItemClickListener<ITask> listener;

    public TaskAdapter(List<ITask> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates TaskViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TaskViewHolder) holder).bind(position,tasks.get(position),listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false));
    }

    private static class TaskViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        ImageView completeIcon;
        ImageView statusIcon;
        TextView completeDegree;
        TextView teacherName;
        TextView taskDetail;
        TextView schoolName;
        TextView time;
        TextView newVerify;

        public TaskViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            completeIcon = (ImageView) itemView.findViewById(R.id.img_task_compete);
            statusIcon = (ImageView) itemView.findViewById(R.id.img_statu);
            completeDegree = (TextView) itemView.findViewById(R.id.tv_complete_degree);
            teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            taskDetail = (TextView) itemView.findViewById(R.id.tv_task_detial);
            schoolName = (TextView) itemView.findViewById(R.id.tv_school_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            newVerify = (TextView)itemView.findViewById(R.id.tv_new_verify);
        }

        /**
         * The position is the adapter position at bind time, captured for the click callback.
         */
        public void bind(final int position, final ITask task, final ItemClickListener<ITask> listener) {
            if(listener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position, task);
                    }
                });
            }
            // Hidden on every bind, so this adapter never shows the teacher name.
            teacherName.setVisibility(View.GONE);
            taskDetail.setText(task.getContent());
            schoolName.setText(task.getCampusName());
            time.setText(task.getUpdateTime());
            // Types "1" and "2" each pick their own icon; any other type, including null, hides
            // the icon.
            if("1".equals(task.getType())){
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.ic_task_distribute);
            }else if ("2".equals(task.getType())){
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.mipmap.ic_task_close);
            }else{
                statusIcon.setVisibility(View.GONE);
            }
            // Completeness is compared as a string: "100" shows the complete icon, and anything
            // else shows the value with a percent sign, so "40" gives "40%".
            if ("100".equals(task.getCompleteness())){
                completeIcon.setVisibility(View.VISIBLE);
                completeDegree.setVisibility(View.GONE);
            }else{
                completeIcon.setVisibility(View.GONE);
                completeDegree.setVisibility(View.VISIBLE);
                completeDegree.setText(task.getCompleteness() + "%");
            }
            // A status of 0 hides the marker; any non-zero status shows it.
            if (task.getStatus()==0){

                newVerify.setVisibility(View.GONE);
            }else{
                newVerify.setVisibility(View.VISIBLE);
            }

        }
    }
}

/*
 * Lists IApply requests in item_apply rows like the checkable lists, but shows a coloured status
 * label and an icon instead of a checkbox. Each bind fills in name, handler, campus and date, then
 * maps the numeric handle status to label text, text colour and icon. Only plain clicks reach the
 * item listener.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IApply;

import java.util.List;

public class ApplyStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IApply> items;
    private ItemClickListener<IApply> itemListener;

    public ApplyStatusAdapter(List<IApply> items) {
        this.items = items;
    }

    public void setItemListener(ItemClickListener<IApply> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ApplyStatusViewHolder) holder).bind(position, items.get(position), itemListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApplyStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply, parent, false));
    }

    /**
     * Looks up the same view ids as the other apply rows except the checkbox, which this holder
     * never touches.
     */
    private static class ApplyStatusViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView applyNameView;
        TextView teacherNameView;
        TextView statusView;
        TextView schoolNameView;
        TextView timeView;
        ImageView statusIconView;

        public ApplyStatusViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            applyNameView = (TextView) rootView.findViewById(R.id.tv_apply_name);
            teacherNameView = (TextView) rootView.findViewById(R.id.tv_teacher_name);
            statusView = (TextView) rootView.findViewById(R.id.tv_statu);
            schoolNameView = (TextView) rootView.findViewById(R.id.tv_school_name);
            timeView = (TextView) rootView.findViewById(R.id.tv_time);
            statusIconView = (ImageView) rootView.findViewById(R.id.img_statu);
        }


        public void bind(final int position,
                         final IApply apply,
                         final ItemClickListener<IApply> listener) {
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position, apply);
                    }
                });
            }

            applyNameView.setText(apply.getProcessName());
            teacherNameView.setText(apply.getHandler());
            schoolNameView.setText(apply.getCampusName());
            timeView.setText(apply.getDate());

            // Statuses 0 and 1 share the first label and icon, 2 and 3 each have their own, and
            // any other value uses the last branch.
            int status = apply.getHandleStatus();
            if (status == 0 || status == 1) {
                statusView.setText("正在审核");
                // The colours are fully opaque ARGB integers passed straight to setTextColor.
                statusView.setTextColor(0xFFFC9A22);
                statusIconView.setImageResource(R.mipmap.ic_apply_verify);
            } else if (status == 2) {
                statusView.setText("驳回了");
                statusView.setTextColor(0xFFFA8184);
                statusIconView.setImageResource(R.mipmap.ic_reject);
            } else if (status == 3) {
                statusView.setText("已通过");
                statusView.setTextColor(0xFF5ABA41);
                statusIconView.setImageResource(R.mipmap.ic_task_pass);
            } else {
                statusView.setText("撤销了");
                statusView.setTextColor(0xFFFC9A22);
                // Clearing the drawable matters on recycled rows; without it the icon of a
                // previously bound status would stay.
                statusIconView.setImageDrawable(null);
            }

        }

    }
}

/*
 * Lists IApply requests in a RecyclerView using the item_apply row, filling in the process name,
 * handler, campus and date, and picking a status icon from the numeric handle status. Rows carry a
 * checkbox that replaces the icon only when the adapter's checkable flag is true; the flag starts
 * false and nothing in this class changes it. Checkbox changes go to a static
 * OnCheckChangeListener that every instance of this class shares, and plain clicks go to the item
 * listener.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IApply;

import java.util.List;

public class ApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed on every bind, where it decides whether the row shows the checkbox or the status
     * icon.
     */
    private boolean checkable = false;
    private List<IApply> items;
    /**
     * Static, so one value is shared by all ApplyAdapter instances and can be read from inside the
     * static holder class.
     */
    private static OnCheckChangeListener checkListener;
    private ItemClickListener<IApply> itemListener;

    public ApplyAdapter(List<IApply> items) {
        this.items = items;
    }

    public void setItemListener(ItemClickListener<IApply> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ApplyViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ApplyViewHolder) holder).bind(position, items.get(position), checkable, itemListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply, parent, false));
    }

    /**
     * Static nested holder, so it reaches adapter state only through bind's parameters and the
     * static checkListener.
     */
    private static class ApplyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView applyNameView;
        TextView teacherNameView;
        TextView statusView;
        TextView schoolNameView;
        TextView timeView;
        CheckBox checkBox;
        ImageView statusIconView;

        public ApplyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            applyNameView = (TextView) rootView.findViewById(R.id.tv_apply_name);
            teacherNameView = (TextView) rootView.findViewById(R.id.tv_teacher_name);
            statusView = (TextView) rootView.findViewById(R.id.tv_statu);
            schoolNameView = (TextView) rootView.findViewById(R.id.tv_school_name);
            timeView = (TextView) rootView.findViewById(R.id.tv_time);
            checkBox = (CheckBox) rootView.findViewById(R.id.verify_check_box);
            statusIconView = (ImageView) rootView.findViewById(R.id.img_statu);
        }


        public void bind(final int position,
                         final IApply apply,
                         boolean checkable,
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
            // The status text view is hidden, so this list shows status through the icon only.
            statusView.setVisibility(View.GONE);

            // The old handler is cleared before setChecked, so restoring this item's state on a
            // recycled row does not report a change for the item the row showed before.
            checkBox.setOnCheckedChangeListener(null);
            // The checked state comes from the item rather than the view, so it survives
            // recycling.
            checkBox.setChecked(apply.isCheck());
            if (checkable) {
                checkBox.setVisibility(View.VISIBLE);
                statusIconView.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
                statusIconView.setVisibility(View.VISIBLE);
            }
            // Installed after setChecked, so only later user changes reach checkListener, together
            // with the item bound here.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkListener != null) {
                        checkListener.onCheckChanged(isChecked, apply);
                    }
                }
            });

            // Values 0 through 3 each get their own icon; any other value, including negatives,
            // falls to the last branch.
            int status = apply.getHandleStatus();
            if (status == 0) {
                statusIconView.setImageResource(R.mipmap.ic_apply_verify);//0是待审核
            } else if (status == 1) {
                statusIconView.setImageResource(R.mipmap.ic_reject);//1已驳回
            } else if (status == 2) {
                statusIconView.setImageResource(R.mipmap.ic_pass);//2是已审核
            } else if (status == 3) {
                statusIconView.setImageResource(R.mipmap.ic_task_pass);// 3是已通过
            } else {
                statusIconView.setImageResource(R.mipmap.ic_copy_to);//其余是抄送
            }

        }

    }

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean isChecked, IApply data);
    }
}

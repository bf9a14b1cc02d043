/*
 * Lists IApply requests as selectable rows: checkable starts true, so each item_apply row shows a
 * checkbox in place of its status icon. Unlike the other apply adapters, the holder is an inner
 * class, so its checkbox handler reads this adapter's own checkListener at the moment of each
 * change. Tapping a row toggles the checkbox, which reports the new state through checkListener
 * before the item listener's onItemClick runs. The status icon is still chosen from the handle
 * status even though the checkbox hides it while checkable is true.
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

public class CheckableApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts true and is passed on every bind; nothing in this class changes it.
     */
    private boolean checkable = true;
    private List<IApply> items;
    /**
     * Read by the inner CheckableApplyViewHolder through its adapter. Each instance of this
     * adapter has its own.
     */
    private OnCheckChangeListener checkListener;
    private ItemClickListener<IApply> itemListener;

    public CheckableApplyAdapter(List<IApply> items) {
        this.items = items;
    }

    /**
     * Can be called before or after rows bind, because the checkbox handler reads the field only
     * when a change happens.
     */
    public void setCheckListener(OnCheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setItemListener(ItemClickListener<IApply> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CheckableApplyViewHolder
     * instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CheckableApplyViewHolder) holder).bind(position, items.get(position), checkable, itemListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckableApplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply, parent, false));
    }

    /**
     * Inner (non-static) so the handlers built in bind can see the enclosing adapter's fields.
     */
    private class CheckableApplyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView applyNameView;
        TextView teacherNameView;
        TextView statusView;
        TextView schoolNameView;
        TextView timeView;
        CheckBox checkBox;
        ImageView statusIconView;

        public CheckableApplyViewHolder(View rootView) {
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
                        // Toggling here fires the checkbox handler set below, so a row tap reports
                        // the check change first and the item click second; the toggle happens
                        // only when an item listener was supplied.
                        checkBox.setChecked(!checkBox.isChecked());
                        listener.onItemClick(v, position, apply);
                    }
                });
            }

            applyNameView.setText(apply.getProcessName());
            teacherNameView.setText(apply.getHandler());
            schoolNameView.setText(apply.getCampusName());
            timeView.setText(apply.getDate());
            statusView.setVisibility(View.GONE);

            // Cleared so that applying this item's stored state does not report to checkListener a
            // change for the row's previous item.
            checkBox.setOnCheckedChangeListener(null);
            // State comes from the item, so a recycled row shows this item's selection rather than
            // the previous one's.
            checkBox.setChecked(apply.isCheck());
            if (checkable) {
                checkBox.setVisibility(View.VISIBLE);
                statusIconView.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.GONE);
                statusIconView.setVisibility(View.VISIBLE);
            }
            // Set after the state is restored, so only later toggles, whether from the checkbox
            // itself or from a row tap, report this bound item.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkListener != null) {
                        checkListener.onCheckChanged(isChecked, apply);
                    }
                }
            });

            // Values 0 through 3 each pick their own icon; any other value falls through to the
            // last branch.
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

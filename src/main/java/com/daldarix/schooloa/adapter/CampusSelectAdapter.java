/*
 * Displays a list of campuses in a RecyclerView, each row showing the campus name and a checkbox.
 * The adapter keeps the list and two optional listeners; onCreateViewHolder inflates a row, and
 * onBindViewHolder hands the row's position, campus and click listener to the holder's bind, which
 * sets the text, restores the checkbox and wires the callbacks. Checking a box only reports the
 * change to the check listener; nothing here writes the new state back to the campus, so that
 * listener has to update it.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.CampusBeanWithChecked;

import java.util.List;

public class CampusSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the checkbox's new state, the row position captured at bind time and that row's
     * campus whenever a bound checkbox changes.
     */
    public interface OnCampusCheckedListener {
        void onCampusChecked(boolean isChecked, int position,
                             CampusBeanWithChecked currentCampus);
    }

    /**
     * Held by reference, not copied; the item count and binding read it directly, so changes the
     * caller makes show after a notify call.
     */
    private List<CampusBeanWithChecked> campuses;
    /**
     * Read by the inner CampusViewHolder through its adapter. Each instance of this adapter
     * has its own.
     */
    private OnCampusCheckedListener checkListener;
    private ItemClickListener<CampusBeanWithChecked> clickListener;//item click

    public CampusSelectAdapter(List<CampusBeanWithChecked> campuses) {
        this.campuses = campuses;
    }

    public void setCheckListener(OnCampusCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        return campuses.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CampusViewHolder viewHolder = (CampusViewHolder) holder;
        viewHolder.bind(position, campuses.get(position), clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_set_default_campus, parent, false);
        return new CampusViewHolder(root);
    }

    /**
     * Inner (non-static) so the checkbox callback can read the adapter's checkListener at the
     * moment of the change, which picks up a listener set after binding.
     */
    private class CampusViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView tvCampusName;
        CheckBox cbSelect;

        public CampusViewHolder(View view) {
            super(view);
            root = view;
            this.tvCampusName = (TextView) view.findViewById(R.id.tv_campus_name);
            this.cbSelect = (CheckBox) view.findViewById(R.id.cb_select_campus);
        }

        public void bind(final int position, final CampusBeanWithChecked campus,
                         final ItemClickListener<CampusBeanWithChecked> clickListener) {
            if (clickListener != null) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position, campus);
                    }
                });
            }
            tvCampusName.setText(campus.getCampuName());
            // Detaching the old listener first keeps setChecked from reporting a change for the
            // item this recycled row showed before.
            cbSelect.setOnCheckedChangeListener(null);
            cbSelect.setChecked(campus.isChecked());
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (checkListener != null) {
                        checkListener.onCampusChecked(isChecked, position, campus);
                    }
                }
            });
        }
    }
}

/*
 * Shows a flat list of users with avatar, name, role text and a checkbox, in the order of the
 * given list. When a listener is set, checkable users are toggled by tapping the row or the box,
 * and each change is reported through onCheckChanged. Other users show their stored state in a
 * disabled box.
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
import com.daldarix.schooloa.bean.impls.IInviteUserBean;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

/**
 * description：可添加头像名字的多选框列表adapter
 */
public class InviteUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and shown as given, with no sorting or grouping.
     */
    List<IInviteUserBean> beans;
    InviteCheckListener checkListener;
    private int itemCount = 0;

    public InviteUserAdapter(List<IInviteUserBean> beans) {
        this.beans = beans;
    }

    public void setCheckListener(InviteCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InviteCheckViewHolder) holder).bind(position, beans.get(position), checkListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InviteCheckViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_name_checkbox_new, parent, false));
    }

    public interface InviteCheckListener extends ItemClickListener<IInviteUserBean> {
        void onCheckChanged(boolean isChecked, IInviteUserBean bean);
    }

    private class InviteCheckViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView headIcon;
        TextView nickName;
        TextView roles;
        View rootView;

        public InviteCheckViewHolder(View view) {
            super(view);
            rootView = view;
            checkBox = (CheckBox) view.findViewById(R.id.create_group_cb);
            headIcon = (ImageView) view.findViewById(R.id.create_group_head_icon);
            nickName = (TextView) view.findViewById(R.id.create_group_tv_name);
            roles = (TextView) view.findViewById(R.id.address_book_roles);
        }

        public void bind(final int position, final IInviteUserBean bean, final InviteCheckListener listener) {
            // Checkbox state and listeners are only set up when a listener exists.
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows that cannot be checked ignore taps. Flipping the box fires its
                        // change listener, so onCheckChanged comes before onItemClick.
                        if (bean.checkable()) {
                            checkBox.setChecked(!checkBox.isChecked());
                            listener.onItemClick(v, position, bean);
                        }
                    }
                });
                // The old listener is removed before the bean's state is restored, so a recycled
                // row does not report this change for its previous bean.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(bean.isChecked());
                if (bean.checkable()) {
                    // Enabled is reset here as well, because a recycled holder may have been
                    // disabled for a user that cannot be checked.
                    checkBox.setEnabled(true);
                    checkBox.setClickable(true);
                    checkBox.setFocusable(true);
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            listener.onCheckChanged(compoundButton.isChecked(), bean);
                        }
                    });
                } else {
                    // The stored checked state is kept rather than forced to ticked; the box is
                    // just disabled and made non-clickable.
                    checkBox.setEnabled(false);
                    checkBox.setClickable(false);
                    checkBox.setFocusable(false);
                    checkBox.setOnCheckedChangeListener(null);
                }
            }
            // The role text from getRoles is shown as given, on every bind.
            roles.setText(bean.getRoles());
            nickName.setText(bean.getHeaderIconWithName().first);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(bean.getHeaderIconWithName().second, headIcon, LoadPictureUtil.getNoRoundRadisOptions());
        }
    }
}

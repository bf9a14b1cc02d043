/*
 * Shows a list of IApplyUser entries in a RecyclerView, one row per entry inflated from
 * item_new_friend_list. The adapter keeps the list it was given and the current listener.
 * onBindViewHolder hands both, with the row index, to ApplyUserHolder.bind. bind fills the avatar
 * and nick from getApplyUser() and uses getCheckStatus() to choose between an agree button and a
 * status label. Row taps go to onItemClick and agree taps to onApplyClick on the same listener. A
 * listener passed to setListener only reaches rows bound after the call, since each bind reads the
 * field at that moment.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IApplyUser;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

public class ApplyUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list appear on the next bind;
     * getItemCount reads its size on every call.
     */
    List<IApplyUser> applyUsers;
    OnApplyClickListener listener;

    public ApplyUserAdapter(List<IApplyUser> applyUsers) {
        this.applyUsers = applyUsers;
    }

    public void setListener(OnApplyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return applyUsers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns an ApplyUserHolder.
        ApplyUserHolder holder = (ApplyUserHolder) viewHolder;
        holder.bind(i, applyUsers.get(i), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false keeps the inflated row detached from the parent, which the RecyclerView
        // needs so it can attach the row itself.
        return new ApplyUserHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_new_friend_list, viewGroup, false));
    }

    private static class ApplyUserHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView avatar;
        TextView nameView;
        TextView subTitle;
        Button agreeButton;
        TextView statusView;

        public ApplyUserHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (ImageView) itemView.findViewById(R.id.item_avatar);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            subTitle = (TextView) itemView.findViewById(R.id.item_sub_title);
            agreeButton = (Button) itemView.findViewById(R.id.btn_agree);
            statusView = (TextView) itemView.findViewById(R.id.item_new_friend_check_status);
        }

        /**
         * position is the index at bind time and is captured by both click handlers, so it is what
         * the listener receives.
         */
        public void bind(final int position, final IApplyUser user, final OnApplyClickListener listener) {
            // With no listener, bind sets no row click handler.
            if (rootView != null && listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(view, position, user);
                    }
                });
            }
            ImageLoader.getInstance().displayImage(user.getApplyUser().getAvatar(), this.avatar, LoadPictureUtil.getNoRoundRadisOptions());
            this.nameView.setText(user.getApplyUser().getNick());
            // Status 0 shows the agree button and hides the label. Any other value hides the
            // button and shows the label, which gets fixed text only for 1 and 2.
            if (user.getCheckStatus() != 0) {
                agreeButton.setVisibility(View.GONE);
                if (user.getCheckStatus() == 1) {
                    statusView.setText("已通过");
                } else if (user.getCheckStatus() == 2) {
                    statusView.setText("已拒绝");
                }
                statusView.setVisibility(View.VISIBLE);
            } else {
                agreeButton.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                // Only rows with status 0 get this handler. It reports the user, its bind-time
                // index and the clicked button.
                agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onApplyClick(user, position, view);
                        }
                    }
                });
            }
        }
    }

    public interface OnApplyClickListener extends ItemClickListener<IApplyUser> {
        void onApplyClick(IApplyUser item, int position, View view);
    }
}

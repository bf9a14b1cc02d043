/*
 * Shows users as an address book in a RecyclerView, each row with avatar, display name and roles.
 * The adapter passes each user and the optional click listener to the holder's bind. bind wires
 * both tap and long press to that listener and takes the name and avatar URL from the user's
 * header-icon pair.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

public class UserAddressBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<UserInfoBean> users;

    /**
     * Receives both taps and long presses; when it is null at bind time the row gets neither
     * handler.
     */
    ItemClickListener<UserInfoBean> clickListener;

    public void setClickListener(ItemClickListener<UserInfoBean> clickListener) {
        this.clickListener = clickListener;
    }

    public UserAddressBookAdapter(List<UserInfoBean> users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AddressBookViewHolder)holder).bind(position, users.get(position), clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_address_book, parent, false);
        return new AddressBookViewHolder(root);
    }

    /**
     * Public and static, so it keeps no adapter reference and can be created outside this adapter.
     */
    public static class AddressBookViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView ivHeadIcon;
        TextView tvNickName;
        TextView tvRoles;
        ImageView ivStartConversation;

        public AddressBookViewHolder(View root) {
            super(root);
            this.root = root;
            this.ivHeadIcon = (ImageView) root.findViewById(R.id.address_book_head_icon);
            this.tvNickName = (TextView) root.findViewById(R.id.address_book_nick_name);
            this.tvRoles = (TextView) root.findViewById(R.id.address_book_roles);
            this.ivStartConversation = (ImageView) root
                    .findViewById(R.id.address_book_start_conversation);
        }


        /**
         * position is captured for the handlers, so they report the position the row had when it
         * was last bound.
         */
        public void bind(final int position, final UserInfoBean user, 
                         final ItemClickListener<UserInfoBean> listener) {
            if (listener != null) {
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position, user);
                    }
                });
                root.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so the row's click handler does
                        // not also fire when the finger lifts.
                        listener.onItemLongClick(v, position, user);
                        return true;
                    }
                });
            }

            tvRoles.setText(user.getRoles());


            // The pair's first element is the display name and its second the avatar URL; the pair
            // is fetched twice, once for each element.
            String nickName = user.getHeaderIconWithName().first;
            String iconUrl = user.getHeaderIconWithName().second;

            ImageLoader.getInstance().displayImage(iconUrl, ivHeadIcon, LoadPictureUtil.getNoRoundRadisOptions());
            tvNickName.setText(nickName);


        }
    }
}

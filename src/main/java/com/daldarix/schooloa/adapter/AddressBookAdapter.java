/*
 * Shows a list of UserInfoBean users in a RecyclerView, one row per list entry, with avatar, name
 * and roles. onCreateViewHolder inflates an item_address_book row and the nested holder looks up
 * its views once. onBindViewHolder then hands that holder the user at the position and the
 * adapter's current click listener. The adapter keeps the caller's list by reference, so the
 * caller changes its contents and must notify the adapter itself.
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

public class AddressBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, held by reference; its size sets the row count and its order sets the row
     * order.
     */
    List<UserInfoBean> items;
    /**
     * Optional and set through setItemListener; it is passed on each bind, so only rows bound
     * after it is set get click handlers.
     */
    ItemClickListener<UserInfoBean> itemListener;

    public AddressBookAdapter(List<UserInfoBean> items) {
        this.items = items;
    }

    public void setItemListener(ItemClickListener<UserInfoBean> listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder is the only place holders for this adapter are
     * made, and it always builds an AddressBookViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AddressBookViewHolder) holder).bind(position, items.get(position), itemListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressBookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_book, parent, false));
    }

    public static class AddressBookViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView avatarView;
        TextView nickView;
        TextView roleView;
        ImageView conversationButton;

        public AddressBookViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            avatarView = (ImageView) rootView.findViewById(R.id.address_book_head_icon);
            nickView = (TextView) rootView.findViewById(R.id.address_book_nick_name);
            roleView = (TextView) rootView.findViewById(R.id.address_book_role_name);
            conversationButton = (ImageView) rootView.findViewById(R.id.address_book_start_conversation);
        }

        /**
         * The handlers capture the position and user as they are at bind time.
         */
        public void bind(final int position, final UserInfoBean user, final ItemClickListener<UserInfoBean> listener) {
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position, user);
                    }
                });
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onItemLongClick(v, position, user);
                        // Returning true consumes the long press, whatever the listener's own
                        // boolean result.
                        return true;
                    }
                });
            }
            // The pair holds the name in first and the avatar in second. It is fetched twice per
            // bind.
            String name = user.getHeaderIconWithName().first;
            String avatar = user.getHeaderIconWithName().second;
            // The avatar URL from the pair is loaded into the row through the shared ImageLoader,
            // using the options from LoadPictureUtil.
            ImageLoader.getInstance().displayImage(avatar, avatarView, LoadPictureUtil.getNoRoundRadisOptions());
            nickView.setText(name);
            // Visibility is set on every bind, so a reused row always shows the role line.
            roleView.setVisibility(View.VISIBLE);
            roleView.setText(user.getRoles());

        }

    }
}

/*
 * Lists IVoteUser voters in a RecyclerView, one item_vote_user_list row each, with avatar,
 * nickname and vote time. The holder reuses the address-book view ids for avatar and name. bind
 * forwards both taps and long presses to the optional item listener, together with the row's
 * position and user.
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
import com.daldarix.schooloa.bean.message.IVoteUser;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

public class VoteUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, held by reference; its size is the row count.
     */
    List<IVoteUser> items;
    /**
     * Optional; when it is null, bind installs neither click handler.
     */
    ItemClickListener<IVoteUser> itemListener;

    public VoteUserAdapter(List<IVoteUser> items) {
        this.items = items;
    }

    public void setItemListener(ItemClickListener<IVoteUser> listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates VoteUserViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VoteUserViewHolder) holder).bind(position, items.get(position), itemListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoteUserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vote_user_list, parent, false));
    }

    public static class VoteUserViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView avatarView;
        TextView nickView;
        TextView voteTimeView;

        public VoteUserViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            avatarView = (ImageView) rootView.findViewById(R.id.address_book_head_icon);
            nickView = (TextView) rootView.findViewById(R.id.address_book_nick_name);
            voteTimeView = (TextView) rootView.findViewById(R.id.tv_vote_time);
        }

        public void bind(final int position, final IVoteUser user, final ItemClickListener<IVoteUser> listener) {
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
                        // The listener's boolean result is not used; returning true always
                        // consumes the long press.
                        listener.onItemLongClick(v, position, user);
                        return true;
                    }
                });
            }
            // The avatar is loaded by the shared ImageLoader with the options from
            // LoadPictureUtil.
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView, LoadPictureUtil.getNoRoundRadisOptions());
            nickView.setText(user.getNick());
            // The vote time is shown exactly as the item supplies it, with no formatting here.
            voteTimeView.setText(user.getVoteTime());
        }

    }
}

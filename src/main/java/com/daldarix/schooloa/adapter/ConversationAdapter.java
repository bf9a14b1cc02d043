/*
 * Shows conversation entries in a RecyclerView, each row holding an avatar, a title, a
 * last-message line, an unread badge and a time. The adapter keeps the caller's list and an
 * optional click listener. onCreateViewHolder builds a ConversationViewHolder, and
 * onBindViewHolder passes it the entry at each position together with that listener. While
 * binding, an entry with no avatar URL that is a BaseConversationItem also posts a
 * ConversationTypeHolder event on the default EventBus.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.center_unit.imlib.conversation.BaseConversationItem;
import com.daldarix.schooloa.center_unit.imlib.conversation.ConversationInfo;
import com.daldarix.schooloa.center_unit.imlib.conversation.NotificationConversationItem;
import com.daldarix.schooloa.event.ConversationTypeHolder;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference as given, so the caller's later changes appear once the
     * RecyclerView is notified.
     */
    List<ConversationInfo> conversations;
    ItemClickListener<ConversationInfo> listener;

    public ConversationAdapter(List<ConversationInfo> conversations) {
        this.conversations = conversations;
    }

    public void setListener(ItemClickListener<ConversationInfo> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The member count is used as the view type, but onCreateViewHolder has only a default
        // branch, so every count gets the same row layout and holder.
        return conversations.get(position).getMemberCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list there is nothing to bind, so the holder is left untouched.
        if (conversations.size() == 0) {
            return;
        } else {
            ConversationBaseViewHolder vh = (ConversationBaseViewHolder) holder;
            vh.bind(position, conversations.get(position), listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        int memberCount = viewType;
        View view = null;

        ConversationViewHolder holder = null;
        switch (memberCount) {
            default:
                view = inflater.inflate(R.layout.item_im_message, parentView, false);
                holder = new ConversationViewHolder(view);
                break;
        }

        return holder;
    }

    private static class ConversationViewHolder extends ConversationBaseViewHolder {

        private ImageView avatar;
        private TextView nameView;
        private TextView timeView;
        private TextView lastMessageView;
        private TextView unreadView;

        public ConversationViewHolder(View view) {
            super(view);

            this.avatar = (ImageView) view.findViewById(R.id.item_message_avatar);
            this.nameView = (TextView) view.findViewById(R.id.item_message_name);
            this.timeView = (TextView) view.findViewById(R.id.item_message_time);
            this.lastMessageView = (TextView) view.findViewById(R.id.item_message_last_message);
            this.unreadView = (TextView) view.findViewById(R.id.item_message_unread_count);
        }

        @Override
        public void bind(final int position, final ConversationInfo conversation, final ItemClickListener<ConversationInfo> listener) {
            if (listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position, conversation);
                    }
                });
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return listener.onItemLongClick(v, position, conversation);
                    }
                });
            }

            // The entry's subtitle is used as the avatar image URL.
            String url = conversation.getSubtitle();

            // A ConversationTypeHolder with the description and the resolved conversation type is
            // posted only when that URL is empty and the entry is a BaseConversationItem.
            if (TextUtils.isEmpty(url) && conversation instanceof BaseConversationItem) {
                BaseConversationItem item = (BaseConversationItem) conversation;
                org.greenrobot.eventbus.EventBus.getDefault().post(new ConversationTypeHolder(conversation.getDescription(), item.resolveConversationType()));
            }
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, avatar, LoadPictureUtil.getNoRoundRadisOptions());
            nameView.setText(conversation.getTitle());

            // getAvatar supplies the last-message text. Setting it here covers non-notification
            // entries with unread messages, because the branch below never sets it for them, so an
            // empty value stays empty there.
            lastMessageView.setText(conversation.getAvatar());
            // getIconRes supplies the unread count: 0 hides the badge, and any other value is
            // shown in it as text.
            int count = conversation.getIconRes();
            if (count == 0) {
                unreadView.setVisibility(View.GONE);

                // With zero unread, an empty last message is replaced by the placeholder 暂无消息.
                if(TextUtils.isEmpty(conversation.getAvatar())){
                    lastMessageView.setText("暂无消息");
                } else {
                    lastMessageView.setText(conversation.getAvatar());
                }
            } else {
                unreadView.setVisibility(View.VISIBLE);
                // Notification entries get the same placeholder for an empty last message, while
                // other entries keep the text set above.
                if (conversation instanceof NotificationConversationItem) {
                    unreadView.setText("" + count);
                    if(TextUtils.isEmpty(conversation.getAvatar())){
                        lastMessageView.setText("暂无消息");
                    } else {
                        lastMessageView.setText(conversation.getAvatar());
                    }
                } else {
                    unreadView.setText("" + conversation.getIconRes());
                }
            }

            timeView.setText(conversation.getDraft());
        }
    }

    /**
     * Base holder that keeps the row's root view, which is where bind attaches the click handlers.
     */
    private abstract static class ConversationBaseViewHolder extends RecyclerView.ViewHolder {

        protected View rootView;

        public ConversationBaseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        public abstract void bind(int position, ConversationInfo conversation, ItemClickListener<ConversationInfo> listener);
    }
}

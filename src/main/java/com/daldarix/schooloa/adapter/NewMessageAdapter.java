/*
 * Binds a list of IRecovery messages to item_new_message rows of a single view type, with an
 * optional ItemClickListener. Each row shows the sender's avatar, nick and reply time. It then
 * shows either the reply text or a praise icon, depending on the content type. Finally it shows
 * either the first image of the original content or that content's text.
 */
package com.daldarix.schooloa.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IRecovery;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import java.util.List;

/**
 * 新消息适配器
 */
public class NewMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; the item count and the binding read it directly at each call.
     */
    private List<IRecovery> messages;
    private ItemClickListener<IRecovery> listener;

    public NewMessageAdapter(List<IRecovery> messages) {
        this.messages = messages;
    }

    /**
     * Must be set before rows are bound, because bind attaches the click handler only when the
     * listener is non-null at that moment.
     */
    public void setListener(ItemClickListener<IRecovery> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates MessageViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MessageViewHolder) holder).bind(position,messages.get(position), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_message, parent, false));
    }


    private static class MessageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view passed to the constructor, alongside the inherited itemView.
         */
        View itemView;
        TextView name;
        ImageView praiseIcon;
        TextView content;
        TextView replyTime;
        TextView message;
        ImageView messageImage;
        ImageView avatar;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = (ImageView) itemView.findViewById(R.id.headIv);
            name = (TextView) itemView.findViewById(R.id.nameTv);
            praiseIcon = (ImageView) itemView.findViewById(R.id.img_parise);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            replyTime = (TextView) itemView.findViewById(R.id.tv_reply_time);
            message = (TextView) itemView.findViewById(R.id.tv_message);
            messageImage = (ImageView) itemView.findViewById(R.id.img_message);
        }

        /**
         * The position is captured at bind time and handed to the click callback together with the
         * item.
         */
        public void bind(final int position, final IRecovery item, final ItemClickListener<IRecovery> listener) {
            if(listener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v,position,item);
                    }
                });
            }

            // The avatar and nick come from getUser(); the image is loaded through the ImageLoader
            // singleton with the non-rounded options.
            ImageLoader.getInstance().displayImage(item.getUser().getAvatar(), avatar, LoadPictureUtil.getNoRoundRadisOptions());
            name.setText(item.getUser().getNick());
            replyTime.setText(item.getRecoveryTime());
            // A ctype of 1 shows the content text and hides the praise icon; any other ctype shows
            // only the praise icon. Both branches set both views so that a recycled row does not
            // keep the old state.
            if (item.getContent().getCtype() == 1) {
                praiseIcon.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                // An isDel of 1 (the comment was deleted) shows the deleted-comment notice on a
                // grey background. Any other value shows the reply text on white.
                if (item.getIsDel() != 1) {
                    content.setText(item.getContent().getRContent());
                    content.setBackgroundColor(Color.WHITE);
                } else {
                    content.setText("这条评论已删除！");
                    content.setBackgroundColor(0xffdfdfdf);
                }
            } else {
                praiseIcon.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
            }
            // Null or empty images show the original text. Otherwise only the first image is shown
            // and the text is hidden, so a post with three images displays images.get(0).
            if (item.getContent().getCContent().getImages() == null || item.getContent().getCContent().getImages().size() == 0) {
                messageImage.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);
                message.setText(item.getContent().getCContent().getText());
            } else {
                messageImage.setVisibility(View.VISIBLE);
                message.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(item.getContent().getCContent().getImages().get(0),
                        messageImage,
                        LoadPictureUtil.getNoRoundRadisOptions());
            }

        }


    }
}

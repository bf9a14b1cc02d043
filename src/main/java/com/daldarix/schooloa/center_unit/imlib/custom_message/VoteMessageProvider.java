/*
 * Renders vote messages inside the Rong chat view. newView inflates the item layout, stores the
 * context and attaches a holder as the view tag. bindView reads that tag, picks a right or left
 * bubble by message direction, and parses the content string with Gson to fill a title and two
 * option lines. A click parses the content again and opens the vote detail screen when a vote id
 * is present. The context is shared across items through a field, so newView must run before any
 * click is handled.
 */
package com.daldarix.schooloa.center_unit.imlib.custom_message;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.message.VoteMessageJson;
import com.daldarix.schooloa.main_unit.unit_message.vote.VoteDetialActivity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * 投票消息的展示
 */
@ProviderTag(messageContent = VoteMessage.class)
public class VoteMessageProvider extends IContainerItemProvider.MessageProvider<VoteMessage> {

    /**
     * Set by the latest newView call and used by openVoteDetail to start the detail activity.
     */
    Context context;
    /**
     * Overwritten by every bind and every click, so only the value from the current call is
     * meaningful.
     */
    VoteMessageJson voteJson = null;

    /**
     * Cached in each item view's tag by newView, so binding does not repeat the findViewById
     * lookups.
     */
    class VoteViewHolder {
        View itemView;
        TextView titleView;
        TextView option1View;
        TextView option2View;
    }

    //会话列表中显示的摘要
    public Spannable buildSummary(VoteMessage test) {
        // Always returns null, so the conversation list receives no summary from this provider.
        Spannable spannable = null;
        return spannable;
    }

    @Override
    public void bindView(View v, int position, VoteMessage content, UIMessage message) {
        bindVoteView(v, position, content, message);
    }

    public void bindVoteView(View v, int position, VoteMessage content, UIMessage message) {
        // The cast depends on the tag set in newView, so the view must come from this provider.
        VoteViewHolder voteView = (VoteViewHolder) v.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            voteView.itemView.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            voteView.itemView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // Parse errors are swallowed. The text views are then cleared.
        try {
            //消息的属性信息获取
            Gson gson = new Gson();
            // Gson throws on invalid JSON, and returns null for empty content, which makes the
            // next line throw. Both cases end in the catch that blanks the three texts.
            voteJson = gson.fromJson(content.getContent(), VoteMessageJson.class);

            voteView.titleView.setText(voteJson.getTitle());//标题
            voteView.option1View.setText(voteJson.getOptions());
            voteView.option2View.setText(voteJson.getOptionsOther());
        } catch (Exception e) {
            voteView.titleView.setText("");
            voteView.option1View.setText("");
            voteView.option2View.setText("");
        }
    }

    @Override
    public Spannable getContentSummary(VoteMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int i, VoteMessage content, UIMessage message) {
        //打开详情
        openVoteDetail(view, i, content, message);
    }

    public void openVoteDetail(View view, int i, VoteMessage content, UIMessage message) {
        try {
            //消息的属性信息获取
            Gson gson = new Gson();
            voteJson = gson.fromJson(content.getContent(), VoteMessageJson.class);
        } catch (Exception e) {
            voteJson = null;
        }
        // A failed parse or a missing vote id leaves the click without effect.
        if (null != voteJson && null != voteJson.getVoteID()) {
            context.startActivity(VoteDetialActivity.createIntent(context, voteJson.getVoteID()));
        }
    }

    @Override
    public void onItemLongClick(View view, int i, VoteMessage content, UIMessage message) {
        handleLongClick(view, i, content, message);
    }

    /**
     * Long press has no action for vote messages.
     */
    public void handleLongClick(View view, int i, VoteMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        VoteMessageProvider.VoteViewHolder voteViewHolder = new VoteMessageProvider.VoteViewHolder();
        // The layout is inflated with a null parent, so layout params from the XML root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_vote_message_view, null);

        voteViewHolder.itemView = view;
        voteViewHolder.titleView = (TextView) view.findViewById(R.id.tv_vote_title);
        voteViewHolder.option1View = (TextView) view.findViewById(R.id.tv_option_1);
        voteViewHolder.option2View = (TextView) view.findViewById(R.id.tv_option_2);
        view.setTag(voteViewHolder);
        return view;
    }

}

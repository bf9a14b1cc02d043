/*
 * Shows class votes in a RecyclerView. Each row has the creator's avatar and nickname, the
 * creation time, the title, a status icon and a button. onBindViewHolder passes each vote and the
 * optional VoteClickListener to VoteViewHolder.bind, which picks the layout by the vote's state.
 * State "0" lists every option with its count, and any other state hides the options. Clicks on
 * the row and on the button both go to the listener's onItemClick with the vote and its position.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.message.IOption;
import com.daldarix.schooloa.bean.message.IVote;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description: 投票列表
 */
public class VoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IVote> votes;
    private VoteClickListener listener;

    public VoteListAdapter(List<IVote> votes) {
        this.votes = votes;
    }

    public void setListener(VoteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return votes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VoteViewHolder vh = (VoteViewHolder) viewHolder;

        vh.bind(position, votes.get(position), listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_class_vote_list, viewGroup, false);

        return new VoteViewHolder(view);
    }

    /**
     * Static holder that finds the row's fixed views once, while the option rows are inflated on
     * each bind.
     */
    private static class VoteViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        CircleImageView avatar;
        TextView userName;
        TextView time;
        ImageView statusIcon;
        TextView content;
        LinearLayout optionLayout;
        TextView voteNum;
        LinearLayout optionContainer;
        TextView voteButton;

        public VoteViewHolder(View itemView) {
            super(itemView);

            this.rootView = itemView;
            this.avatar = (CircleImageView) itemView.findViewById(R.id.img_user_icon);
            this.userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            this.time = (TextView) itemView.findViewById(R.id.tv_time);
            this.statusIcon = (ImageView) itemView.findViewById(R.id.img_vote_status);
            this.content = (TextView) itemView.findViewById(R.id.tv_vote_content);
            this.optionLayout = (LinearLayout) itemView.findViewById(R.id.ll_option);
            this.voteNum = (TextView) itemView.findViewById(R.id.tv_vote_num);
            this.optionContainer = (LinearLayout) itemView.findViewById(R.id.ll_option_content);
            this.voteButton = (TextView) itemView.findViewById(R.id.btn_vote_or_see_result);
        }

        public void bind(int position, IVote vote, VoteClickListener listener) {
            final IVote finalVote = vote;
            final VoteClickListener finalListener = listener;
            final int finalPosition = position;

            // The row click handler is attached only when a listener was given.
            if (null != finalListener) {
                this.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finalListener.onItemClick(v, finalPosition, finalVote);
                    }
                });
            }

            // Avatar and nickname come from the vote's user, so each vote needs a non-null user.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(vote.getUser().getAvatar(), avatar, LoadPictureUtil.getNoRoundRadisOptions());
            userName.setText(vote.getUser().getNick());
            time.setText(vote.getCreateTime());
            // "0".equals accepts a null state, which falls into the closed branch.
            if ("0".equals(vote.getState())) { //投票进行中
                statusIcon.setImageResource(R.mipmap.ic_vote_ing);
                voteButton.setText("立即投票");

                optionLayout.setVisibility(View.VISIBLE);
                // The total vote count and each option count are shown with the suffix 票.
                voteNum.setText(vote.getVoteNum() + "票");
                // Old option rows are removed first. Without this, a recycled row would keep the
                // option views of the vote it showed before and add the new ones below them.
                optionContainer.removeAllViews();
                // Example: a vote with three options adds three item_vote_option views, each
                // showing its option text and count.
                for (IOption option : vote.getOptions()) {
                    View itemOption = LayoutInflater.from(rootView.getContext()).inflate(R.layout.item_vote_option, optionContainer, false);
                    TextView optionName = (TextView) itemOption.findViewById(R.id.tv_option_name);
                    TextView optionValue = (TextView) itemOption.findViewById(R.id.tv_option_value);
                    optionName.setText(option.getOptionContent());
                    optionValue.setText(option.getOptionNum() + "票");

                    optionContainer.addView(itemOption);
                }
            } else {
                statusIcon.setImageResource(R.mipmap.ic_vote_over);
                voteButton.setText("投票截止,查看结果");

                // A closed vote hides the whole option block.
                optionLayout.setVisibility(View.GONE);
            }
            content.setText(vote.getTitle());


            // The button forwards to the same onItemClick and passes the button as the clicked
            // view.
            voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalListener.onItemClick(v, finalPosition, finalVote);
                }

            });
        }
    }

    /**
     * Narrows ItemClickListener to votes and declares onItemClick with an IVote parameter.
     */
    public interface VoteClickListener extends ItemClickListener<IVote>{
        void onItemClick(View v, int position, IVote vote);
    }
}

/*
 * Feeds a RecyclerView with a circle feed: one header row built from CircleHeaderBean at adapter
 * position 0, followed by one row per IDynamics post. Adapter positions are shifted by one to
 * reach the list. Every row forwards user actions to the shared DynamicActionListener, set through
 * setListener, passing the post's list index rather than the adapter position. Avatar and
 * profile-name taps open UserInformationActivity directly instead of going through the listener.
 * Avatars, the cover and the header icon are loaded through Glide.
 */
package com.daldarix.schooloa.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.CircleHeaderBean;
import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.bean.impls.IDynamics;
import com.daldarix.schooloa.bean.impls.IUser;
import com.daldarix.schooloa.main_unit.unit_message.UserInformationActivity;
import com.daldarix.schooloa.widget.CommentListView;
import com.daldarix.schooloa.widget.ExpandTextView;
import com.daldarix.schooloa.widget.MultiImageView;
import com.daldarix.schooloa.widget.PraiseListView;

import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<IDynamics> dynamics;

    private CircleHeaderBean header;

    /**
     * Static, so it is shared by all rows and all adapter instances; it holds the like flag of the
     * most recently bound post.
     */
    static int likeStatus;

    private DynamicActionListener<IDynamics> listener;

    public CircleAdapter(List<IDynamics> dynamics, CircleHeaderBean header) {
        this.dynamics = dynamics;
        this.header = header;
    }

    public void setListener(DynamicActionListener<IDynamics> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so even an empty list shows a single row.
        return dynamics.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 is the header and 1 is a post; onCreateViewHolder and onBindViewHolder both
        // branch on this value.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            ((CircleHeaderViewHolder) holder).bind(header, listener);
        } else {
            // Adapter position 3 maps to dynamics index 2, and that index is what the listener
            // receives.
            final IDynamics dynamic = dynamics.get(position - 1);
            ((DynamicViewHolder) holder).bind(position - 1, dynamic, listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new CircleHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_circle_header, parent, false)) :
                new DynamicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic, parent, false));
    }

    /**
     * Caches the child views of one post row; bind sets the shown or hidden state of each optional
     * section on every call, so a recycled row does not keep an earlier post's layout.
     */
    private static class DynamicViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        ImageView headIcon;
        TextView nameText;
        ExpandTextView contentText;
        MultiImageView imageGrid;
        TextView timeText;
        TextView deleteButton;
        ImageView praiseIcon;
        TextView praiseCount;
        ImageView commentIcon;
        TextView commentCount;
        LinearLayout commentBody;
        PraiseListView praiseList;
        CommentListView commentList;
        LinearLayout praiseLayout;
        View digLayout;
        LinearLayout commentLayout;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.headIcon = (ImageView) itemView.findViewById(R.id.headIv);
            this.nameText = (TextView) itemView.findViewById(R.id.nameTv);
            this.contentText = (ExpandTextView) itemView.findViewById(R.id.contentTv);
            this.imageGrid = (MultiImageView) itemView.findViewById(R.id.img_multi);
            this.timeText = (TextView) itemView.findViewById(R.id.timeTv);
            this.deleteButton = (TextView) itemView.findViewById(R.id.btn_delete);
            this.praiseIcon = (ImageView) itemView.findViewById(R.id.img_parise);
            this.praiseCount = (TextView) itemView.findViewById(R.id.tv_parise_num);
            this.commentIcon = (ImageView) itemView.findViewById(R.id.img_comment);
            this.commentCount = (TextView) itemView.findViewById(R.id.tv_comment_num);
            this.commentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
            this.praiseList = (PraiseListView) itemView.findViewById(R.id.praiseListView);
            this.commentList = (CommentListView) itemView.findViewById(R.id.commentList);
            this.praiseLayout = (LinearLayout)itemView.findViewById(R.id.ll_praise);
            this.digLayout = itemView.findViewById(R.id.lin_dig);
            this.commentLayout = (LinearLayout)itemView.findViewById(R.id.comment_ll);
        }

        /**
         * A row is tappable only when the post's upload status is 1 and a listener exists;
         * otherwise the handler is removed, so a recycled row does not keep an earlier post's
         * click.
         */
        public void bind(final int position, final IDynamics dynamic, final DynamicActionListener<IDynamics> listener) {
            // status 1: upload finished
            if (dynamic.upLoadedStatus() == 1 && listener != null) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDynamicClick(view, position, dynamic);
                    }
                });
            } else {
                rootView.setOnClickListener(null);
            }

            // The avatar is loaded asynchronously into the recycled view for each bind.
            com.bumptech.glide.Glide.with(headIcon.getContext())
                    .load(dynamic.getUser().getAvatar())
                    .into(headIcon);
            nameText.setText(dynamic.getUser().getNick());
            headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the author's profile directly, independent of the listener.
                    Intent intent = UserInformationActivity.newIntent(view.getContext(), dynamic.getUser().getUserID());
                    view.getContext().startActivity(intent);
                }
            });

            // Null or empty text hides the content view.
            if (TextUtils.isEmpty(dynamic.getText())) {
                contentText.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(dynamic.getText());
            }

            // The grid shows only when the post has at least one thumbnail; a tap forwards the
            // tapped image's index, not the row index.
            if (dynamic.getThumbnailList() != null && dynamic.getThumbnailList().size() != 0) {
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setList(dynamic.getThumbnailList());
                imageGrid.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int imageIndex) {
                        listener.onImageClick(view, imageIndex, dynamic);
                    }
                });
            } else {
                imageGrid.setVisibility(View.GONE);
            }

            timeText.setText(dynamic.getCreateTime());

            // A nonzero getCanDeleteDynamic shows the delete button and wires it to onDeleteClick.
            if (dynamic.getCanDeleteDynamic() == 0) {
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onDeleteClick(view, position, dynamic);
                    }
                });
            }

            // Runs after the delete check and overrides it: a post whose upload status is not 1
            // never shows the delete button, whatever its delete flag.
            if (dynamic.upLoadedStatus() != 1)
                deleteButton.setVisibility(View.GONE);
            likeStatus = dynamic.getIsLike();

            // 0 means not liked and selects the unliked icon; any other value selects the liked
            // icon. The comment icon below follows the same 0/nonzero rule using getIsComments.
            if (likeStatus == 0) {
                praiseIcon.setImageResource(R.mipmap.ic_unparise);
            } else {
                praiseIcon.setImageResource(R.mipmap.ic_parise);
            }
            if(dynamic.getIsComments()==0){
                commentIcon.setImageResource(R.mipmap.ic_uncomment);
            }else{
                commentIcon.setImageResource(R.mipmap.ic_comment);
            }

            praiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPraiseClick(view, position, dynamic);
                }
            });

            // Counts come from list sizes, so three comment entries display as "3".
            commentCount.setText("" + dynamic.getComments().size());
            praiseCount.setText("" + dynamic.getLikeUsers().size());

            // The comment and like area is hidden only when a post has neither comments nor likes.
            if (dynamic.getComments().size() == 0 && dynamic.getLikeUsers().size() == 0) {
                commentBody.setVisibility(View.GONE);
            } else {
                commentBody.setVisibility(View.VISIBLE);
            }

            // digLayout is made visible here but is hidden again in the likes block below when
            // there are no likes, so it ends up visible only when a post has both comments and
            // likes.
            if (dynamic.getComments() != null && dynamic.getComments().size() != 0) {
                digLayout.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.VISIBLE);
                commentList.setDatas(dynamic.getComments());
            } else {
                digLayout.setVisibility(View.GONE);
                commentList.setVisibility(View.GONE);
            }
            // Comment taps report both the post index and the comment's index within that post.
            commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int commentPosition, IComment comment) {
                    listener.onCommentItemClick(position, commentPosition, dynamic, comment);
                }
            });
            commentList.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int commentPosition, IComment comment) {
                    listener.onCommentItemLongClick(position, commentPosition, dynamic, comment);
                }
            });

            if (dynamic.getLikeUsers() != null && dynamic.getLikeUsers().size() != 0) {
                praiseLayout.setVisibility(View.VISIBLE);
                praiseList.setDatas(dynamic.getLikeUsers());
            } else {
                digLayout.setVisibility(View.GONE);
                praiseLayout.setVisibility(View.GONE);
            }
            praiseList.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Here position is the index of the tapped name in the like list, shadowing
                    // the post index; the entry is cast to IUser to read its ID.
                    Intent intent = UserInformationActivity.newIntent(praiseList.getContext(), ((IUser) dynamic.getLikeUsers().get(position)).getUserID());
                    praiseList.getContext().startActivity(intent);
                }
            });
            // Forwards taps on the comment area; nothing happens when no listener is set.
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentLayoutClick(v, position, dynamic);
                    }
                }
            });
        }
    }

    /**
     * Holds the feed header: the cover image, the user's avatar and name, and an unread-message
     * notice.
     */
    private static class CircleHeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        ImageView headerIcon;
        TextView headerName;
        TextView newNoticeText;

        public CircleHeaderViewHolder(View view) {
            super(view);

            this.coverImage = (ImageView) view.findViewById(R.id.img_cover);
            this.headerIcon = (ImageView) view.findViewById(R.id.img_header_icon);
            this.headerName = (TextView) view.findViewById(R.id.tv_header_name);
            this.newNoticeText = (TextView) view.findViewById(R.id.tv_new_notice);
        }

        public void bind(final CircleHeaderBean bean, final DynamicActionListener<IDynamics> listener) {
            com.bumptech.glide.Glide.with(coverImage.getContext())
                    .load(bean.getCoverUrl())
                    .into(coverImage);
            com.bumptech.glide.Glide.with(headerIcon.getContext())
                    .load(bean.getAvater())
                    .into(headerIcon);
            headerName.setText(bean.getUser_name());

            // An unread count of "0" hides the notice; any other value is shown with the suffix
            // 条新消息 ("new messages"), e.g. "5" shows 5条新消息.
            if ("0".equals(bean.getUnReadMsg())) {
                newNoticeText.setVisibility(View.GONE);
            } else {
                newNoticeText.setVisibility(View.VISIBLE);
                newNoticeText.setText(bean.getUnReadMsg() + "条新消息");
            }
            newNoticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onNoticeClick(view);
                }
            });

            // Cover and notice taps go to the listener, which carries no position because there is
            // only one header.
            coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onCoverClick(view);
                }
            });
            headerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the profile of the header's user directly rather than through the
                    // listener.
                    Intent intent = UserInformationActivity.newIntent(view.getContext(), bean.getUser_id());
                    view.getContext().startActivity(intent);
                }
            });
        }
    }

}

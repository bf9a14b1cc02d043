/*
 * Shows task replies in a RecyclerView, one row per reply with the author's avatar and name, the
 * time, the text, a delete button, a reply button and a comment list. A reply is either an
 * assignment reply, shown with its accepter list, or an ordinary reply, shown with its image grid
 * and attachment count. bind picks the visible parts from the reply's fields and routes every tap
 * to the single ReplyActionListener, passing the row position captured at bind time.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.bean.impls.IReply;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.AccpterListView;
import com.daldarix.schooloa.widget.CommentListView;
import com.daldarix.schooloa.widget.MultiImageView;

import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<IReply> replies;
    /**
     * Set this before rows can be tapped: the accepter, image, reply-button and comment callbacks
     * call it without a null check, while the attachment and delete clicks are only wired when it
     * is non-null.
     */
    private ReplyActionListener<IReply> replyListener;//item click

    public ReplyAdapter(List<IReply> replies) {
        this.replies = replies;
    }

    public void setReplyListener(ReplyActionListener<IReply> replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ReplyViewHolder.
        ReplyViewHolder viewHolder = (ReplyViewHolder) holder;
        viewHolder.bind(position, replies.get(position), replyListener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_task_reply, parent, false);
        ReplyViewHolder holder = new ReplyViewHolder(root);
        return holder;
    }


    private class ReplyViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView ivHeader;
        TextView tvName;
        //分配
        LinearLayout llDistribute;
        AccpterListView accepterList;

        //普通
        TextView tvReply;

        MultiImageView imagesView;

        TextView tvAttach;

        TextView tvTime;

        TextView btnDelete;

        TextView btnReply;

        CommentListView commentList;

        /**
         * Views are looked up once when the row is inflated and reused when a recycled row is
         * rebound, which is why bind sets each part's visibility in both branches.
         */
        public ReplyViewHolder(View root) {
            super(root);
            this.root = root;
            this.ivHeader = root.findViewById(R.id.mine_header_iv);
            this.tvName = root.findViewById(R.id.tv_teacher_name);
            this.accepterList = root.findViewById(R.id.accpterLv);
            this.llDistribute = root.findViewById(R.id.ll_distibutr);
            this.tvReply = root.findViewById(R.id.tv_reply);
            this.imagesView = root.findViewById(R.id.img_multi);
            this.tvAttach = root.findViewById(R.id.tv_attach_file);
            this.tvTime = root.findViewById(R.id.tv_time);
            this.btnDelete = root.findViewById(R.id.btn_delete);
            this.btnReply = root.findViewById(R.id.btn_reply);
            this.commentList = root.findViewById(R.id.commentList);

        }

        public void bind(final int position, final IReply reply,
                         final ReplyActionListener<IReply> listener) {
            // getHeaderIconWithName yields a pair whose second element is the avatar URL and whose
            // first element, used just below, is the display name.
            ImageLoader.getInstance().displayImage(reply.getUser().getHeaderIconWithName().second, ivHeader,
                    LoadPictureUtil.getNoRoundRadisOptions());
            tvName.setText(reply.getUser().getHeaderIconWithName().first);

            tvTime.setText(reply.getCreateTime());

            // Comparing against the literal avoids a call on a null text; a null text is not equal
            // to "" and so still leaves the view visible, and only empty text hides it.
            if (!"".equals(reply.getText())) {
                tvReply.setVisibility(View.VISIBLE);
                tvReply.setText(reply.getText());
            } else {
                tvReply.setVisibility(View.GONE);
            }

            //控制布局
            if (reply.getCtype() == 2) {//1普通回复 2分配回复
                llDistribute.setVisibility(View.VISIBLE);
                imagesView.setVisibility(View.GONE);
                tvAttach.setVisibility(View.GONE);
                accepterList.setDatas(reply.getAccepters());
                accepterList.setOnItemClickListener(new AccpterListView.OnItemClickListener() {
                    @Override
                    public void onClick(int accepterIndex) {
                        // Reports the row's position together with the index of the tapped
                        // accepter within that reply.
                        listener.onAccepterClick(position, accepterIndex);
                    }
                });
            } else {
                llDistribute.setVisibility(View.GONE);
                if (reply.getThumbnailList() != null && reply.getThumbnailList().size() != 0) {
                    imagesView.setVisibility(View.VISIBLE);
                    imagesView.setList(reply.getThumbnailList());
                    imagesView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            listener.onImageClick(view, position, reply);
                        }
                    });
                } else {
                    imagesView.setVisibility(View.GONE);
                }

                //附件列表
                if (reply.getAttachs() != null && reply.getAttachs().size() != 0) {
                    tvAttach.setVisibility(View.VISIBLE);
                    // The label carries the attachment count in parentheses, e.g. three
                    // attachments show 3; tapping it passes the row position and reply to
                    // onAttachClick.
                    tvAttach.setText("附件个数(" + reply.getAttachs().size() + ")");
                    if (listener != null) {
                        tvAttach.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onAttachClick(v, position, reply);
                            }
                        });
                    }
                } else {
                    tvAttach.setVisibility(View.GONE);
                }
            }


            // Only the value 1 shows the delete button; any other value hides it.
            if (reply.getCanDeleteReply() == 1) {
                btnDelete.setVisibility(View.VISIBLE);
                if (listener != null) {
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDeleteClick(v, position, reply);
                        }
                    });
                }
            } else {
                btnDelete.setVisibility(View.GONE);
            }

            // Wired on every bind regardless of the reply type, so the reply button is active on
            // every row.
            btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onReplyClick(view, position, reply);
                }
            });
            // A null or empty comment list hides the section; otherwise taps and long presses
            // report the row position, the comment's index, the reply and the comment.
            if (reply.getComments() != null && reply.getComments().size() != 0) {
                commentList.setVisibility(View.VISIBLE);
                commentList.setDatas(reply.getComments());
                commentList
                        .setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentIndex, IComment comment) {
                        listener.onCommentClick(position, commentIndex, reply, comment);
                    }
                });

                commentList.setOnItemLongClickListener(
                        new CommentListView.OnItemLongClickListener() {

                            @Override
                            public void onItemLongClick(int commentIndex, IComment comment) {
                                listener.onCommentLongClick(position, commentIndex, reply, comment);
                            }
                        });
            } else {
                commentList.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Shows and edits one task the current user handed out, with its text, per-participant
 * assignments, overall progress, deadline and a list of replies that carry nested comments.
 * loadTaskDetail fetches the task, copies its participants into a shared list and hands off to
 * refreshTaskViews, which rebuilds every view and a new reply adapter. Adapter callbacks store
 * which reply, parent comment and referenced user the next comment targets, and sendComment reads
 * those fields. Editing the deadline, the participants or the open/closed state goes to the server
 * and then reloads. Changing participants chains two screens through request codes 257 and 258
 * before updateTask(1) runs.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.toast.helper.ToastHelper;
import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ReplyAdapter;
import com.daldarix.schooloa.adapter.ReplyActionListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.CreateReplyNewCommentJson;
import com.daldarix.schooloa.bean.IdWithText;
import com.daldarix.schooloa.bean.OrderTaskJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.impls.IAccepter;
import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.bean.impls.IParticipant;
import com.daldarix.schooloa.bean.impls.IReply;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.UpdateDistributeTaskEvent;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.main_unit.NewSelectDoMissionPeopleActivity;
import com.daldarix.schooloa.main_unit.mission.receiver.ProgressActivity;
import com.daldarix.schooloa.main_unit.mission.receiver.ReceiveTaskDetialActivity;
import com.daldarix.schooloa.main_unit.mission.receiver.ReplyContentActivity;
import com.daldarix.schooloa.utils.CommonUtils;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.FileUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.ExpandTextView;
import com.daldarix.schooloa.widget.HorizontalProgressBarWithProgress;
import com.daldarix.schooloa.widget.PictureActivity;
import com.daldarix.schooloa.widget.spannable.SpannableClickable;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Network calls are added to the inherited disposableList. Most handlers read taskDetail, which is
 * assigned only when loadTaskDetail succeeds.
 */
public class DistributeTaskDetailActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.header_more)
    TextView header_more;
    @BindView(R.id.tv_task_content)
    ExpandTextView tv_task_content;
    @BindView(R.id.tv_new_verify)
    TextView tv_new_verify;
    @BindView(R.id.tv_total_progress)
    TextView tv_total_progress;
    @BindView(R.id.total_progress)
    HorizontalProgressBarWithProgress total_progress;
    @BindView(R.id.rcv_reply)
    RecyclerView rcv_reply;
    @BindView(R.id.circleEt)
    EditText editText;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    @BindView(R.id.sendIv)
    Button sendIv;
    @BindView(R.id.swf_refresh)
    SwipeRefreshLayout swf_refresh;
    @BindView(R.id.tv_task_time)
    TextView tv_task_time;
    @BindView(R.id.img_edit)
    ImageView img_edit;
    /**
     * Read from the intent extra in onCreate and sent with every task-level request.
     */
    String taskId;
    /**
     * Replaced on each successful load; the edit, progress and attachment handlers read it.
     */
    OrderTaskJson taskDetail;
    Dialog editDialog;
    ReplyAdapter replyAdapter;
    /**
     * Cleared and refilled on each load, then read by updateTask, selectParticipants,
     * onActivityResult and the progress screen.
     */
    List<IParticipant> participants = new CopyOnWriteArrayList<>();
    /**
     * Refilled in refreshTaskViews and passed to the adapter, so every adapter position is an
     * index into this list.
     */
    List<IReply> replies = new ArrayList<>();
    String replyTargetId = "";
    String refUserId = "";
    /**
     * Index into replies for the reply that sendComment appends to; set by the reply and comment
     * click callbacks.
     */
    int replyPosition = 0;
    /**
     * Sent as the parent comment id; left empty for a top-level comment on a reply.
     */
    String parentCommentId = "";
    /**
     * When non-null, sendComment copies it into the new comment's referenced user; onReplyClick
     * resets it to null.
     */
    OrderTaskJson.ReplysBean.CommentsBean.UserBeanX refUser = null;

    /**
     * The extra key must match the one onCreate reads, or taskId ends up null.
     */
    public static Intent createIntent(Context context, String taskId) {
        Intent intent = new Intent(context, DistributeTaskDetailActivity.class);
        intent.putExtra("KEY_DISTRIBUTE_DETIAL", taskId);
        return intent;
    }

    /**
     * Stops the swipe spinner on both success and error, so a pull-to-refresh or the initial load
     * never leaves it spinning.
     */
    private void loadTaskDetail() {
        Disposable disposable = ApiRequests.fetchOrderTaskDetail(taskId, new ApiRequests.ResultCallback<OrderTaskJson>() {
            @Override
            public void onSuccess(OrderTaskJson json) {
                swf_refresh.setRefreshing(false);
                // Clearing first keeps repeated loads from stacking duplicate participants.
                participants.clear();
                taskDetail = json;
                // A null or empty participant list leaves participants empty.
                if (json.getDetail().getParticipants() != null && json.getDetail().getParticipants().size() > 0) {
                    for (OrderTaskJson.DetailBean.ParticipantsBean participantsBean : json.getDetail().getParticipants()) {
                        participants.add(participantsBean);
                    }
                }
                refreshTaskViews();
            }

            @Override
            public void onError(String message, int errorCode, Throwable exception) {
                swf_refresh.setRefreshing(false);
                showToast(message);
            }
        });
        disposableList.add(disposable);
    }

    /**
     * Returns at once when there are no replies. The negative button, labelled as the confirm,
     * deletes, and the positive button only closes the dialog.
     */
    private void confirmDeleteReply(final int position) {
        if (replies == null || replies.size() == 0) {
            return;
        }
        new android.support.v7.app.AlertDialog.Builder(getContext())
                .setTitle("确定删除？")
                .setMessage("删除回复后将不能恢复。")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressingDialog(false, "正在删除");
                        // The reply id is looked up by position when the user confirms, so it must
                        // still point at the same reply.
                        Disposable disposable = ApiRequests.deleteReply2(UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), taskId,
                                replies.get(position).getReplyID(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
                                    @Override
                                    public void onSuccess(StatusWithTsJson json) {
                                        dismissProgressingDialog();
                                        showToast("删除成功");
                                        // Unlike comment deletion, the reply is removed locally
                                        // only after the server confirms, and only that row is
                                        // animated out.
                                        replies.remove(position);
                                        rcv_reply.getAdapter().notifyItemRemoved(position);
                                    }

                                    @Override
                                    public void onError(String s, int i, Throwable throwable) {
                                        dismissProgressingDialog();
                                        showToast(s);
                                    }
                                });
                        disposableList.add(disposable);
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void deleteComment(int position, int position2) {
        // The comment is removed from the local list and the view is redrawn before the server
        // call. On error the comment is put back, and the outcome is shown as a toast.
        final OrderTaskJson.ReplysBean ownerReply = (OrderTaskJson.ReplysBean) replies.get(position);
        // remove returns the deleted comment, which supplies the server id and is kept so the
        // comment can be restored on error.
        final OrderTaskJson.ReplysBean.CommentsBean bean = ownerReply.getRealCommentBean().remove(position2);
        rcv_reply.getAdapter().notifyDataSetChanged();
        ApiRequests.delReplyCommon2(bean.getCommentID(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson jsonHttpResult) {
                ToastHelper.show("删除成功");
            }

            @Override
            public void onError(String message, int errorCode, Throwable exception) {
                // Math.min clamps the index in case the list shrank in the meantime. For example,
                // position2 = 3 with 2 remaining comments re-inserts at index 2, the end, and does
                // not throw.
                ownerReply.getRealCommentBean().add(Math.min(position2, ownerReply.getRealCommentBean().size()), bean);
                rcv_reply.getAdapter().notifyDataSetChanged();
                showToast(message);
            }
        });
    }

    /**
     * Wraps the whole text in one coloured SpannableClickable (0xff00b5f8) whose click does
     * nothing, so names are only styled.
     */
    @NonNull
    private SpannableString createClickableSpan(final String name, final String userId) {
        SpannableString spannableString = new SpannableString(name);
        SpannableClickable clickableSpan = new SpannableClickable(0xff00b5f8) {
            @Override
            public void onClick(View widget) {
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initViews() {
        title.setText("任务详情");
        // The text is read inside sendComment before it is cleared here, so this order must hold.
        // Whether sending or rejecting empty input, the box is emptied and hidden.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    showToast("评论内容不能为空");
                } else {
                    sendComment();
                }
                editText.setText("");
                showCommentInput(View.GONE, "");
            }
        });
        // Pull-to-refresh simply reloads; loadTaskDetail stops the spinner.
        swf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTaskDetail();
            }
        });
    }

    /**
     * Shared between onActivityResult and updateTask: the result path fills it before calling
     * updateTask(1), and updateTask(0) rebuilds it from the current participants.
     */
    private String peopleJson;

    /**
     * verify 0 rebuilds the participant JSON from the current list; any other value sends
     * peopleJson unchanged. setResult(1002) is set before the request, so the caller sees it even
     * if the edit fails.
     */
    private void updateTask(final int verify) {
        showProgressingDialog(false, "正在修改任务。");
        setResult(1002);
        if (verify == 0) {
            List<IdWithText> urlArray = new ArrayList<>();
            // Each participant becomes an IdWithText holding its user id and its own task text,
            // serialized to a JSON array by Gson.
            for (IParticipant j : participants) {
                IdWithText jjj = new IdWithText();
                jjj.setUserID(j.getUserID());
                jjj.setSubContent(j.getTaskContent());
                urlArray.add(jjj);
            }
            peopleJson = new Gson().toJson(urlArray);
        }

        // Sends the current content, the finish time converted by DateUtil to epoch milliseconds
        // as a string, the participant JSON, the company id and the task id. On success the screen
        // reloads.
        ApiRequests.editDistribute2(taskDetail.getDetail().getContent(), DateUtil.StringToDate(taskDetail.getDetail().getFinishTime()).getTime() + "", peopleJson
                , UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), taskId, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson json) {
                        dismissProgressingDialog();
                        loadTaskDetail();
                        showToast("修改成功");
                    }

                    @Override
                    public void onError(String s, int i, Throwable throwable) {
                        dismissProgressingDialog();
                        showToast(s);
                    }
                });
    }

    /**
     * The menu has one item at index 0, so any other index is ignored.
     */
    private void showCommentMenu(final int position, final int position2) {
        String[] items = new String[]{"删除"};
        new android.support.v7.app.AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                deleteComment(position, position2);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Rebuilds the whole screen from taskDetail. The attachment header shows files plus pictures,
     * for example 2 files and 1 picture give "附件(3)", and it is hidden when both are empty.
     */
    private void refreshTaskViews() {
        if (taskDetail.getFiles().size() == 0 && taskDetail.getPicture().size() == 0) {
            header_more.setVisibility(View.GONE);
        } else {
            header_more.setVisibility(View.VISIBLE);
            header_more.setText("附件(" + (taskDetail.getFiles().size() + taskDetail.getPicture().size()) + ")");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Creator name and task content come first, followed by "//" as a separator before the
        // assignments.
        if (!"".equals(taskDetail.getDetail().getCreateBy())) {
            spannableStringBuilder.append(createClickableSpan(taskDetail.getDetail().getCreateBy() + ": ", ""));
            spannableStringBuilder.append(taskDetail.getDetail().getContent() + "//");
        }

        if (participants != null && participants.size() > 0) {
            // Each participant adds a styled " @name: " and their own text, with ";" between
            // entries but none after the last. Two participants A and B with texts x and y give "
            // @A: x; @B: y".
            for (int index = 0; index < participants.size(); index++) {
                IParticipant participant = participants.get(index);
                spannableStringBuilder.append(createClickableSpan(" @" + participant.getName() + ": ", participant.getUserID()));
                spannableStringBuilder.append(participant.getTaskContent());
                if (index != participants.size() - 1) {
                    spannableStringBuilder.append(";");
                }
            }
        }

        tv_task_content.setText(spannableStringBuilder);
        // getComplete must be a decimal integer string, otherwise parseInt throws; "40" sets the
        // bar to 40 and the label to "40%". The bar is disabled so it only displays.
        total_progress.setProgress(Integer.parseInt(taskDetail.getDetail().getComplete()));
        total_progress.setEnabled(false);
        tv_total_progress.setText(taskDetail.getDetail().getComplete() + "%");
        tv_task_time.setText("任务时限:" + taskDetail.getDetail().getFinishTime());
        if (taskDetail.getDetail().hasVerify()) {
            tv_new_verify.setVisibility(View.VISIBLE);
        } else {
            tv_new_verify.setVisibility(View.GONE);
        }

        // Replies are rebuilt only when the server returns a list; a null list leaves the previous
        // replies and adapter in place.
        if (taskDetail.getReplys() != null) {
            replies.clear();
            for (OrderTaskJson.ReplysBean replysBean : taskDetail.getReplys()) {
                replies.add(replysBean);
            }
            replyAdapter = new ReplyAdapter(replies);
            // Vertical scrolling is turned off in the layout manager, so the list does not scroll
            // on its own.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rcv_reply.setAdapter(replyAdapter);
            rcv_reply.setLayoutManager(layoutManager);
            // While the comment box is open, the first touch on the list closes it and is
            // consumed, so it does not also click a row.
            rcv_reply.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                        showCommentInput(View.GONE, "");
                        return true;
                    }
                    return false;
                }
            });
            replyAdapter.setReplyListener(new ReplyActionListener<IReply>() {

                @Override
                public void onReplyClick(View view, int position, IReply reply) {
                    replyTargetId = reply.getReplyID();
                    refUserId = "";
                    parentCommentId = "";
                    refUser = null;
                    replyPosition = position;
                    showCommentInput(View.VISIBLE, "评论");
                }

                @Override
                public void onAttachClick(View rootView, int position, final IReply reply) {
                    // A reply without attachments opens no dialog.
                    if (reply.getAttachs().size() == 0) {
                        return;
                    }
                    String[] items = new String[reply.getAttachs().size()];
                    for (int j = 0; j < reply.getAttachs().size(); j++) {
                        items[j] = reply.getAttachs().get(j).getAttName();
                    }
                    new android.support.v7.app.AlertDialog.Builder(getContext()).setTitle("查看附件").setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int index) {
                            // The tapped row index picks the attachment URL that FileUtils
                            // downloads.
                            FileUtils.startDownLoad(getContext(), reply.getAttachs().get(index).getAttUrl());
                        }
                    }).show();
                }

                @Override
                public void onImageClick(View view, int position, IReply replyEntity) {
                    // The cast needs getUrlList to return an ArrayList at runtime; the clicked
                    // position is passed as the image to open first.
                    startActivity(PictureActivity.getCallingIntent(getContext(), (ArrayList<String>) replyEntity.getUrlList(), position));
                }

                @Override
                public void onCommentLongClick(final int position1, final int position2, IReply replyEntity, final IComment comment) {
                    String[] items = new String[]{"删除"};
                    new android.support.v7.app.AlertDialog.Builder(getContext())
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            deleteComment(position1, position2);
                                            break;
                                    }
                                }
                            }).show();
                }

                @Override
                public void onDeleteClick(View view, int position, final IReply replyEntity) {
                    // The adapter position is passed through and must still match the replies
                    // index when the user confirms.
                    confirmDeleteReply(position);
                }

                @Override
                public void onCommentClick(final int index1, final int index2, final IReply reply, final IComment comment) {
                    // Comments without an id are ignored. A comment added by sendComment has no id
                    // until the server answers.
                    if (!TextUtils.isEmpty(comment.getCommentID())) {
                        // The author is compared with the session user's getIds(). A match offers
                        // deletion; any other author is set up as the target of a reply.
                        if (comment.getUser().getUserID().equals(UserSession.getInstance().getUserInfo().getUser().getIds())) {
                            showCommentMenu(index1, index2);
                        } else {
                            replyPosition = index1;
                            replyTargetId = reply.getReplyID();
                            parentCommentId = comment.getCommentID();
                            refUserId = comment.getUser().getUserID();
                            // A fresh copy of the author is kept in refUser so sendComment can
                            // attach it as the referenced user of the new comment.
                            refUser = new OrderTaskJson.ReplysBean.CommentsBean.UserBeanX();
                            refUser.setAvatar(comment.getUser().getAvatar());
                            refUser.setUserID(comment.getUser().getUserID());
                            refUser.setNick(comment.getUser().getNick());
                            showCommentInput(View.VISIBLE, "回复" + refUser.getNick() + ":");
                        }
                    }
                }

                @Override
                public void onAccepterClick(int replyPosition, int accepterPosition) {
                    IAccepter iAccepter = replies.get(replyPosition).getAccepters().get(accepterPosition);
                    startActivity(ReceiveTaskDetialActivity.newIntent(getContext(), iAccepter.getReceiveID(), iAccepter.getUserID()));
                }
            });
        }
    }

    /**
     * Optimistic: the comment is added to the target reply and drawn at once, then removed again
     * if the server rejects it. A replyPosition beyond the current replies makes get throw.
     */
    private void sendComment() {
        String value = editText.getText().toString();
        if (TextUtils.isEmpty(value)) {
            showToast("请输入评论。");
            return;
        }

        final UserLoginJson.UserBean userInfo = UserSession.getInstance().getUserInfo().getUser();
        final OrderTaskJson.ReplysBean replysBean = (OrderTaskJson.ReplysBean) replies.get(replyPosition);
        final OrderTaskJson.ReplysBean.CommentsBean comment = new OrderTaskJson.ReplysBean.CommentsBean();
        // The local copy shows the session user's id, name and avatar until the next reload
        // replaces it with server data.
        OrderTaskJson.ReplysBean.CommentsBean.UserBeanX userBean = new OrderTaskJson.ReplysBean.CommentsBean.UserBeanX();
        userBean.setUserID(userInfo.getUserID());
        userBean.setNick(userInfo.getName());
        userBean.setAvatar(userInfo.getAvatar());
        comment.setUser(userBean);
        if (refUser != null) {
            OrderTaskJson.ReplysBean.CommentsBean.RefUserBean refUserBean = new OrderTaskJson.ReplysBean.CommentsBean.RefUserBean();
            refUserBean.setUserID(refUser.getUserID());
            refUserBean.setNick(refUser.getNick());
            refUserBean.setAvatar(refUser.getAvatar());
            comment.setRefUser(refUserBean);
        }
        comment.setCanDeleteComment(1);
        // Local clock time is shown until the list is reloaded from the server.
        comment.setCreateTime(System.currentTimeMillis());
        comment.setText(value);
        replysBean.getRealCommentBean().add(comment);
        rcv_reply.getAdapter().notifyDataSetChanged();

        // parentCommentId is empty for a top-level comment or holds the comment being answered.
        ApiRequests.createReplyNewComment2(value, replysBean.getReplyID(), parentCommentId, new ApiRequests.ResultCallback<CreateReplyNewCommentJson>() {
            @Override
            public void onSuccess(CreateReplyNewCommentJson replyId) {
                // Storing the server id lets onCommentClick act on this comment; until then taps
                // on it are ignored.
                comment.setCommentID(replyId.getComment().getCommentID()+"");
                ToastHelper.show("评论成功");
            }

            @Override
            public void onError(String message, int errorCode, Throwable exception) {
                // Removal works by object identity, so it removes only the local comment added
                // above.
                replysBean.getRealCommentBean().remove(comment);
                rcv_reply.getAdapter().notifyDataSetChanged();
                showToast(message);
            }
        });
    }

    /**
     * Passes the current participant ids so they start out selected. Request code 257 is matched
     * in onActivityResult together with result code 374.
     */
    private void selectParticipants() {
        ArrayList<String> ids = new ArrayList<>();
        for (IParticipant participant : participants) {
            ids.add(participant.getUserID());
        }
        startActivityForResult(NewSelectDoMissionPeopleActivity.createIntent(getContext(), ids), 257);
    }

    /**
     * VISIBLE focuses the field and opens the keyboard, and GONE hides the keyboard; any other
     * value only changes visibility and the hint.
     */
    public void showCommentInput(int visible, String hint) {
        editTextBodyLl.setVisibility(visible);
        editText.setHint(hint);
        if (View.VISIBLE == visible) {
            editText.requestFocus();
            CommonUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visible) {
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    /**
     * Does nothing when the session has no user. desc builds both messages: "关闭任务" shows "正在关闭任务"
     * and then "关闭任务成功". onClickEdit passes status "1" to close and "0" to open.
     */
    public void changeTaskStatus(final String desc, String status) {
        if (UserSession.getInstance().getUserInfo() == null) {
            return;
        }
        showProgressingDialog(false, "正在" + desc);

        Disposable disposable = ApiRequests.handleTask2(taskId, status,
                UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson jsonHttpResult) {
                        dismissProgressingDialog();
                        showToast(desc + "成功");
                        // Reloads so on_off and the screen reflect the new state, and marks result
                        // 1002 for the caller.
                        loadTaskDetail();
                        setResult(1002);
                    }

                    @Override
                    public void onError(String s, int i, Throwable throwable) {
                        dismissProgressingDialog();
                        showToast(s);
                    }
                });
        disposableList.add(disposable);
    }

    /**
     * Views must be bound before initViews uses them. The spinner starts here because
     * loadTaskDetail only ever stops it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_task_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        taskId = getIntent().getStringExtra("KEY_DISTRIBUTE_DETIAL");
        swf_refresh.setRefreshing(true);
        initViews();
        loadTaskDetail();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so a destroyed screen no longer receives reload
        // events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUpdateDistributeTaskEvent(UpdateDistributeTaskEvent event) {
        loadTaskDetail();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, but only its first press and not auto-repeats, closes an open comment box and
        // stays on the screen; otherwise normal back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (editTextBodyLl != null && editTextBodyLl.getVisibility() == View.VISIBLE) {
                showCommentInput(View.GONE, "");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Merges the new selection with existing assignments. With existing A:"draw" and selection
        // [A, C] the map is {A:"draw", C:""}; participants left out of the selection are dropped.
        // The map then goes to the text editor under code 258.
        if (requestCode == 257 && resultCode == 374) {
            ArrayList<String> selectIDs = data.getStringArrayListExtra("KEY_ALL_SELECT_IDS");
            HashMap<String, String> result = new HashMap<>();
            for (String id : selectIDs) {
                boolean hasFind = false;
                for (IParticipant participant : participants) {
                    if (id.equals(participant.getUserID())) {
                        result.put(id, participant.getTaskContent());
                        hasFind = true;
                        break;
                    }
                }
                if (!hasFind) {
                    result.put(id, "");
                }
            }
            startActivityForResult(EditMissionTextActivity.createIntentWithValues(getContext(), result, 1), 258);
        } else if (requestCode == 258 && resultCode == 409) {
            // The edited list is serialized here and updateTask(1) is used so that updateTask does
            // not overwrite it from the old participants.
            ArrayList<IdWithText> urlArray = (ArrayList<IdWithText>) data.getExtras().getSerializable("KEY_PEOPLE");
            peopleJson = new Gson().toJson(urlArray);
            updateTask(1);
        } else if (requestCode == 259 && resultCode == 390) {
            setResult(1002);
            loadTaskDetail();
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Builds a fresh bottom menu each time. on_off "0" offers closing the task and any other value
     * offers reopening. Changing the time, the participants or commenting is refused with a toast
     * when on_off is "1".
     */
    @OnClick(R.id.img_edit)
    public void onClickEdit() {
        editDialog = new Dialog(getContext(), R.style.my_dialog);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_distibute_task, null);
        LinearLayout ll_change_time = (LinearLayout) v.findViewById(R.id.ll_change_time);
        LinearLayout ll_change_take_part = (LinearLayout) v.findViewById(R.id.ll_change_take_part);
        LinearLayout ll_close_task = (LinearLayout) v.findViewById(R.id.ll_close_task);
        LinearLayout ll_open_task = (LinearLayout) v.findViewById(R.id.ll_open_task);
        LinearLayout ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);
        ImageView img_dismiss = (ImageView) v.findViewById(R.id.img_dismiss);

        if ("0".equals(taskDetail.getDetail().getOn_off())) {
            ll_close_task.setVisibility(View.VISIBLE);
            ll_open_task.setVisibility(View.GONE);
        } else {
            ll_open_task.setVisibility(View.VISIBLE);
            ll_close_task.setVisibility(View.GONE);
        }

        ll_change_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(taskDetail.getDetail().getOn_off())) {
                    showToast("任务已关闭");
                } else {
                    final Calendar c = Calendar.getInstance();
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, final int year,
                                                      final int month, final int dayOfMonth) {
                                    TimePickerDialog dialog = new TimePickerDialog(
                                            getContext(),
                                            new TimePickerDialog.OnTimeSetListener() {
                                                public void onTimeSet(
                                                        TimePicker view,
                                                        final int hour,
                                                        final int minute) {
                                                    // DatePicker months start at 0, so month < 9 covers
                                                    // 0..8 and becomes "01".."09". Month 2, day 5, hour
                                                    // 9 and minute 30 become "03", "05", "09" and "30",
                                                    // giving "yyyy-03-05 09:30".
                                                    String monthStr = month < 9 ? "0" + (month + 1) : "" + (month + 1);
                                                    String dayStr = dayOfMonth <= 9 ? "0" + dayOfMonth : "" + dayOfMonth;
                                                    String hourStr = hour <= 9 ? "0" + hour : "" + hour;
                                                    String minuteStr = minute <= 9 ? "0" + minute : "" + minute;
                                                    final String finishTime = year + "-"
                                                            + monthStr
                                                            + "-" + dayStr + " "
                                                            + hourStr
                                                            + ":" + minuteStr;
                                                    tv_task_time.setText("任务时限:" + finishTime);
                                                    // The formatted text is parsed back to milliseconds,
                                                    // stored on the task, then sent with updateTask(0),
                                                    // which rebuilds the participant JSON from the
                                                    // current list.
                                                    long time = DateUtil.StringToDate(finishTime).getTime();
                                                    taskDetail.getDetail().setFinishTime(time);

                                                    updateTask(0);
                                                }
                                            },
                                            c.get(Calendar.HOUR_OF_DAY),
                                            c.get(Calendar.MINUTE), true);
                                    dialog.show();

                                }
                            }, c.get(Calendar.YEAR),
                            c.get(Calendar.MONTH),
                            c.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.show();
                    // The menu closes as soon as the date picker opens; the pickers work on their
                    // own.
                    editDialog.dismiss();
                }
            }
        });

        ll_change_take_part.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(taskDetail.getDetail().getOn_off())) {
                    showToast("任务已关闭");
                } else {
                    // Starts the two-step participant edit that ends in onActivityResult.
                    selectParticipants();
                    editDialog.dismiss();
                }
            }
        });

        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(taskDetail.getDetail().getOn_off())) {
                    showToast("任务已关闭");
                } else {
                    startActivity(ReplyContentActivity.getCallingIntent(getContext(), taskId, "2"));
                    editDialog.dismiss();
                }
            }
        });

        ll_close_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes right away while the status request runs behind the progress
                // dialog.
                changeTaskStatus("关闭任务", "1");
                editDialog.dismiss();
            }
        });
        ll_open_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTaskStatus("开启任务", "0");
                editDialog.dismiss();
            }
        });

        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });

        editDialog.setContentView(v);
        Window dialogWindow = editDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        editDialog.show();

    }

    /**
     * Request code 259 pairs with result code 390 in onActivityResult to reload after progress
     * changes.
     */
    @OnClick(R.id.ll_progress)
    public void onClickProgress() {
        startActivityForResult(ProgressActivity.newIntent(getContext(), participants, "ORDER_TASK", taskDetail.getDetail().getComplete()), 259);
    }

    @OnClick(R.id.header_more)
    public void onClickAttach() {
        // Files fill the first slots of both arrays and pictures follow at an offset of the file
        // count. With 2 files and 1 picture, indices 0 and 1 are files and 2 is the picture.
        if (taskDetail.getFiles().size() != 0 || taskDetail.getPicture().size() != 0) {
            final String[] items = new String[taskDetail.getFiles().size() + taskDetail.getPicture().size()];
            final String[] itemUrls = new String[taskDetail.getFiles().size() + taskDetail.getPicture().size()];
            for (int j = 0; j < taskDetail.getFiles().size(); j++) {
                items[j] = taskDetail.getFiles().get(j).getAttName();
                itemUrls[j] = taskDetail.getFiles().get(j).getAttUrl();
            }
            for (int j = 0; j < taskDetail.getPicture().size(); j++) {
                // A picture entry is its URL string; LoadPictureUtil derives the name shown in the
                // list.
                items[j + taskDetail.getFiles().size()] = LoadPictureUtil.getFileName(taskDetail.getPicture().get(j));
                itemUrls[j + taskDetail.getFiles().size()] = taskDetail.getPicture().get(j);
            }
            new android.support.v7.app.AlertDialog.Builder(getContext()).setTitle("查看附件").setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int index) {
                    // The tapped index maps straight into itemUrls, which is built in the same
                    // order as items.
                    FileUtils.startDownLoad(getContext(), itemUrls[index]);
                }
            }).show();
        }
    }
}

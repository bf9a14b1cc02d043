/*
 * Shows one received task as seen by a chosen user and lets that user report progress and join the
 * reply thread. onCreate reads the receive id and viewed user id, then loadDetail fetches the task
 * and renderTaskDetail fills the header text, attachment button, status and progress bar. The
 * reply list and its listeners are set up only when the response holds a participant record for
 * the viewed user. Progress goes from the seek bar through a confirm dialog to saveProgress, and
 * updateTotalProgress then recomputes the average locally. Click handlers set the reply-target
 * fields that sendComment reads, and comments are shown or removed at once, then undone if the
 * server call fails.
 */
package com.daldarix.schooloa.main_unit.mission.receiver;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.ReplyAdapter;
import com.daldarix.schooloa.adapter.ReplyActionListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.AcceptTaskJson;
import com.daldarix.schooloa.bean.CreateReplyNewCommentJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.impls.IAccepter;
import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.bean.impls.IParticipant;
import com.daldarix.schooloa.bean.impls.IReply;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.UpdateDistributeTaskEvent;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.main_unit.mission.distribute.NewDistributeTaskActivity;
import com.daldarix.schooloa.utils.CommonUtils;
import com.daldarix.schooloa.utils.FileUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;
import com.daldarix.schooloa.widget.ExpandTextView;
import com.daldarix.schooloa.widget.HorizontalProgressBarWithProgress;
import com.daldarix.schooloa.widget.PictureActivity;
import com.daldarix.schooloa.widget.spannable.SpannableClickable;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 接收的任务详情
 */

public class ReceiveTaskDetialActivity extends BaseActivity {


    /**
     * Builds the launch intent: receiveId picks the task to fetch, and viewNextTask is the user id
     * whose copy is shown. onAccepterClick also uses this to open another accepter's copy.
     */
    public static Intent newIntent(Context context, String receiveId, String viewNextTask) {
        Intent intent = new Intent(context, ReceiveTaskDetialActivity.class);
        intent.putExtra("KEY_RECEIVE_ID", receiveId);
        intent.putExtra("KEY_VIEW_NEXT_TASK", viewNextTask);
        return intent;
    }

    @BindView(R.id.header_title)
    TextView title;
    @BindView(R.id.header_more)
    TextView header_more;
    @BindView(R.id.tv_task_content)
    ExpandTextView tv_task_content;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_total_progress)
    TextView tv_total_progress;
    @BindView(R.id.tv_personal_degree)
    TextView tv_personal_degree;
    @BindView(R.id.tv_task_time)
    TextView tv_task_time;
    @BindView(R.id.progress_personal)
    HorizontalProgressBarWithProgress progress_personal;
    @BindView(R.id.rcv_reply)
    RecyclerView rcv_reply;
    @BindView(R.id.circleEt)
    EditText editText;//评论内容
    @BindView(R.id.sendIv)
    Button sendIv;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    @BindView(R.id.swf_refresh)
    SwipeRefreshLayout swf_refresh;
    @BindView(R.id.img_edit)
    ImageView img_edit;
    @BindView(R.id.tv_personal)
    TextView tv_personal;

    /**
     * Identifies the received task in the detail fetch, the reply delete and the reply screen.
     */
    String receiveId;
    /**
     * User whose copy is displayed; when it equals the logged-in user, editing is enabled and the
     * response is cached.
     */
    String viewUserId;
    ReplyAdapter replyAdapter;
    /**
     * Latest fetched response, null until the first successful load; the attachment and
     * total-progress clicks dereference it.
     */
    AcceptTaskJson acceptTask;
    /**
     * Participant record of the viewed user; its complete string is the committed progress, used
     * to reject lower values and to restore the bar.
     */
    AcceptTaskJson.DetailBean.ParticipantsBean personalParticipant;
    List<IReply> replies = new ArrayList<>();
    List<IParticipant> participants = new ArrayList<>();
    /**
     * Value last counted in the displayed total; updateTotalProgress swaps it for the bar's value.
     */
    int personalProgress = 0;

    /**
     * "1" is set when the user confirms a change, but saveProgress resets it to "0" unless the bar
     * is at 100, so only a full progress is sent as "1".
     */
    String pendingStatus = "0";//到底审不审核

    /**
     * Reply target: replyIndex and replyId pick the reply that gets the next comment, while
     * commentId and refUser are set only when answering another user's comment and cleared when
     * replying to the reply itself.
     */
    String replyId = "";
    String refUserId = "";
    int replyIndex = 0;
    String commentId = "";
    AcceptTaskJson.ReplysBean.CommentsBean.UserBeanX refUser = null;
    /**
     * A new dialog is built on each click of the edit icon.
     */
    Dialog editDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_task_detial);
        ButterKnife.bind(this);
        // Every UpdateDistributeTaskEvent reloads the detail; the matching unregister happens in
        // onDestroy.
        EventBus.getDefault().register(this);
        receiveId = getIntent().getStringExtra("KEY_RECEIVE_ID");
        if (getIntent().getStringExtra("KEY_VIEW_NEXT_TASK") != null) viewUserId = getIntent().getStringExtra("KEY_VIEW_NEXT_TASK");
        // The spinner shows until the first load ends; both callbacks of loadDetail turn it off.
        swf_refresh.setRefreshing(true);
        setupListeners();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupListeners() {
        title.setText("任务详情");
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text is rejected. In both branches the field is cleared
                // and the input is hidden, so sendComment must run before setText("") empties the
                // field it reads.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    showToast("评论内容不能为空");
                } else {
                    sendComment();
                }
                editText.setText("");
                toggleCommentInput(View.GONE, "");
            }
        });

        // Pull-to-refresh reloads the whole detail and rebuilds every view.
        swf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });
    }

    @Subscribe
    public void onReceiveTaskDetialEvent(UpdateDistributeTaskEvent event) {
        loadDetail();
    }

    /**
     * Fetches the task for receiveId; the returned Disposable is kept in disposableList with the
     * others this screen creates.
     */
    private void loadDetail() {
        Disposable disposable = ApiRequests.fetchAcceptTaskDetail(receiveId, new ApiRequests.ResultCallback<AcceptTaskJson>() {
            @Override
            public void onSuccess(AcceptTaskJson data) {
                swf_refresh.setRefreshing(false);
                // A null response only stops the spinner and leaves the screen as it was.
                if (data != null) {
                    // Only for the user's own copy, the response is stored as JSON in the same
                    // slot that onClickEdit writes before opening the distribute screen.
                    if (viewUserId.equals(UserSession.getInstance().getUserInfo().getUser().getUserID())) {
                        SharedPreferencesUtils.saveAccpectTask(getContext(), new Gson().toJson(data));
                    }
                    acceptTask = data;
                    renderTaskDetail();
                }
            }

            @Override
            public void onError(String errMsg, int code, Throwable e) {
                swf_refresh.setRefreshing(false);
                showToast(errMsg);
            }
        });
        disposableList.add(disposable);
    }

    /**
     * Rebuilds everything from acceptTask after each successful load, so the lists are cleared
     * first to avoid duplicate entries.
     */
    private void renderTaskDetail() {
        participants.clear();

        for (AcceptTaskJson.DetailBean.ParticipantsBean participantsBean : acceptTask.getDetail().getParticipants()) {
            participants.add(participantsBean);
        }

        // Text format: the creator's name as a coloured span, the content plus "//", then each
        // participant as " @name: " plus their task content, joined by ";". For creator A with
        // content X and participants B(b) and C(c) this gives "A: X// @B: b; @C: c". The creator
        // part is skipped when its name is an empty string.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!"".equals(acceptTask.getDetail().getCreateBy())) {
            ssb.append(buildClickableText(acceptTask.getDetail().getCreateBy() + ": ", ""));
            ssb.append(acceptTask.getDetail().getContent() + "//");
        }
        if (participants.size() > 0) {
            for (int i = 0; i < participants.size(); i++) {
                IParticipant iParticipant = participants.get(i);
                ssb.append(buildClickableText(" @" + iParticipant.getName() + ": ", iParticipant.getUserID()));
                ssb.append(iParticipant.getTaskContent());
                if (i != participants.size() - 1) ssb.append(";");
            }
        }
        tv_task_content.setText(ssb);
        // Hidden if either list is null or both are empty; otherwise the label counts files plus
        // pictures, for example 2 files and 1 picture give "附件(3)".
        if (acceptTask.getFiles() == null || acceptTask.getPicture() == null) header_more.setVisibility(View.GONE);
        else if (acceptTask.getFiles().size() == 0 && acceptTask.getPicture().size() == 0)
            header_more.setVisibility(View.GONE);
        else {
            header_more.setVisibility(View.VISIBLE);
            header_more.setText("附件(" + (acceptTask.getFiles().size() + acceptTask.getPicture().size()) + ")");
        }
        // On one's own copy the edit icon shows only while On_off is "0", and the bar is enabled;
        // on another user's copy both are read-only.
        if (viewUserId.equals(UserSession.getInstance().getUserInfo().getUser().getUserID())) {

            if ("0".equals(acceptTask.getDetail().getOn_off())) {
                img_edit.setVisibility(View.VISIBLE);
            } else {
                img_edit.setVisibility(View.GONE);
            }
            progress_personal.setEnabled(true);
        } else {
            img_edit.setVisibility(View.GONE);
            progress_personal.setEnabled(false);
        }
        // If no record matches viewUserId, nothing below runs: status, progress, time limit and
        // replies stay as they were.
        personalParticipant = acceptTask.getDetail().getPersonalParticipants(viewUserId);
        if (personalParticipant != null) {
            String personalStatus = personalParticipant.getStatus();
            // complete must be an integer string, because Integer.parseInt throws on anything
            // else.
            personalProgress = Integer.parseInt(personalParticipant.getComplete());
            progress_personal.setProgress(personalProgress);
            tv_personal_degree.setText(personalParticipant.getComplete() + "%");
            // Status mapping: null or "0" means in progress, "1" under review, "2" done, and any
            // other value review failed.
            if (!(personalStatus == null || "0".equals(personalStatus))) {
                if ("1".equals(personalStatus)) {
                    tv_status.setText("审核中");
                    tv_status.setTextColor(0xff339900);
                    // Under review, the bar shows 100 whatever the stored value, and it is locked
                    // so no further change can be made.
                    progress_personal.setProgress(100);
                    progress_personal.setEnabled(false);
                    tv_personal_degree.setText("100%");
                } else if ("2".equals(personalStatus)) {
                    tv_status.setText("任务完成");
                    tv_status.setTextColor(0xff00B5F8);
                } else {
                    tv_status.setText("审核失败");
                    tv_status.setTextColor(Color.RED);
                }
            } else {  //任务默认状态
                tv_status.setText("进行中");
                tv_status.setTextColor(0xff339900);
            }
            tv_task_time.setText("任务时限：" + acceptTask.getDetail().getFinishTime());
            // Server total; after a save, updateTotalProgress replaces it with a value computed
            // locally.
            tv_total_progress.setText("总进度" + "\n" + acceptTask.getDetail().getComplete() + "%");
            // The listener is attached again on each render; only the stop-tracking callback does
            // anything.
            progress_personal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // 吸附到固定档位
                    int p = seekBar.getProgress();
                    if (p == 0) {
                        seekBar.setProgress(0);
                    } else if (p > 0 && p < 40) {
                        seekBar.setProgress(30);
                    } else if (p >= 40 && p < 65) {
                        seekBar.setProgress(50);
                    } else if (p >= 65 && p < 90) {
                        seekBar.setProgress(80);
                    } else {
                        seekBar.setProgress(100);
                    }
                    // A closed task ("1") is refused after snapping and before any comparison.
                    if ("1".equals(acceptTask.getDetail().getOn_off())) {
                        showToast("任务已关闭");
                        return;
                    }
                    // The new value must be strictly above the committed one. With 50 committed,
                    // snapping to 50 restores 50 and shows the toast, while snapping to 80 opens
                    // the confirmation.
                    if (seekBar.getProgress() <= Integer.parseInt(personalParticipant.getComplete())) {
                        progress_personal.setProgress(Integer.parseInt(personalParticipant.getComplete()));
                        showToast("不能低于或等于当前进度值");
                        return;
                    } else {
                        tv_personal_degree.setText(seekBar.getProgress() + "%");
                        // The positive button ("我再想想") cancels and restores the committed value;
                        // the negative button ("确定修改") confirms and saves.
                        new AlertDialog.Builder(getContext()).setCancelable(true).setTitle("提示")
                                .setMessage("将修改当前进度值，修改后不能改变")
                                .setPositiveButton("我再想想", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        progress_personal.setProgress(Integer.parseInt(personalParticipant.getComplete()));
                                        tv_personal_degree.setText(personalParticipant.getComplete() + "%");
                                    }
                                })
                                .setNegativeButton("确定修改", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Set before saveProgress, which keeps "1" only if the bar
                                        // stands at 100.
                                        pendingStatus = "1";
                                        saveProgress();
                                    }
                                }).show();
                    }
                }
            });

            // The reply list is refilled from the response and gets a new adapter on each render.
            replies.clear();
            for (AcceptTaskJson.ReplysBean replysBean : acceptTask.getReplys()) {
                replies.add(replysBean);
            }

            replyAdapter = new ReplyAdapter(replies);
            // Vertical scrolling is turned off on this layout manager, so the reply list does not
            // scroll by itself.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rcv_reply.setLayoutManager(linearLayoutManager);
            rcv_reply.setAdapter(replyAdapter);
            // While the comment input is open, a touch on the list only closes it; returning true
            // consumes that touch so it does not reach the items.
            rcv_reply.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                        toggleCommentInput(View.GONE, "");
                        return true;
                    }
                    return false;
                }
            });

            replyAdapter.setReplyListener(new ReplyActionListener<IReply>() {
                @Override
                public void onImageClick(View v, int position, IReply item) {
                    // The cast requires getUrlList to return an ArrayList, or it throws
                    // ClassCastException; position is the tapped image's index.
                    startActivity(PictureActivity.getCallingIntent(getContext(), (ArrayList<String>) item.getUrlList(), position));
                }

                @Override
                public void onDeleteClick(View v, int position, IReply item) {
                    confirmDeleteReply(position);
                }

                // Replying to the reply itself clears the comment target, so sendComment posts
                // with an empty commentId and no referenced user.
                @Override
                public void onReplyClick(View v, int position, IReply item) {
                    replyId = item.getReplyID();

                    refUserId = "";
                    commentId = "";
                    refUser = null;

                    replyIndex = position;
                    toggleCommentInput(View.VISIBLE, "评论");
                }

                // A long press offers a single delete option with no author check, unlike
                // onCommentClick.
                @Override
                public void onCommentLongClick(int replyPostion, int commentPosition, IReply replyItem, IComment commentItem) {
                    String[] items = new String[]{"删除"};
                    new AlertDialog.Builder(getContext())
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case 0:
                                            deleteComment(replyPostion, commentPosition);
                                            break;
                                    }
                                }
                            }).show();
                }

                @Override
                public void onCommentClick(int replyPostion, int commentPosition, IReply replyItem, IComment commentItem) {
                    // An empty id marks a comment that sendComment added locally and the server
                    // has not yet confirmed, so clicks on it are ignored.
                    if (TextUtils.isEmpty(commentItem.getCommentID())) {
                        return;
                    }
                    // The author's UserID is compared with the logged-in user's getIds value.
                    // One's own comment opens the delete menu; anyone else's comment becomes the
                    // reply target.
                    if (commentItem.getUser().getUserID().equals(UserSession.getInstance().getUserInfo().getUser().getIds())) {
                        showCommentMenu(replyPostion, commentPosition);
                    } else {
                        replyIndex = replyPostion;
                        replyId = replyItem.getReplyID();
                        commentId = commentItem.getCommentID();
                        refUserId = commentItem.getUser().getUserID();
                        // Copy of the author that sendComment turns into the new comment's
                        // RefUserBean.
                        refUser = new AcceptTaskJson.ReplysBean.CommentsBean.UserBeanX();
                        refUser.setAvatar(commentItem.getUser().getAvatar());
                        refUser.setUserID(commentItem.getUser().getUserID());
                        refUser.setNick(commentItem.getUser().getNick());
                        toggleCommentInput(View.VISIBLE, "回复" + refUser.getNick() + ":");
                    }
                }

                @Override
                public void onAccepterClick(int replyPosition, int accepterIndex) {
                    // Opens this same screen for another accepter's receive id, with their user id
                    // as the viewed user, so it shows read-only.
                    IAccepter item = replies.get(replyPosition).getAccepters().get(accepterIndex);
                    startActivity(ReceiveTaskDetialActivity.newIntent(getContext(), item.getReceiveID(), item.getUserID()));
                }

                @Override
                public void onAttachClick(View v, int position, IReply item) {
                    // No dialog opens for a reply without attachments; picking a name downloads
                    // that attachment's URL.
                    if (item.getAttachs().size() != 0) {
                        String[] items = new String[item.getAttachs().size()];
                        for (int i = 0; i < item.getAttachs().size(); i++) {
                            items[i] = item.getAttachs().get(i).getAttName();
                        }
                        new AlertDialog.Builder(getContext()).setTitle("查看附件").setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FileUtils.startDownLoad(getContext(), item.getAttachs().get(which).getAttUrl());
                            }
                        }).show();
                    }
                }
            });
        }
    }

    @OnClick(R.id.header_more)
    public void onClichAttachment() {
        // Files come first, then pictures, whose names LoadPictureUtil takes from their URL. With
        // 2 files and 1 picture, indexes 0–1 are files and index 2 is the picture, and the chosen
        // index picks the URL from urls.
        if (acceptTask.getFiles().size() != 0 || acceptTask.getPicture().size() != 0) {
            final String[] items = new String[acceptTask.getFiles().size() + acceptTask.getPicture().size()];
            final String[] urls = new String[acceptTask.getFiles().size() + acceptTask.getPicture().size()];
            for (int i = 0; i < acceptTask.getFiles().size(); i++) {
                items[i] = acceptTask.getFiles().get(i).getAttName();
                urls[i] = acceptTask.getFiles().get(i).getAttUrl();
            }
            for (int i = 0; i < acceptTask.getPicture().size(); i++) {
                items[i + acceptTask.getFiles().size()] = LoadPictureUtil.getFileName(acceptTask.getPicture().get(i));
                urls[i + acceptTask.getFiles().size()] = acceptTask.getPicture().get(i);
            }

            new AlertDialog.Builder(getContext()).setTitle("查看附件").setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FileUtils.startDownLoad(getContext(), urls[which]);
                }
            }).show();
        }
    }

    /**
     * 删除回复
     */
    private void confirmDeleteReply(final int position) {
        // Nothing happens on an empty list. The position is captured when the dialog opens, and
        // here "确定" is the negative button and "取消" the positive one.
        if (replies == null || replies.size() == 0) return;
        new AlertDialog.Builder(getContext()).setTitle("确定删除？").setMessage("删除回复后将不能恢复。").setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressingDialog(false, "正在删除");
                Disposable disposable = ApiRequests.deleteReply2(UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), receiveId, replies.get(position).getReplyID(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
                    @Override
                    public void onSuccess(StatusWithTsJson data) {
                        dismissProgressingDialog();
                        showToast("删除成功");
                        // Unlike comments, a reply is removed locally only after the server
                        // confirms, at the captured position.
                        replies.remove(position);
                        rcv_reply.getAdapter().notifyItemRemoved(position);
                    }

                    @Override
                    public void onError(String errMsg, int code, Throwable e) {
                        dismissProgressingDialog();
                        showToast(errMsg);
                    }
                });
                disposableList.add(disposable);
            }

        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }).show();

    }

    private void deleteComment(final int replyIndex, final int commentIndex) {
        // The comment is removed locally before the request. On error it is put back, and a
        // message is shown.
        final AcceptTaskJson.ReplysBean ownerReply = (AcceptTaskJson.ReplysBean) replies.get(replyIndex);
        // The reply must be an AcceptTaskJson.ReplysBean for this cast, and its comment list is
        // changed in place.
        final AcceptTaskJson.ReplysBean.CommentsBean commentsBean = ownerReply.getRealCommentBean().remove(commentIndex);
        rcv_reply.getAdapter().notifyDataSetChanged();
        ApiRequests.delReplyCommon2(commentsBean.getCommentID(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson data) {
                Logger.d("删除成功");
            }

            @Override
            public void onError(String errMsg, int code, Throwable e) {
                // Math.min keeps the index in range if the list shrank meanwhile: index 3 with
                // size 2 puts the comment back at 2.
                ownerReply.getRealCommentBean().add(Math.min(commentIndex, ownerReply.getRealCommentBean().size()), commentsBean);
                rcv_reply.getAdapter().notifyDataSetChanged();
                showToast(errMsg);
            }
        });
    }

    /**
     * 显示评论菜单
     *
     * @param replyPosition   回复位置
     * @param commentPosition 评论位置
     */
    private void showCommentMenu(final int replyPosition, final int commentPosition) {
        // Offers the same single delete option as a long press; index 0 is the only item.
        String[] items = new String[]{"删除"};
        new AlertDialog.Builder(getContext())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                deleteComment(replyPosition, commentPosition);
                                break;
                        }
                    }
                }).show();
    }

    private void sendComment() {
        String content = editText.getText().toString();
        // This check is on the untrimmed text; the send button has already rejected blank input.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论。");
            return;
        }

        UserLoginJson.UserBean loginUser = UserSession.getInstance().getUserInfo().getUser();

        // replyIndex must point at an existing reply; it starts at 0 and is set by the reply and
        // comment clicks.
        final AcceptTaskJson.ReplysBean replysBean = (AcceptTaskJson.ReplysBean) replies.get(replyIndex);
        final AcceptTaskJson.ReplysBean.CommentsBean commentsBean = new AcceptTaskJson.ReplysBean.CommentsBean();
        AcceptTaskJson.ReplysBean.CommentsBean.UserBeanX userBeanX = new AcceptTaskJson.ReplysBean.CommentsBean.UserBeanX();
        userBeanX.setUserID(loginUser.getUserID());
        userBeanX.setNick(loginUser.getName());
        userBeanX.setAvatar(loginUser.getAvatar());

        commentsBean.setUser(userBeanX);
        if (refUser != null) {
            AcceptTaskJson.ReplysBean.CommentsBean.RefUserBean refUserBean = new AcceptTaskJson.ReplysBean.CommentsBean.RefUserBean();
            refUserBean.setUserID(refUser.getUserID());
            refUserBean.setNick(refUser.getNick());
            refUserBean.setAvatar(refUser.getAvatar());
            commentsBean.setRefUser(refUserBean);
        }
        // Marked deletable and stamped with device time, because the server has not answered yet.
        commentsBean.setCanDeleteComment(1);
        commentsBean.setCreateTime(System.currentTimeMillis());
        commentsBean.setText(content);
        // The comment is shown before the server answers. Its id stays empty until onSuccess fills
        // it in, and a failure removes the local entry again.
        replysBean.getRealCommentBean().add(commentsBean);
        rcv_reply.getAdapter().notifyDataSetChanged();

        // commentId is empty when replying to the reply itself; otherwise it names the comment
        // being answered.
        ApiRequests.createReplyNewComment2(content, replysBean.getReplyID(), commentId, new ApiRequests.ResultCallback<CreateReplyNewCommentJson>() {
            @Override
            public void onSuccess(CreateReplyNewCommentJson data) {
                // The id is stored as a string, which makes the comment clickable in
                // onCommentClick.
                commentsBean.setCommentID(data.getComment().getCommentID() + "");
                Logger.d("评论成功");
            }

            @Override
            public void onError(String errMsg, int code, Throwable e) {
                // Removes this same local object, wherever it now sits in the list.
                replysBean.getRealCommentBean().remove(commentsBean);
                rcv_reply.getAdapter().notifyDataSetChanged();
                showToast(errMsg);
            }
        });
    }


    /**
     * Saves the bar's value for the viewed participant, unless nothing has loaded yet or the task
     * is closed.
     */
    private void saveProgress() {
        if (acceptTask != null) {
            if ("1".equals(acceptTask.getDetail().getOn_off())) {
                showToast("任务已关闭");
                return;
            }
            // Only a full 100 keeps pendingStatus at "1"; saving 80 sends "0".
            if (progress_personal.getProgress() != 100) pendingStatus = "0";
            showProgressingDialog(false, "正在保存进度");
            // Sends the company id, the participant's record id, the status flag, and the progress
            // as a string.
            disposableList.add(ApiRequests.updateTaskProgress(UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), personalParticipant.getRecID(), pendingStatus, progress_personal.getProgress() + "", new ApiRequests.ResultCallback<StatusWithTsJson>() {
                @Override
                public void onSuccess(StatusWithTsJson data) {
                    dismissProgressingDialog();
                    // The total is computed first; then the committed value becomes the bar's
                    // value, so later drags are compared with it. Result code 1002 tells the
                    // caller that progress changed.
                    updateTotalProgress();
                    personalParticipant.setComplete(progress_personal.getProgress() + "");
                    setResult(1002);
                }

                @Override
                public void onError(String errMsg, int code, Throwable e) {
                    dismissProgressingDialog();
                    showToast(errMsg);
                    // On failure the bar and label go back to the committed value.
                    progress_personal.setProgress(Integer.parseInt(personalParticipant.getComplete()));
                    tv_personal_degree.setText(personalParticipant.getComplete() + "%");
                }
            }));

        }

    }

    /**
     * Sums every participant's complete value, then swaps the previously counted personal value
     * for the bar's value. With values 50, 30 and 40 (sum 120), personalProgress 30 and bar 80,
     * the total is 120 + 80 − 30 = 170, shown as 170 / 3 = 56 by integer division.
     */
    public void updateTotalProgress() {
        int totalProgress = 0;
        for (int i = 0; i < participants.size(); i++) {
            totalProgress += Integer.parseInt(participants.get(i).getComplete());
        }
        totalProgress = totalProgress + progress_personal.getProgress() - personalProgress;
        // Remembered so the next call subtracts the value just counted.
        personalProgress = progress_personal.getProgress();
        tv_total_progress.setText("总进度" + "\n" + totalProgress / participants.size() + "%");
    }

    /**
     * 切换评论展示状态
     */
    public void toggleCommentInput(int visibility, String hint) {
        // The hint is reset on each call. VISIBLE focuses the field and opens the keyboard, GONE
        // hides the keyboard, and other values only change visibility.
        editTextBodyLl.setVisibility(visibility);
        editText.setHint(hint);
        if (View.VISIBLE == visibility) {
            editText.requestFocus();
            CommonUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes an open comment input instead of leaving the screen;
        // repeated key events skip this check.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (editTextBodyLl != null && editTextBodyLl.getVisibility() == View.VISIBLE) {
                toggleCommentInput(View.GONE, "");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @OnClick(R.id.tv_total_progress)
    public void onClickTotalProgress() {
        // Passes the participants list and the server's total together with the string
        // "RECEICE_TASK".
        startActivity(ProgressActivity.newIntent(getContext(), participants, "RECEICE_TASK", acceptTask.getDetail().getComplete()));
    }

    @NonNull
    private SpannableString buildClickableText(String str, String id) {
        // Colours the whole string with a clickable span whose click does nothing.
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new SpannableClickable(0xff00B5F8) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.img_edit)
    public void onClickEdit() {
        // Opens a 90% opaque dialog with two actions: distribute this task or write a reply.
        editDialog = new Dialog(getContext(), R.style.my_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_accept_task, null);
        LinearLayout ll_distribute = view.findViewById(R.id.ll_distribute);
        LinearLayout ll_comment = view.findViewById(R.id.ll_comment);
        ImageView img_dismiss = view.findViewById(R.id.img_dismiss);
        ll_distribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The distribute screen reads the task from the stored slot: store this one.
                SharedPreferencesUtils.saveAccpectTask(getContext(), new Gson().toJson(acceptTask));
                startActivity(new Intent(getContext(), NewDistributeTaskActivity.class));
                editDialog.dismiss();
            }
        });
        ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reply editor for this receive id with "1".
                startActivity(ReplyContentActivity.getCallingIntent(getContext(), receiveId, "1"));
                editDialog.dismiss();
            }
        });
        img_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editDialog.setContentView(view);
        Window window = editDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // alpha 0.9 makes the dialog window slightly see-through.
        params.alpha = 0.9f;
        window.setAttributes(params);
        editDialog.show();
    }
}

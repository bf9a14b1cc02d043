/*
 * Shows one user's personal feed of posts in a list with a header row, and lets the viewer like,
 * comment on, reply to and delete posts and comments. onCreate reads the user and campus ids,
 * binds the views, builds the list in initList, then calls loadDynamics for the first page.
 * Pull-to-refresh, load-more and a posted MarkerU event also go through loadDynamics. The comment
 * input runs on shared fields: click handlers set dynamicId, position, commentPosition, replyMode,
 * parentCommentId and replyUser before calling showInputBar, and sendComment and the keyboard
 * scroll math read those fields afterwards. Likes, comments and deletions change the local list
 * first and only then call the server.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.refresh.lib.widget.LoadMoreRefreshLayout;
import com.refresh.lib.widget.loadmore.LoadMoreListener;
import com.refresh.lib.widget.recycler.SectionWrapperAdapter;
import com.toast.helper.ToastHelper;
import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.adapter.CircleAdapter;
import com.daldarix.schooloa.adapter.DynamicActionListener;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.CircleHeaderBean;
import com.daldarix.schooloa.bean.DynamicListJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UploadFileJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.circle.CreateNewCommentJson;
import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.bean.impls.IDynamics;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.MarkerU;
import com.daldarix.schooloa.manager.CircleUploader;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.CommonUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.SelectPicUtil;
import com.daldarix.schooloa.widget.CommentListView;
import com.daldarix.schooloa.widget.PictureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalHomePagerActivity extends BaseActivity {
    private static final String KEY_USER_ID = "KEY_USER_ID";
    CircleHeaderBean headerBean;
    SectionWrapperAdapter adapter;
    /**
     * Holds the post rows. The adapter shows the header at row 0, so post i sits at adapter row i
     * + 1, and deleteDynamic and the scroll code rely on that offset.
     */
    List<IDynamics> dynamics = new ArrayList<>();
    LinearLayoutManager layoutManager;
    @BindView(R.id.swf_refresh)
    SwipeRefreshLayout swf_refresh;

    @BindView(R.id.refresh_layout)
    LoadMoreRefreshLayout mrefreshRcv;
    /**
     * Start cursor for the next page. "0" means the first page, and each successful load replaces
     * it with the start value the server returns.
     */
    String nextStart = "0";
    /**
     * Page size, sent as a string with every list request.
     */
    String pageSize = "6";
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.rcv_circle)
    RecyclerView rcv_circle;

    private static final String KEY_CAMPUS_ID = "KEY_CAMPUS_ID";
    /**
     * Builds the launch intent. onCreate only takes the ids when both extras are non-null, so
     * passing null for either leaves the screen without a request.
     */
    public static Intent buildIntent(Context context, String userId, String campus_id) {
        Intent intent = new Intent(context, PersonalHomePagerActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_CAMPUS_ID, campus_id);
        return intent;
    }

    /**
     * Builds the list only when logged-in user info exists; otherwise headerBean and adapter stay
     * null, and loadDynamics checks for that. The header starts with the viewed user's id, empty
     * strings and "0" until the first page fills it in.
     */
    private void initList() {
        if(UserSession.getInstance().getUserInfo()!=null){
            headerBean = new CircleHeaderBean(userId, "", "", "", "0");
            final CircleAdapter circleAdapter = new CircleAdapter(dynamics, headerBean);
            adapter = new SectionWrapperAdapter(circleAdapter);
            adapter.setHasStableIds(true);
            layoutManager = new LinearLayoutManager(getContext());
            rcv_circle.setLayoutManager(layoutManager);
            rcv_circle.setAdapter(adapter);
            // While the comment bar is showing, a touch on the list hides it and returns true,
            // consuming the event so that the same touch does not also scroll or click. Otherwise
            // it returns false and the list handles the touch normally.
            rcv_circle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean not_hide_input = false;
                    if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                        showInputBar(View.GONE, "");
                        not_hide_input = true;
                    }
                    return not_hide_input;
                }
            });
            circleAdapter.setListener(new DynamicActionListener<IDynamics>() {
                @Override
                public void onImageClick(View view, int position, IDynamics dynamics) {
                    startActivity(PictureActivity.getCallingIntent(getContext(), (ArrayList<String>) dynamics.getUrlList(), position));
                }

                @Override
                public void onPraiseClick(View view, int position, IDynamics dynamics) {
                    toggleLike(view, position, dynamics);
                }

                @Override
                public void onCommentItemClick(int dynamicPosition, int commentPosition, IDynamics dynamics, IComment comment) {
                    // Replies and deletions are offered only on posts whose upload status is 1,
                    // and only for comments that already have an ID. A comment added by
                    // sendComment has no ID until the server answers.
                    if (dynamics.upLoadedStatus() == 1) {
                        if (!TextUtils.isEmpty(comment.getCommentID())) {
                            // The viewer's own comment opens the delete dialog. Anyone else's
                            // comment switches to reply mode and stores the positions and ids that
                            // measureCommentView, computeScrollOffset and sendComment read later,
                            // so they must be set before showInputBar.
                            if (comment.getUser().getUserID().equals(UserSession.getInstance().getUserInfo().getUser().getIds())) {
                                confirmDeleteComment(dynamicPosition, commentPosition, dynamics, comment);
                            } else {
                                replyMode = reply_to_someone;
                                PersonalHomePagerActivity.this.commentPosition = commentPosition;
                                PersonalHomePagerActivity.this.position = dynamicPosition;
                                PersonalHomePagerActivity.this.dynamicId = dynamics.getDynamicID();
                                PersonalHomePagerActivity.this.parentCommentId = comment.getCommentID();
                                PersonalHomePagerActivity.this.replyUserId = comment.getUser().getUserID();
                                replyUser = new DynamicListJson.DynamicsBean.CommentsBean.UserBeanXX();
                                replyUser.setAvatar(comment.getUser().getAvatar());
                                replyUser.setUserID(comment.getUser().getUserID());
                                replyUser.setNick(comment.getUser().getNick());
                                showInputBar(View.VISIBLE, "回复" + replyUser.getNick() + ":");
                            }
                        }
                    }
                }

                @Override
                public void onCommentItemLongClick(int dynamicPosition, int commentPosition, IDynamics dynamics, IComment comment) {
                    // Long press offers deletion only when the comment's flag is "1" and it has
                    // an ID.
                    if (comment.getCanDeleteComment().equals("1") && !TextUtils.isEmpty(comment.getCommentID())) {
                        confirmDeleteComment(dynamicPosition, commentPosition, dynamics, comment);
                    }
                }

                @Override
                public void onDeleteClick(View view, int position, IDynamics dynamics) {
                    deleteDynamic(dynamics, position);
                }

                @Override
                public void onCoverClick(View view) {
                }

                @Override
                public void onNoticeClick(View view) {

                }

                @Override
                public void onDynamicClick(View view, int position, IDynamics dynamics) {
                    startActivity(CircleDetialActivity.createIntent(getContext(), dynamics.getDynamicID()));
                }

                @Override
                public void onCommentLayoutClick(View view, int position, IDynamics dynamics) {
                    //评论动态
                    if (dynamics.upLoadedStatus() == 1) {
                        // Commenting on the post itself clears the reply target, so sendComment
                        // sends an empty parent comment ID and attaches no referenced user.
                        dynamicId = dynamics.getDynamicID();
                        replyUserId = "";
                        parentCommentId = "";
                        replyUser = null;
                        PersonalHomePagerActivity.this.position = position;
                        replyMode = reply_to_dynamic;
                        showInputBar(View.VISIBLE, "评论");
                    }

                }
            });


            // Load-more requests the page after the last one received, using the cursor that the
            // previous response stored in nextStart.
            mrefreshRcv.setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadDynamics(nextStart);
                }
            });
        }

    }

    /**
     * Shows a one-item dialog; choosing index 0 ("删除") is its only action.
     */
    private void confirmDeleteComment(int dynamicPosition, int commentPosition, IDynamics dynamics, IComment comment) {
        String[] items = new String[]{"删除"};
        new AlertDialog.Builder(getContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        deleteComment(dynamicPosition, commentPosition, dynamics, comment);
                        break;
                }
            }
        }).show();
    }

    /**
     * Called from the crop result. It uploads the single picked file, takes the URL of the first
     * upload result, saves that URL as the cover, then refreshes header row 0 so the new cover
     * shows. An error at either step dismisses the progress dialog and shows the server's message.
     */
    private void uploadCover(final Bitmap resource, final String path) {
        showProgressingDialog(false, "正在保存封面");
        List<String> paths = new ArrayList<>();
        paths.add(path);
        List<String> fileNames = new ArrayList<>();
        fileNames.add(LoadPictureUtil.getAvatarUpLoadFileName(path));
        Apis.ApiClient.uploadFilesConcurrently(paths, fileNames, new Apis.ApiClient.MultiUploadCallback() {
            @Override
            public void onFailure(String errorMessage) {
                dismissProgressingDialog();
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(Map<String, UploadFileJson> results) {
                // An empty result map means nothing was uploaded, so no cover request is made and
                // only a toast is shown.
                if (results.size() != 0) {
                    UploadFileJson json = results.values().iterator().next();
                    final String url = json.getUrl();
                    ApiRequests.setCover2(url, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                        @Override
                        public void onSuccess(StatusWithTsJson json) {
                            dismissProgressingDialog();
                            headerBean.setCoverUrl(url);
                            rcv_circle.getAdapter().notifyItemChanged(0);
                        }

                        @Override
                        public void onError(String errorMessage, int statusCode, Throwable e) {
                            dismissProgressingDialog();
                            showToast(errorMessage);
                        }
                    });
                } else {
                    showToast("上传图片失败");
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void toggleLike(View view, int position, IDynamics dynamics) {
        // Action code sent to the server: 1 to like, 2 to unlike, chosen from the post's current
        // isLike flag (0 means not yet liked).
        final int[] like = {1};
        if (dynamics.upLoadedStatus() == 1) {
            // Like entry for the current user. It is added at the front of the like list when
            // liking and passed to remove when unliking.
            DynamicListJson.DynamicsBean.LikeUsersBean bean = new DynamicListJson.DynamicsBean.LikeUsersBean();
            bean.setNick(UserSession.getInstance().getUserInfo().getUser().getName());
            bean.setUserID(UserSession.getInstance().getUserInfo().getUser().getUserID());
            // Local state changes only when the list element is a DynamicsBean; other IDynamics
            // kinds still send the request.
            IDynamics iDynamics = this.dynamics.get(position);
            if (dynamics.getIsLike() == 0) {
                if (iDynamics instanceof DynamicListJson.DynamicsBean) {
                    ((DynamicListJson.DynamicsBean) iDynamics).getRealLikeUsers().add(0, bean);
                    ((DynamicListJson.DynamicsBean) iDynamics).setIsLike(1);
                }
                like[0] = 1;
            } else {
                if (iDynamics instanceof DynamicListJson.DynamicsBean) {
                    ((DynamicListJson.DynamicsBean) iDynamics).getRealLikeUsers().remove(bean);
                    ((DynamicListJson.DynamicsBean) iDynamics).setIsLike(0);
                }
                like[0] = 2;
            }
            // Redraws the whole list before the request so the change shows at once; the callbacks
            // only show toasts.
            rcv_circle.getAdapter().notifyDataSetChanged();
            ApiRequests.likeCircle2(dynamics.getDynamicID(), like[0] + "", new ApiRequests.ResultCallback<StatusWithTsJson>() {
                @Override
                public void onSuccess(StatusWithTsJson statusWithTsJson) {
                    ToastHelper.show("点赞成功。");
                }

                @Override
                public void onError(String errorMessage, int statusCode, Throwable e) {
                    showToast(errorMessage);
                }
            });
        }
    }

    /**
     * Removes the post locally first and notifies adapter row position + 1 because of the header
     * row. A server error only shows a toast.
     */
    private void deleteDynamic(IDynamics dynamics, final int position) {
        this.dynamics.remove(position);
        adapter.notifyItemRemoved(position + 1);
        ApiRequests.delCircle2(dynamics.getDynamicID(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson statusWithTsJson) {
            }

            @Override
            public void onError(String errorMessage, int statusCode, Throwable e) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * Fetches one page for the viewed user, and only when both ids are set. A start of "0" is
     * treated as a full reload.
     */
    private void loadDynamics(final String start) {
        if (userId != null && campusId != null) {
            ApiRequests.fetchPersonalDynamicList(userId, campusId, start, pageSize, new ApiRequests.ResultCallback<DynamicListJson>() {
                @Override
                public void onSuccess(DynamicListJson dynamicListJson) {
                    swf_refresh.setRefreshing(false);
                    // On the first page the list is rebuilt: it is cleared, seeded with
                    // CircleUploader's uploaded dynamics, and then the server page is appended.
                    // The header also takes the user id, avatar, nick and cover from the response.
                    if ("0".equals(start)) {
                        dynamics.clear();
                        dynamics.addAll(CircleUploader.getInstance().getUploadedDynamics());
                        if (headerBean != null) {
                            headerBean.setUser_id(dynamicListJson.getUser().getUserID());
                            headerBean.setAvater(dynamicListJson.getUser().getAvatar());
                            headerBean.setUser_name(dynamicListJson.getUser().getNick());
                            headerBean.setCoverUrl(dynamicListJson.getWallPaperCus());
                        }
                    }
                    dynamics.addAll(dynamicListJson.getDynamics());
                    // Load more is switched on or off only by a first page, from its more flag.
                    // Later pages report through loadMoreComplete whether another page exists.
                    if ("0".equals(start)) {
                        mrefreshRcv.setLoadMoreEnable(dynamicListJson.getMore() == 1);
                    }
                    if (!"0".equals(start))
                        mrefreshRcv.loadMoreComplete(dynamicListJson.getMore() == 1);
                    // The adapter is null when initList skipped setup; in that case nothing is
                    // redrawn and no empty-list toast appears.
                    if (rcv_circle.getAdapter() != null) {
                        rcv_circle.getAdapter().notifyDataSetChanged();
                       if (dynamics.size()==0) showToast("暂无动态");
                    }

                    // Example: a first page that returns more = 1 enables load-more, and the next
                    // scroll to the end loads from the start value stored here.
                    nextStart = dynamicListJson.getStart();

                }

                @Override
                public void onError(String errorMessage, int statusCode, Throwable e) {
                    // On error the refresh spinner stops. A failed load-more is completed with
                    // true so that it can be tried again.
                    showToast(errorMessage);
                    swf_refresh.setRefreshing(false);
                    if (!"0".equals(start))
                        mrefreshRcv.loadMoreComplete(true);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home_pager);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onNewCircle receives events only while
        // this screen exists.
        EventBus.getDefault().register(this);
        // Both ids must be present; otherwise userId and campusId stay null and loadDynamics sends
        // nothing.
        if (getIntent().getStringExtra(KEY_USER_ID) != null && getIntent().getStringExtra(KEY_CAMPUS_ID) != null) {
            userId = getIntent().getStringExtra(KEY_USER_ID);
            campusId = getIntent().getStringExtra(KEY_CAMPUS_ID);

        }
        // Order matters: the views are bound before initViews and initList use them, and initList
        // creates the adapter and header that the first load fills.
        initViews();

        initList();
        swf_refresh.setRefreshing(true);
        loadDynamics("0");
        swf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDynamics("0");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectPicUtil handles the picker and crop results and calls back with the cropped bitmap
        // and file path, which starts the cover upload.
        SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, new SelectPicUtil.CropCallBack() {
            @Override
            public void callBack(Bitmap bitmap, String path) {
                uploadCover(bitmap, path);
            }
        });
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*********************************************
     * 输入框相关代码
     *****************************************************/
    @BindView(R.id.rl_bodyLayout)
    RelativeLayout rl_bodyLayout;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.circleEt)
    EditText editText;
    @BindView(R.id.sendIv)
    Button sendIv;
    /**
     * reply_to_dynamic comments on a post. reply_to_someone replies to a comment and also adds
     * commentOffset to the scroll offset.
     */
    private static final int reply_to_dynamic = 0x01;//回复动态
    private static final int reply_to_someone = 0x02;//回复评论
    private int replyMode = 0x01;
    private String dynamicId = "";//动态ID
    private String replyUserId = "";//被回复人ID
    /**
     * Index into dynamics, not the adapter row; the adapter row is this value + 1.
     */
    private int position;//评论的是哪个动态所在的position
    private String parentCommentId = "";//被回复评论的ID
    /**
     * Index of the replied comment, used both for the comment list view's children and for the
     * post's comment list.
     */
    private int commentPosition;
    DynamicListJson.DynamicsBean.CommentsBean.UserBeanXX replyUser = null;//被回复人
    String campusId;
    String userId;

    private void initViews() {
        tv_title.setText("耀校圈");
        // Empty or whitespace-only text shows a toast instead of sending. In both cases the box is
        // cleared and the bar is hidden afterwards.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    showToast("评论内容不能为空");
                } else {
                    sendComment();
                }
                editText.setText("");
                showInputBar(View.GONE, "");
            }
        });
        observeKeyboard();
    }

    /**
     * Casts the post to DynamicsBean and removes the comment at commentPosition from its list. It
     * then sends the delete for the removed comment's ID; an error only shows a toast.
     */
    private void deleteComment(int dynamicPosition, int commentPosition, IDynamics dynamics, IComment comment) {
        DynamicListJson.DynamicsBean.CommentsBean bean = ((DynamicListJson.DynamicsBean) this.dynamics.get(dynamicPosition)).getRealCommentBean().remove(commentPosition);
        rcv_circle.getAdapter().notifyDataSetChanged();
        ApiRequests.delCommon2(bean.getCommentID(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson statusWithTsJson) {

            }

            @Override
            public void onError(String errorMessage, int statusCode, Throwable e) {
                showToast(errorMessage);
            }
        });
    }


    /**
     * Builds a local comment with the current user's id, name and avatar, plus a referenced user
     * when replying, and appends it to the post at position. The comment is flagged as deletable
     * and stamped with the device clock. On success the server's comment ID is filled in, which
     * makes the comment eligible for reply and delete clicks.
     */
    private void sendComment() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入评论。");
        } else {
            UserLoginJson.UserBean user = UserSession.getInstance().getUserInfo().getUser();
            final Object o = dynamics.get(position);
            IDynamics dynamics = (IDynamics) o;
            final DynamicListJson.DynamicsBean.CommentsBean commentsBean = new DynamicListJson.DynamicsBean.CommentsBean();
            final DynamicListJson.DynamicsBean.CommentsBean.UserBeanXX userBean = new DynamicListJson.DynamicsBean.CommentsBean.UserBeanXX();
            final DynamicListJson.DynamicsBean d = ((DynamicListJson.DynamicsBean) dynamics);
            userBean.setUserID(user.getUserID());
            userBean.setNick(user.getName());
            userBean.setAvatar(user.getAvatar());
            commentsBean.setUser(userBean);
            if (replyUser != null) {
                DynamicListJson.DynamicsBean.CommentsBean.RefUserBean bean = new DynamicListJson.DynamicsBean.CommentsBean.RefUserBean();
                bean.setUserID(replyUser.getUserID());
                bean.setNick(replyUser.getNick());
                bean.setAvatar(replyUser.getAvatar());
                commentsBean.setRefUser(bean);
            }
            commentsBean.setCanDeleteComment(1);
            commentsBean.setCreateTime(System.currentTimeMillis());
            commentsBean.setText(text);
            d.getRealCommentBean().add(commentsBean);
            d.setIsComments(1);
            rcv_circle.getAdapter().notifyDataSetChanged();
            ApiRequests.createNewComment2(text, d.getDynamicID(), parentCommentId, new ApiRequests.ResultCallback<CreateNewCommentJson>() {
                @Override
                public void onSuccess(CreateNewCommentJson createNewCommentJson) {
                    commentsBean.setCommentID(createNewCommentJson.getComment().getCommentID());
                }

                @Override
                public void onError(String errorMessage, int statusCode, Throwable e) {
                    showToast(errorMessage);
                }
            });
        }

    }

    /**
     * Infers the keyboard height from the visible window frame each time the layout changes.
     */
    private void observeKeyboard() {
        editTextBodyLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                editTextBodyLl.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = editTextBodyLl.getRootView().getHeight();
                if (r.top != statusBarH) {
                    // 沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                // Example: screen 1920 with top forced to 72 and bottom 1100 gives a visible
                // height of 1028 and a keyboard height of 892. With the keyboard closed, a bottom
                // of 1920 gives 72.
                int keyboardH = screenH - (r.bottom - r.top);
                // An unchanged height means the keyboard did not move, so the method returns
                // instead of hiding or scrolling again on every layout pass.
                if (keyboardH == keyboardHeight) {
                    return;
                }
                keyboardHeight = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextHeight = editText.getHeight();
                if (keyboardHeight < 150) {
                    // 高度小于150，说明软键盘隐藏
                    showInputBar(View.GONE, null);
                } else {
                    // With the keyboard open, scrolls the target post's row (position + 1 for the
                    // header) so that its bottom, or the replied comment, sits just above the
                    // input bar.
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(position + 1, computeScrollOffset());
                    }
                }


            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        // Returns 0 when the platform has no status_bar_height dimension.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Sizes recorded by the last keyboard change and by measureCommentView; computeScrollOffset
     * uses them.
     */
    private int screenHeight;
    private int editTextHeight;
    private int keyboardHeight;
    private int itemHeight;
    private int commentOffset;

    /**
     * Distance from the top of the list for the target row. Example: screen 1920, item 600,
     * keyboard 892, edit text 120 and title 150 give 158, so the item's bottom ends just above the
     * bar. In reply mode commentOffset moves the row down so that the comment, not the item's
     * bottom, lines up with the bar.
     */
    private int computeScrollOffset() {
        int offset = screenHeight - itemHeight - keyboardHeight - editTextHeight - rl_title.getHeight();
        if (replyMode == reply_to_someone) {
            offset += commentOffset;
        }
        return offset;
    }

    /**
     * Measures the target row's height and, in reply mode, the distance from the replied comment's
     * bottom to the row's bottom. The child index is the adapter row minus the first visible row,
     * because getChildAt counts attached views. If the row is off-screen the view is null and the
     * old values are kept.
     */
    private void measureCommentView() {
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        Log.d("PersonalHomePager", position + " " + firstVisibleItemPosition);
        View view = layoutManager.getChildAt(position + 1 - firstVisibleItemPosition);
        if (view != null) {
            itemHeight = view.getHeight();
            if (replyMode == reply_to_someone) {
                CommentListView commentListView = (CommentListView) view.findViewById(R.id.commentList);
                if (commentListView != null) {
                    View commentView = commentListView.getChildAt(commentPosition);
                    if (commentView != null) {
                        commentOffset = 0;
                        View temp = commentView;
                        // Walks up from the comment view to the row, adding each parent's height
                        // minus the child's bottom. Example: a comment bottom of 200 in a list 300
                        // high adds 100, and a list bottom of 500 in a row 600 high adds 100, so
                        // commentOffset is 200.
                        while (true) {
                            int bottom = temp.getBottom();
                            temp = (View) temp.getParent();
                            if (temp != null) {
                                commentOffset += temp.getHeight() - bottom;
                            }
                            if (temp == null || temp == view) {
                                break;
                            }
                        }

                    }
                }
            }
        } else {
            Log.d("PersonalHomePager", "view wei null");
        }
    }

    /**
     * Measures before changing visibility so the row sizes come from before the bar and keyboard
     * appear. observeKeyboard calls this with GONE when the keyboard height drops below 150.
     */
    public void showInputBar(int visibility, String hint) {
        measureCommentView();
        editTextBodyLl.setVisibility(visibility);
        editText.setHint(hint);
        if (visibility == View.VISIBLE) {
            editText.requestFocus();
            CommonUtils.showSoftInput(editText.getContext(), editText);
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first Back press (repeat count 0), a visible comment bar is closed instead of the
        // usual handling. Otherwise the key goes to the default handling.
        boolean isHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (editTextBodyLl != null && editTextBodyLl.getVisibility() == View.VISIBLE) {
                showInputBar(View.GONE, "");
                isHandled = true;
            }
        }
        if (!isHandled) {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    /**
     * Any MarkerU posted on the default bus reloads from the first page and shows the refresh
     * spinner.
     */
    @Subscribe
    public void onNewCircle(MarkerU markerU) {
        swf_refresh.setRefreshing(true);
        loadDynamics("0");
    }
}

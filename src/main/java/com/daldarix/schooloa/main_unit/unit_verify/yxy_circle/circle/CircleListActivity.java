/*
 * Shows a paged feed of posts in a RecyclerView whose first adapter row is a header (cover,
 * avatar, unread badge), so list index i is always drawn at adapter position i + 1. loadDynamics
 * fetches pages by cursor: "0" clears the list, puts CircleUploader's dynamics first and updates
 * the cover, and later pages are appended using the cursor returned by the previous page. Likes,
 * comments and deletions change the in-memory list and redraw it before the request is sent, and a
 * failed request only shows a toast. Tap handlers store the target post and comment in fields that
 * sendComment, the keyboard listener and the scroll-offset maths read later. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle;

import android.app.Activity;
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
import com.orhanobut.logger.Logger;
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
import com.daldarix.schooloa.event.DynamicUnreadClearedEvent;
import com.daldarix.schooloa.event.NewCircleEvent;
import com.daldarix.schooloa.event.NewDynamicNoticeEvent;
import com.daldarix.schooloa.manager.CircleUploader;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.CommonUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.SelectPicUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;
import com.daldarix.schooloa.widget.BottomMenuDialog;
import com.daldarix.schooloa.widget.CommentListView;
import com.daldarix.schooloa.widget.PictureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CircleListActivity extends BaseActivity {

    //转会的最新发布的动态的cursor，第一次为“0”
    String startCursor = "0";
    /**
     * Sent as a string in every fetchDynamicList call, so each page asks the server for six items.
     */
    String pageSize="6";
    /**
     * Written by the tap handlers in setupAdapter before the comment input opens.
     */
    String selectedDynamicId="";
    String replyUserId="";

    /**
     * Index into dynamics, not an adapter position. Code that scrolls to or measures the row adds
     * 1 to skip the header.
     */
    int selectedPosition = 0 ;
    /**
     * Empty for a comment on the post itself. sendComment passes it to createNewComment2
     * unchanged.
     */
    String replyCommentId ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews runs before setupAdapter because the keyboard listener and send button need
        // the bound views. setupAdapter must run before loadDynamics because a first-page result
        // writes the cover into header.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initViews();
        setupAdapter();
        // Setting the spinner in code does not fire onRefresh, so the first page is requested
        // directly on the next line.
        swf_refresh.setRefreshing(true);
        loadDynamics("0");
        // Pull-to-refresh always restarts from cursor "0", which replaces the whole list rather
        // than appending to it.
        swf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadDynamics("0");
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the two @Subscribe methods stop receiving
        // events after destroy.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the unread count only if the "SPNAME_DYNAMIC_UNREAD" preferences exist, and casts it
     * to Integer. Redrawing the whole adapter is what refreshes the header badge.
     */
    @Subscribe
    public void onNewDynamicNotice(NewDynamicNoticeEvent o){

        if (SharedPreferencesUtils.getSimpleSp("SPNAME_DYNAMIC_UNREAD",getContext())!=null){
            unreadMsgCount = (Integer)SharedPreferencesUtils.getDynamicUnRead(getContext(), UserSession.getInstance().getUserInfo().getUser().getUserID(), UserSession.getInstance().getUserInfo().getCompany().getCompanyID());
            header.setUnReadMsg(""+unreadMsgCount);
            rcv_circle.getAdapter().notifyDataSetChanged();
        }

    }
    /**
     * A new post was published, so the feed is reloaded from the first page with the spinner
     * showing.
     */
    @Subscribe
    public void onNewCircle(NewCircleEvent o){

        swf_refresh.setRefreshing(true);
        loadDynamics("0");
    }


    /**
     * Data for adapter row 0. Cover URL and unread count are changed in place, and the row is then
     * redrawn.
     */
    CircleHeaderBean header ;

    LinearLayoutManager layoutManager;
    int unreadMsgCount;
    /**
     * Does nothing when no user is logged in, so no adapter, list listeners or load-more listener
     * are attached in that case.
     */
    private void setupAdapter(){
        UserLoginJson login = UserSession.getInstance().getUserInfo();

        if (login != null) {
            //圈子顶部布局的数据源

            header = new CircleHeaderBean(login.getUser().getUserID(),
                            login.getUser().getName(),
                            login.getUser().getAvatar(),
                            "","0");
            if (SharedPreferencesUtils.getSimpleSp("SPNAME_DYNAMIC_UNREAD",getContext())!=null){
                unreadMsgCount = (Integer)SharedPreferencesUtils.getDynamicUnRead(getContext(), login.getUser().getUserID(), login.getCompany().getCompanyID());
                header.setUnReadMsg(""+unreadMsgCount);
            }


            // CircleAdapter receives the same dynamics list that loadDynamics and the action
            // methods change later. The section wrapper puts the header in front of the list rows.
            CircleAdapter circleAdapter= new CircleAdapter(dynamics,header);
            adapter = new SectionWrapperAdapter(circleAdapter);

            adapter.setHasStableIds(true);
            layoutManager = new LinearLayoutManager(getContext());
            rcv_circle.setLayoutManager(layoutManager);
            rcv_circle.setAdapter(adapter);
            // While the comment bar is open, any touch on the list closes it and returns true to
            // consume the touch, so that tap does not reach a row.
            rcv_circle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean ret = false;
                    if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                        showCommentInput(View.GONE, "");
                        ret = true;
                    }

                    return ret;
                }
            });
            circleAdapter.setListener(new DynamicActionListener<IDynamics>() {

                @Override
                public void onCommentItemClick(final int position,  final int commentIndex, final IDynamics dynamics, final IComment comment) {
                    // Only acts for posts with upload status 1 and comments that have a server id.
                    // A comment added locally gets its id only when createNewComment2 succeeds.
                    if (dynamics.upLoadedStatus() ==1 && !TextUtils.isEmpty(comment.getCommentID())){
                        // The comment's author id is compared with the session user's getIds()
                        // value. A match opens the delete menu; any other author starts a reply.
                        if (comment.getUser().getUserID().equals(UserSession.getInstance().getUserInfo().getUser().getIds())){
                            showCommentDeleteMenu(position,commentIndex,dynamics,comment);
                        }else{

                            // Mode 2 makes measureSelectedItem and computeScrollOffset line up the
                            // tapped comment, not the post's bottom edge, with the input bar.
                            commentAction = 2;
                            selectedCommentIndex = commentIndex;
                            selectedPosition = position;

                            selectedDynamicId = dynamics.getDynamicID();
                            replyCommentId = comment.getCommentID();
                            replyUserId = comment.getUser().getUserID();

                            // Copy of the replied-to user. sendComment turns it into the new
                            // comment's refUser.
                            replyUser = new DynamicListJson.DynamicsBean.CommentsBean.UserBeanXX();
                            replyUser.setAvatar(comment.getUser().getAvatar());
                            replyUser.setUserID(comment.getUser().getUserID());
                            replyUser.setNick(comment.getUser().getNick());

                            // The hint shows the nickname of the user being replied to.
                            showCommentInput(View.VISIBLE, "回复" + replyUser.getNick() + ":");
                        }
                    }
                }

                @Override
                public void onCoverClick(View coverImg) {
                    //更改封面
                    showMediaPicker();
                }

                @Override
                public void onDynamicClick(View item, int position, IDynamics dynamic) {
                    //打开动态详情页
                   startActivity(CircleDetialActivity.createIntent(getContext(), dynamic.getDynamicID()));
                }

                @Override
                public void onCommentItemLongClick(int position,  int commentIndex,IDynamics dynamics, IComment comment) {
                    // Long-press deletion depends only on the server's "1" flag, not on the
                    // upload-status and id checks used for a plain tap.
                    if (comment.getCanDeleteComment().equals("1")){
                        showCommentDeleteMenu(position,commentIndex,dynamics,comment);

                    }
                }

                @Override
                public void onNoticeClick(View view) {
                    //打开消息提醒页
                    startActivity(new Intent(getContext(),NewMessageActivity.class));
                    // Opening the message page clears the stored unread count for this user and
                    // company, then clears the header badge and redraws.
                    SharedPreferencesUtils.saveDynamicUnRead(getContext(), login.getUser().getUserID(), login.getCompany().getCompanyID(), 0);
                    header.setUnReadMsg("0");
                    rcv_circle.getAdapter().notifyDataSetChanged();

                    SharedPreferencesUtils.saveDynamicUnRead(getContext(), login.getUser().getUserID(), login.getCompany().getCompanyID(), 0);
                    // Tells other subscribers that the unread count was cleared so they can update
                    // their own badges.
                    EventBus.getDefault().post(new DynamicUnreadClearedEvent());
                }

                @Override
                public void onDeleteClick(final View view,  int position, final IDynamics dynamic) {
                    //删除动态
                    deleteDynamic(dynamic,position);
                }

                @Override
                public void onImageClick(View thumbView, int position,  IDynamics dynamic) {
                    //查看大图
                    startActivity(PictureActivity.getCallingIntent(getContext(), (ArrayList) dynamic.getUrlList(), position));
                }

                @Override
                public void onPraiseClick(View item, final int position, final IDynamics dynamic) {
                    //点赞
                    toggleLike(item, position, dynamic);
                }

                @Override
                public void onCommentLayoutClick(View item, final int position, final IDynamics dynamic) {
                    //弹出输入框
                    if (dynamic.upLoadedStatus() == 1) {
                        selectedDynamicId = dynamic.getDynamicID();
                        replyUserId ="";
                        replyCommentId = "";
                        replyUser=null;
                        selectedPosition = position;

                        commentAction = 1;
                        showCommentInput(View.VISIBLE, "评论");
                    }
                }
            });

            // Each load-more request uses the cursor saved by the previous successful response.
            mrefreshRcv.setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadDynamics(startCursor);
                }
            });
        }


    }

    /**
     * A one-item menu, so index 0 is the only choice and it deletes the comment.
     */
    private void showCommentDeleteMenu(final int position, final int commentIndex,final IDynamics dynamics, final IComment comment) {
        String[] item = {"删除"};
        new AlertDialog.Builder(getContext()).setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        deleteComment(position,commentIndex,dynamics,comment);
                        break;
                }
            }
        }).show();
    }

    //上传封面
    private void uploadCover(final Bitmap bitmap, final String path) {

        // Flow: upload the file, take the returned URL, save it as the cover through setCover2,
        // then update the header row. The dialog is closed on every branch.
        showProgressingDialog(false, "正在保存封面");

        List<String> filePaths = new ArrayList<>();
        filePaths.add(path);
        List<String> uploadFileNames = new ArrayList<>();
        uploadFileNames.add(LoadPictureUtil.getAvatarUpLoadFileName(path));

        Apis.ApiClient.uploadFilesConcurrently(filePaths, uploadFileNames, new Apis.ApiClient.MultiUploadCallback() {
            @Override
            public void onSuccess(Map<String, UploadFileJson> uploadedFiles) {
                // An empty result map is treated as a failed upload.
                if (uploadedFiles.size() != 0) {
                    // Only one file was sent, so the first map value holds the cover URL.
                    final String url = uploadedFiles.values().iterator().next().getUrl();
                    //保存图片到云端
                    ApiRequests.setCover2(url, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                        @Override
                        public void onSuccess(StatusWithTsJson result) {
                            dismissProgressingDialog();
                            header.setCoverUrl(url);
                            // Position 0 is the header row, so only the cover area is redrawn.
                            rcv_circle.getAdapter().notifyItemChanged(0);
                        }

                        @Override
                        public void onError(String message, int status, Throwable e) {
                            dismissProgressingDialog();
                            showToast(message);
                        }
                    });

                } else {
                    dismissProgressingDialog();
                    showToast("上传图片失败");
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressingDialog();
                showToast(message);
            }
        });
    }
    /**
     * 选择图片
     */
    private BottomMenuDialog menuDialog;
    /**
     * Any open picker is closed before a new one is made, so only one menu is showing at a time.
     * The chosen image comes back through onActivityResult.
     */
    private void showMediaPicker() {


        //获取图片
        if (menuDialog != null && menuDialog.isShowing()) menuDialog.dismiss();

        menuDialog = new BottomMenuDialog(getContext());
        menuDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option closes the menu before opening the camera or album, so the menu is
                // gone when the user returns.
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                //拍照
                SelectPicUtil.getByCamera((Activity) getContext());
            }
        });
        menuDialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                }
                //打开相册
                SelectPicUtil.getByAlbum((Activity) getContext());
            }
        });
        menuDialog.show();
    }


    /**
     * Updates the like locally first. The current state comes from the passed item, but the change
     * is made on this.dynamics.get(index), so index must be a list index.
     */
    private void toggleLike(View item, final int index, IDynamics dynamics) {
        if (dynamics.upLoadedStatus() ==1){
            // Overwritten in both branches: 1 is sent to like and 2 to unlike.
            int is_like = 1;
            // Entry for the current user. Adding it at index 0 puts the user first in the like
            // list.
            DynamicListJson.DynamicsBean.LikeUsersBean bean = new DynamicListJson.DynamicsBean.LikeUsersBean();
            bean.setNick(UserSession.getInstance().getUserInfo().getUser().getName());
            bean.setUserID(UserSession.getInstance().getUserInfo().getUser().getUserID());
            IDynamics dynamicsBean =  this.dynamics.get(index);
            // Only concrete DynamicsBean items are changed locally. Other IDynamics types still
            // send the request but show no local change.
            if (dynamics.getIsLike() == 0) {
                //点赞
                if (dynamicsBean instanceof DynamicListJson.DynamicsBean) {
                    ((DynamicListJson.DynamicsBean) dynamicsBean).getRealLikeUsers().add(0, bean);
                    ((DynamicListJson.DynamicsBean) dynamicsBean).setIsLike(1);
                }

                is_like = 1;
            } else {
                //取消点赞
                is_like = 2;
                if (dynamicsBean instanceof DynamicListJson.DynamicsBean) {
                    ((DynamicListJson.DynamicsBean) dynamicsBean).getRealLikeUsers().remove(bean);
                    ((DynamicListJson.DynamicsBean) dynamicsBean).setIsLike(0);
                }
            }

            RecyclerView.Adapter adapter = rcv_circle.getAdapter();
            // The whole adapter is redrawn, which also rebinds the header.
            adapter.notifyDataSetChanged();
            ApiRequests.likeCircle2(dynamics.getDynamicID(), is_like+"", new ApiRequests.ResultCallback<StatusWithTsJson>() {
                @Override
                public void onSuccess(StatusWithTsJson result) {

                }

                @Override
                public void onError(String message, int status, Throwable e) {
                    showToast(message);
                }
            });
        }

    }
    /**
     * Backing list for the feed rows. Index 0 is adapter position 1 because of the header.
     */
    List <IDynamics> dynamics = new ArrayList<>();
    private void deleteDynamic(IDynamics dynamic, int position) {
        // The row is removed before the request is sent. For example, list position 2 is removed
        // as adapter item 3.
        dynamics.remove(position);
        adapter.notifyItemRemoved(position + 1);
            ApiRequests.delCircle2(dynamic.getDynamicID(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
                @Override
                public void onSuccess(StatusWithTsJson result) {
                }

                @Override
                public void onError(String message, int status, Throwable e) {
                    showToast(message);

                }
            });
    }

    SectionWrapperAdapter adapter;
    /**
     * Cursor "0" means a full reload, and any other cursor appends a page. A logged-out session
     * sends no request.
     */
    private void loadDynamics(final String cursor) {

        UserLoginJson login = UserSession.getInstance().getUserInfo();

        if (login != null) {
            ApiRequests.fetchDynamicList(login.getCompany().getCompanyID(),
                    cursor, pageSize, new ApiRequests.ResultCallback<DynamicListJson>() {
                        @Override
                        public void onSuccess(DynamicListJson bean) {

                            swf_refresh.setRefreshing(false);
                            // On the first page the list is rebuilt with the uploader's dynamics
                            // first, so they appear above the server page.
                            if ("0".equals(cursor)) {
                                dynamics.clear();
                                dynamics.addAll(CircleUploader.getInstance().getUploadedDynamics());
                                header.setCoverUrl(bean.getWallPaperCus());
                            }
                            // Server items are appended on every page, after any uploader items.
                            dynamics.addAll(bean.getDynamics());
                            // Load-more is only switched on or off from a first-page result. Later
                            // pages report through loadMoreComplete.
                            if ("0".equals(cursor)) {
                                mrefreshRcv.setLoadMoreEnable(bean.getMore()==1);
                            }
                            if (!"0".equals(cursor)) {
                                mrefreshRcv.loadMoreComplete(bean.getMore()==1);
                            }
                            // Redrawn only if an adapter is set, because setupAdapter attaches
                            // none when logged out.
                            if (rcv_circle.getAdapter() != null) {
                                rcv_circle.getAdapter().notifyDataSetChanged();
                                // A toast is shown when the list is still empty after this page
                                // has been merged in.
                                if (dynamics.size() == 0) {
                                    showToast("暂无动态");
                                }
                            }
                            //下一页的数据的游标
                            startCursor = bean.getStart();

                        }

                        @Override
                        public void onError(String message, int status, Throwable e) {
                            showToast(message);
                            swf_refresh.setRefreshing(false);
                            // A failed page ends the load-more state with true, so it stays
                            // enabled and can be retried. startCursor is not changed, so the same
                            // page is requested again.
                            if (!"0".equals(cursor)) {
                                mrefreshRcv.loadMoreComplete(true);
                            }
                        }
                    });
        }
    }

    @BindView(R.id.rcv_circle)
    RecyclerView rcv_circle;
    @BindView(R.id.refresh_layout)
    LoadMoreRefreshLayout mrefreshRcv;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.swf_refresh)
    SwipeRefreshLayout swf_refresh;
    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.rl_bodyLayout)
    RelativeLayout rl_bodyLayout;


    @BindView(R.id.sendIv)
    Button sendIv;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    @BindView(R.id.circleEt)
    EditText editText;

    /**
     * Stored by the keyboard listener from the root view height and used by computeScrollOffset.
     */
    private int screenHeight;//你的屏幕高度

    /**
     * Difference between root height and visible frame height. The last value is kept so the
     * listener only reacts to changes.
     */
    private int keyboardHeight;//键盘高度
    private int editTextHeight;//输入框高度
    /**
     * Null means a comment on the post. Set only when replying to another user's comment.
     */
    DynamicListJson.DynamicsBean.CommentsBean.UserBeanXX replyUser = null;
    /**
     * 初始化控件
     */
    private void initViews() {
        tv_title.setText("耀校圈");

        // Blank text only shows a toast. In both cases the field is cleared and the bar is hidden,
        // and hiding it also closes the keyboard.
        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())){
                    showToast("评论内容不能为空");
                }else{
                    sendComment();
                }
                editText.setText("");
                showCommentInput(View.GONE, "");
            }
        });

        // Added after the views are bound because the listener is attached to editTextBodyLl.
        addKeyboardListener();
    }

    /**
     * Removes the comment by index from the post at list position first, then sends the removed
     * comment's id to the server. The item must be a DynamicsBean or the cast throws.
     */
    private void deleteComment(int position, int commentIndex, IDynamics dynamics, IComment comment) {

        DynamicListJson.DynamicsBean.CommentsBean bean = ((DynamicListJson.DynamicsBean)(this.dynamics.get(position))).getRealCommentBean().remove(commentIndex);
        RecyclerView.Adapter adapter = rcv_circle.getAdapter();
        adapter.notifyDataSetChanged();
        ApiRequests.delCommon2(bean.getCommentID(), new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson result) {

            }

            @Override
            public void onError(String message, int status, Throwable e) {

                showToast(message);
            }
        });
    }

    /**
     * 提交评论内容
     */
    private void sendComment() {

        // Only emptiness is checked here, because the send button has already rejected text that
        // is blank after trimming.
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论。");
            return;
        }
        UserLoginJson.UserBean user = UserSession.getInstance().getUserInfo().getUser();
        // Uses the post chosen by the last tap handler. The cast needs it to be a DynamicsBean.
        IDynamics dynamicsBean =  dynamics.get(selectedPosition);
        DynamicListJson.DynamicsBean  dy = (DynamicListJson.DynamicsBean)dynamicsBean;
        final DynamicListJson.DynamicsBean.CommentsBean newComment  = new DynamicListJson.DynamicsBean.CommentsBean();
        // The author is the session user, built from the same name and avatar fields used
        // elsewhere for the header.
        DynamicListJson.DynamicsBean.CommentsBean.UserBeanXX   userBeanXX = new DynamicListJson.DynamicsBean.CommentsBean.UserBeanXX() ;
        userBeanXX.setUserID(user.getUserID());
        userBeanXX.setNick(user.getName());
        userBeanXX.setAvatar(user.getAvatar());
        newComment.setUser(userBeanXX);
        // Set only for replies, so the adapter can show who is being answered.
        if (replyUser!=null){
            DynamicListJson.DynamicsBean.CommentsBean.RefUserBean   refUserBean = new DynamicListJson.DynamicsBean.CommentsBean.RefUserBean();
            refUserBean.setUserID(replyUser.getUserID());
            refUserBean.setNick(replyUser.getNick());
            refUserBean.setAvatar(replyUser.getAvatar());
            newComment.setRefUser(refUserBean);
        }

        // The local comment is marked deletable so a long press can remove it at once.
        newComment.setCanDeleteComment(1);
        // A local timestamp in milliseconds is used until the list is reloaded from the server.
        newComment.setCreateTime(System.currentTimeMillis());
        newComment.setText(content);

        // Added to the end of the post's comments and shown before the request returns.
        dy.getRealCommentBean().add(newComment);
        dy.setIsComments(1);

        RecyclerView.Adapter adapter = rcv_circle.getAdapter();
        adapter.notifyDataSetChanged();
        // replyCommentId is empty for a top-level comment and holds the parent comment's id for a
        // reply.
        ApiRequests.createNewComment2(content, dy.getDynamicID(), replyCommentId, new ApiRequests.ResultCallback<CreateNewCommentJson>() {
            @Override
            public void onSuccess(CreateNewCommentJson result) {
                // Storing the server id lets the tap handler accept this comment, since it skips
                // comments without an id.
                newComment.setCommentID(result.getComment().getCommentID());
            }

            @Override
            public void onError(String message, int status, Throwable e) {
                showToast(message);
            }
        });

    }

    /**
     * 监听Activity最外层布局的变化，以判断键盘的隐藏和显示
     */
    private void addKeyboardListener() {
        // Finds the keyboard height from the visible window frame on each global layout pass,
        // because the platform gives no direct keyboard callback.
        editTextBodyLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                editTextBodyLl.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = getStatusBarHeight();//status bar height
                int screenHeight = editTextBodyLl.getRootView().getHeight();

                //如果两次高度不一致
                if (r.top != statusBarHeight) {
                    //将当前的顶部高度设为状态栏的高度
                    r.top = statusBarHeight;
                }
                // Example: root height 1920, top 72, bottom 1100 gives 1920 - 1028 = 892. With the
                // keyboard closed and bottom 1920, it gives 1920 - 1848 = 72.
                int keyboardHeightNew = screenHeight - (r.bottom - r.top);

                // Layout passes run often, so the bar is only hidden or the list scrolled when the
                // height actually changes.
                if (keyboardHeightNew != keyboardHeight) {

                    keyboardHeight = keyboardHeightNew;
                    CircleListActivity.this.screenHeight = screenHeight;
                    // The input height is read now so computeScrollOffset uses the bar's laid-out
                    // size.
                    editTextHeight = editText.getHeight();

                    // Values under 150 px, such as the 72 in the example, count as no keyboard.
                    // Closing the keyboard therefore also hides the comment bar.
                    if (keyboardHeight < 150) {

                        showCommentInput(View.GONE, null);
                    } else if (layoutManager != null) {
                        // Adds 1 to skip the header row, then places the selected row so it ends
                        // just above the input bar.
                        layoutManager.scrollToPositionWithOffset(selectedPosition + 1, computeScrollOffset());
                    }
                }
            }
        });
    }

    /**
     * 计算状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the system dimension by name. When it is not found the id is 0 and the method
        // returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 计算滚到当前View所需的偏移量(当前View可居于屏幕的最顶部和输入框的下方)
     *
     * @return
     */
    private int computeScrollOffset() {
        // The top offset that puts the row's bottom above the keyboard, input and title. Example:
        // 1920 - 400 - 800 - 120 - 150 = 450 px.
        int offset = screenHeight - selectedItemHeight - keyboardHeight - editTextHeight - rl_title.getHeight();
        // For a reply, the space below the tapped comment is added so that comment, not the row's
        // bottom edge, sits above the input.
        if (commentAction == 2) offset += commentScrollOffset;
        return offset;
    }

    private int commentScrollOffset; //由于回复了某人，导致Y轴上的偏移量
    private int selectedItemHeight; //选中的item的高度
    /**
     * Finds the selected row among the visible children. Example: selectedPosition 3 with first
     * visible 2 gives child 3 + 1 - 2 = 2. If the row is off screen it is null and the old
     * measurements stay.
     */
    private void measureSelectedItem() {

        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        Logger.d("" +selectedPosition + " " + firstVisible);
        View selectedView = layoutManager.getChildAt(selectedPosition + 1 - firstVisible);
        if (selectedView != null) {
            selectedItemHeight = selectedView.getHeight();
            //测量回复之后，评论区（listview）留出来的在Y轴上的可视距离
            if (commentAction == 2) {
                CommentListView lv = (CommentListView) selectedView.findViewById(R.id.commentList);
                if (lv != null) {
                      // selectedCommentIndex is used as a child index of the comment list view, so
                      // it only matches while that list shows every comment as its own child.
                      View commentItemView = (View) lv.getChildAt(selectedCommentIndex);

                     if (commentItemView != null) {
                        commentScrollOffset = 0;
                        // At each level up the tree, adds the parent height minus the child's
                        // bottom. The total is the distance from the comment's bottom to the row's
                        // bottom.
                        do {
                            int bottom = commentItemView.getBottom();
                            commentItemView = (View) commentItemView.getParent();
                            // Stops safely at the root if selectedView is never reached as an
                            // ancestor.
                            if (commentItemView != null) {
                                commentScrollOffset += commentItemView.getHeight() - bottom;
                            }
                        } while (commentItemView != null && commentItemView != selectedView);
                    }
                }
            }
        } else {
            Logger.d("view wei null");
        }
    }

    /**
     * 回复评论
     */
    public void showCommentInput(int visibility, String content) {
        // Measurement runs before the keyboard opens, so the values are ready when the layout
        // listener scrolls the list.
        measureSelectedItem();

        editTextBodyLl.setVisibility(visibility);
        // The keyboard listener passes null, which clears the hint.
        editText.setHint(content);
        if (View.VISIBLE == visibility) {

            editText.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(editText.getContext(), editText);

        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {

        // Closes the activity. The EventBus subscription is removed in onDestroy.
        finish();

    }

    @OnClick(R.id.header_more)
    public void onClickMore() {

        // Opens the page for publishing a new post. After it publishes, a NewCircleEvent triggers
        // a reload.
        startActivity(new Intent(getContext(),AddCircleActivity.class));

    }

    /**
     * Does the same clearing as the header's notice click, but reads the ids from UserSession
     * again instead of a captured login.
     */
    @OnClick(R.id.new_message)
    public void onClickNewMessage() {

        startActivity(new Intent(getContext(),NewMessageActivity.class));

        header.setUnReadMsg("0");
        rcv_circle.getAdapter().notifyDataSetChanged();

        SharedPreferencesUtils.saveDynamicUnRead(getContext(), UserSession.getInstance().getUserInfo().getUser().getUserID(), UserSession.getInstance().getUserInfo().getCompany().getCompanyID(), 0);
        EventBus.getDefault().post(new DynamicUnreadClearedEvent());
    }

    /**
     * Read by computeScrollOffset and measureSelectedItem to choose between post-level and
     * comment-level alignment.
     */
    private int commentAction; // 1回复动态，2回复评论
    private int selectedCommentIndex;//选中的哪个评论position

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectPicUtil handles the camera and album results. Its crop callback starts the cover
        // upload.
        SelectPicUtil.onActivityResult(this, requestCode, resultCode, data, new SelectPicUtil.CropCallBack() {
            @Override
            public void callBack(Bitmap bitmap, String path) {
                uploadCover(bitmap, path);
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // A first Back press while the comment bar is open only closes the bar and consumes the
        // key. Repeats and other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && editTextBodyLl != null &&editTextBodyLl.getVisibility() == View.VISIBLE) {
            showCommentInput(View.GONE, "");
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}

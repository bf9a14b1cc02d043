/*
 * Shows one circle post fetched by its id, with the author, text, images, time, likers and
 * comments. It also lets the viewer like or unlike the post, comment or reply, delete their own
 * comments and, when the server allows it, delete the post. onCreate reads the id and calls
 * loadDynamic, whose success callback fills the shared dynamic, likeUsers and comments fields and
 * only then calls bindDynamicViews, which reads dynamic throughout. Liking, commenting and
 * deleting a comment change the local lists and redraw them through updateLikeAndCommentViews
 * before the server call returns. Deleting the post waits for the server before closing the
 * screen. Tapping a comment sets the reply fields that sendComment later reads.
 */
package com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.circle.CreateNewCommentJson;
import com.daldarix.schooloa.bean.circle.DynamicDetialJson;
import com.daldarix.schooloa.bean.impls.IComment;
import com.daldarix.schooloa.bean.impls.IUser;
import com.daldarix.schooloa.event.MarkerU;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.main_unit.unit_message.UserInformationActivity;
import com.daldarix.schooloa.utils.CommonUtils;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.CommentWithAvaterListView;
import com.daldarix.schooloa.widget.MultiImageView;
import com.daldarix.schooloa.widget.PictureActivity;
import com.daldarix.schooloa.widget.PraiseListView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类说明 圈子详情  评论 赞 删除
 */
public class CircleDetialActivity extends BaseActivity{

    //圈子标题
    @BindView(R.id.header_title)
    TextView title;

    //头像
    @BindView(R.id.headIv)
    ImageView headIv;

    //昵称
    @BindView(R.id.nameTv)
    TextView nameTv;

    //内容
    @BindView(R.id.contentTv)
    TextView contentTv;

    //图片
    @BindView(R.id.img_multi)
    MultiImageView img_multi;

    //时间
    @BindView(R.id.timeTv)
    TextView timeTv;

    //删除按钮
    @BindView(R.id.btn_delete)
    TextView btn_delete;

    //赞图标
    @BindView(R.id.img_parise)
    ImageView img_parise;

    //赞数量
    @BindView(R.id.tv_parise_num)
    TextView tv_parise_num;

    //评论图标
    @BindView(R.id.img_comment)
    ImageView img_comment;

    //评论数量
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;

    //赞 评论布局
    @BindView(R.id.ll_praise_with_coment)
    LinearLayout ll_praise_with_coment;

    //赞列表
    @BindView(R.id.praiseListView)
    PraiseListView praiseListView;

    //评论列表
    @BindView(R.id.commentLv)
    CommentWithAvaterListView commentLv;

    //中间分隔栏
    @BindView(R.id.lin_dig)
    View lin_dig;

    /**
     * Row holding the praise list; it is hidden when there are no likes.
     */
    @BindView(R.id.ll_praise_with_icon)
    LinearLayout ll_praise;

    /**
     * Row holding the comment list; it is hidden when there are no comments.
     */
    @BindView(R.id.ll_comment_with_icon)
    LinearLayout ll_comment;

    /**
     * Container of the comment input bar; its visibility is the flag the scroll touch handler and
     * onKeyDown check before closing it.
     */
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;

    @BindView(R.id.circleEt)
    EditText editText;

    @BindView(R.id.sendIv)
    Button sendIv;

    /**
     * Touching this while the input bar is open closes the bar instead of scrolling.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Stays null when the intent lacks the extra, in which case loadDynamic sends no request and
     * the screen stays empty.
     */
    String dynamicId; //动态ID

    /**
     * Null until a load returns a non-null result; bindDynamicViews does nothing while it is null.
     */
    DynamicDetialJson.DynamicBean dynamic; //圈子的bean

    /**
     * Positions reported by clicks on commentLv are used as indexes into this list, so it must
     * stay in the same order as the rows shown.
     */
    List<IComment> comments = new ArrayList<>(); //评论列表

    /**
     * Positions reported by clicks on praiseListView are used as indexes into this list.
     */
    List<IUser> likeUsers = new ArrayList<>(); //赞列表

    String replyUserId = "";//要回复人的ID

    /**
     * Sent as the parent comment id by sendComment; onClickComment resets it to empty so the next
     * comment is top-level.
     */
    String replyCommentId = "";//要回复评论的ID

    /**
     * When non-null, sendComment copies it into the new comment as the referenced user;
     * onClickComment resets it to null.
     */
    DynamicDetialJson.DynamicBean.CommentsBean.UserBeanX replyUser = null; //要回复的用户


    /**
     * The id goes under "KEY_DYNAMIC_ID", the same key onCreate reads back.
     */
    public static Intent createIntent(Context context, String dynamicId) {
        Intent intent = new Intent(context, CircleDetialActivity.class);
        intent.putExtra("KEY_DYNAMIC_ID", dynamicId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detial);
        ButterKnife.bind(this);
        title.setText("动态详情");
        // A missing extra leaves dynamicId null, so loadDynamic makes no request.
        if (getIntent().getStringExtra("KEY_DYNAMIC_ID")!=null){
            this.dynamicId = getIntent().getStringExtra("KEY_DYNAMIC_ID");
        }
        loadDynamic();
    }

    /**
     * 调用api加载  动态详情
     * 后台返回JSON 拿到后转化为对应的bean
     * 转化为动态bean  赋值给动态活动中字段
     */
    private void loadDynamic() {
        if (dynamicId != null) {
            // The progress dialog is dismissed in both the success and the error callback.
            showProgressingDialog(false,"正在获取");
            Disposable disposable = ApiRequests.fetchDynamicDetail(dynamicId, new ApiRequests.ResultCallback<DynamicDetialJson>() {
                @Override
                public void onSuccess(DynamicDetialJson results) {

                    dismissProgressingDialog();
                    // A null result skips the list update, and the later bindDynamicViews call
                    // then binds nothing unless dynamic was already set.
                    if (results!=null) {
                        dynamic = results.getDynamic();
                        // Clearing before addAll keeps a repeated load from duplicating likers or
                        // comments.
                        likeUsers.clear();
                        likeUsers.addAll(results.getDynamic().getLikeUsers());
                        comments.clear();
                        comments.addAll(results.getDynamic().getComments());
                        //更新赞和评论视图
                        updateLikeAndCommentViews(likeUsers, comments);
                    }
                    //绑定圈子内容视图
                    bindDynamicViews();
                }

                @Override
                public void onError(final String errorMessage, int code, Throwable cause) {
                    // On error the screen closes, because there is no post to show.
                    dismissProgressingDialog();
                    showToast(errorMessage);
                    finish();
                }
            });
            // The subscription is kept in disposableList, held by the base class.
            disposableList.add(disposable);
        }
    }


    /**
     * 评论弹框 提供删除评论
     * @param position 当前位置
     */
    private void showDeleteCommentDialog(final int position) {
        // The dialog has a single item, so index 0 in the click handler is the delete choice.
        String dels[] = {"删除"};
        new AlertDialog.Builder(getContext()).setItems(dels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        deleteComment(position);//删除评论
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * The whole block is hidden when both lists are empty. Otherwise each row shows only if its
     * list is non-empty, and the divider lin_dig ends visible only when both are non-empty. With 2
     * likes and 0 comments, lin_dig is set visible, then hidden again in the comment branch, and
     * ll_comment is hidden.
     */
    private void updateLikeAndCommentViews(List<IUser> likes,List<IComment> comments) {
        if (likes!=null || comments !=null){
            if (likes.size() == 0 && comments.size() == 0) {
                //一个都没有  隐藏V
                ll_praise_with_coment.setVisibility(View.GONE);
            } else {
                ll_praise_with_coment.setVisibility(View.VISIBLE);
                if (likes.size() == 0){
                    ll_praise.setVisibility(View.GONE);
                    lin_dig.setVisibility(View.GONE);
                }else {
                    ll_praise.setVisibility(View.VISIBLE);
                    if (likes.size() == 0) {
                        lin_dig.setVisibility(View.GONE);
                    } else {
                        lin_dig.setVisibility(View.VISIBLE);
                    }
                }
                if (comments.size() == 0){
                    ll_comment.setVisibility(View.GONE);
                    lin_dig.setVisibility(View.GONE);
                }else {
                    ll_comment.setVisibility(View.VISIBLE);
                }
                // Concatenating with an empty string turns the count into text; an int passed to
                // setText would be taken as a string resource id.
                tv_parise_num.setText(""+likes.size());
                tv_comment_num.setText(""+comments.size());
                praiseListView.setDatas(likes);
                commentLv.setDatas(comments);
            }
        }

    }

    /**
     * The listeners set here read dynamic, likeUsers and comments when clicked, so they see later
     * local changes.
     */
    private void bindDynamicViews() {
        if (dynamic !=null) {
            sendIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank or whitespace-only text only shows a toast; in both cases the input is
                    // cleared and the bar is hidden afterwards.
                    if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                        showToast("评论内容不能为空");
                    }else {
                        sendComment();
                    }
                    // Clearing happens after sendComment, because sendComment reads the text
                    // straight from editText.
                    editText.setText("");
                    showCommentInput(View.GONE,"");
                }
            });
            // The touch is consumed only while the input bar is open; otherwise returning false
            // lets the ScrollView scroll as usual.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                        showCommentInput(View.GONE,"");
                        return true;
                    }
                    return false;
                }
            });
            //显示Cicle中的内容
            //头像
            ImageLoader.getInstance().displayImage(dynamic.getUser().getAvatar(), headIv, LoadPictureUtil.getNoRoundRadisOptions());
            //用户昵称
            nameTv.setText(dynamic.getUser().getNick());

            headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(UserInformationActivity.newIntent(getContext(),dynamic.getUser().getUserID()));
                }
            });

            //文本内容
            if (dynamic.getContent().getCContent().getText() != null && !"".equals(dynamic.getContent().getCContent().getText())) {
                // The text view shows only for non-null, non-empty text.
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(dynamic.getContent().getCContent().getText());
            } else {
                contentTv.setVisibility(View.GONE);
            }

            //文本图片
            if (dynamic.getContent().getCContent().getImages() != null && dynamic.getContent().getCContent().getImages().size() > 0) {
                // The image grid shows only when the image list has at least one entry.
                img_multi.setVisibility(View.VISIBLE);
                img_multi.setList(dynamic.getContent().getCContent().getImages());
                img_multi.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The cast needs the image list to be an ArrayList at runtime; the tapped
                        // position tells the picture screen which image to open first.
                        startActivity(PictureActivity.getCallingIntent(getContext(), (ArrayList<String>) dynamic.getContent().getCContent().getImages(), position));
                    }
                });
            } else {
                img_multi.setVisibility(View.GONE);
            }

            //更新时间
            timeTv.setText(dynamic.getCreateTime());


            //删除当前动态
            if (dynamic.getCanDeleteDynamic() == 0) {
                //无权删除
                btn_delete.setVisibility(View.GONE);
            } else {
                //有权删除
                btn_delete.setVisibility(View.VISIBLE);
                //删除
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button is visible and wired only when getCanDeleteDynamic() is
                        // non-zero.
                        deleteDynamic();
                    }
                });
            }

            // An isLike of 0 means not liked; toggleLike flips it between 0 and 1 and keeps this
            // icon in step.
            if (dynamic.getIsLike() == 0) {
                //未赞图标
                img_parise.setImageResource(R.mipmap.ic_unparise);
            } else {
                //赞图标
                img_parise.setImageResource(R.mipmap.ic_parise);
            }
            //点击赞的人查看用户信息
            praiseListView.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // The position indexes likeUsers, the same list given to praiseListView.
                    startActivity(UserInformationActivity.newIntent(getContext(),likeUsers.get(position).getUserID()));
                }
            });

            //点击评论: 自己的评论可删除, 他人的评论则回复
            commentLv.setOnItemClickListener(new CommentWithAvaterListView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, IComment commentItem) {
                    // A comment with no id, such as one added locally whose server id has not
                    // arrived, ignores taps.
                    if (!TextUtils.isEmpty(commentItem.getCommentID())){
                        // If the commenter's id matches the session user's getIds(), a tap offers
                        // deletion; any other commenter's comment starts a reply.
                        if (commentItem.getUser().getUserID().equals(UserSession.getInstance().getUserInfo().getUser().getIds())){//判断是否为自己的评论
                            showDeleteCommentDialog(position);//删除自己的评论
                        }else {
                            // The reply target is copied into a UserBeanX so sendComment can build
                            // the referenced user from it and the hint can show the nick.
                            replyCommentId = commentItem.getCommentID();
                            replyUserId = commentItem.getUser().getUserID();
                            replyUser = new DynamicDetialJson.DynamicBean.CommentsBean.UserBeanX();
                            replyUser.setAvatar(commentItem.getUser().getAvatar());
                            replyUser.setUserID(commentItem.getUser().getUserID());
                            replyUser.setNick(commentItem.getUser().getNick());
                            showCommentInput(View.VISIBLE,"回复" + replyUser.getNick() + ":");
                        }
                    }
                }

            });

            //长按删除自己评论
            commentLv.setOnItemLongClickListener(new CommentWithAvaterListView.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(int position, IComment comment) {
                    // A long press offers deletion only when the comment has an id and
                    // getCanDeleteComment() equals the string "1".
                    if (!TextUtils.isEmpty(comment.getCommentID()) && "1".equals(comment.getCanDeleteComment())) {
                        //判断是否有权限
                        showDeleteCommentDialog(position);//删除自己的评论
                    }
                }
            });
        }
    }

    /**
     * 删除评论
     * @param position 当前位置
     */
    private void deleteComment(final int position) {
        // The comment is removed and the lists redrawn before the request; if the request fails,
        // only a toast is shown and the comment stays removed locally.
        DynamicDetialJson.DynamicBean.CommentsBean comment = (DynamicDetialJson.DynamicBean.CommentsBean) comments.remove(position);
        updateLikeAndCommentViews(likeUsers, comments);
        ApiRequests.delCommon2(comment.getCommentID(), new ApiRequests.ResultCallback<StatusWithTsJson>(){

            @Override
            public void onSuccess(StatusWithTsJson results) {
                // On success a MarkerU event is posted on the default EventBus.
                EventBus.getDefault().post(new MarkerU());
            }

            @Override
            public void onError(final String errorMessage, int code, Throwable cause) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * 删除动态
     */
    private void deleteDynamic() {
        // Unlike the other actions, nothing changes locally until the server confirms; on error
        // the screen stays open with a toast.
        Disposable disposable = ApiRequests.delCircle2(dynamic.getDynamicID(), new ApiRequests.ResultCallback<StatusWithTsJson>(){

            @Override
            public void onSuccess(StatusWithTsJson results) {
                showToast("删除成功");
                EventBus.getDefault().post(new MarkerU());
                finish();
            }

            @Override
            public void onError(final String errorMessage, int code, Throwable cause) {
                showToast(errorMessage);
            }
        });
        disposableList.add(disposable);
    }


    /**
     * 赞按钮
     */
    @OnClick(R.id.img_parise)
    public void onClickParise(){
        toggleLike();
    }

    /**
     *
     * toggle赞切换
     * 本地赞更新
     * 调用赞动态api
     * 赞状态更新到自己的圈子
     */
    private void toggleLike() {
        // Builds a like entry from the session user. When not yet liked, it sends code "1", adds
        // the entry and sets isLike to 1. Otherwise it sends code "2", removes the entry and sets
        // isLike to 0. Both the icon and the lists are updated before the request, and a failure
        // only shows a toast.
        String likeCode;
        DynamicDetialJson.DynamicBean.LikeUsersBean likeUser = new DynamicDetialJson.DynamicBean.LikeUsersBean();
        likeUser.setAvatar(UserSession.getInstance().getUserInfo().getUser().getAvatar());
        likeUser.setNick(UserSession.getInstance().getUserInfo().getUser().getName());
        likeUser.setUserID(UserSession.getInstance().getUserInfo().getUser().getUserID());
        if (dynamic.getIsLike() == 0) {
            likeCode = "1";
            img_parise.setImageResource(R.mipmap.ic_parise);
            likeUsers.add(likeUser);
            dynamic.setIsLike(1);
        } else {
            likeCode = "2";
            img_parise.setImageResource(R.mipmap.ic_unparise);
            // The entry is a new object, so the removal matches an existing liker only through
            // LikeUsersBean's equals.
            likeUsers.remove(likeUser);
            dynamic.setIsLike(0);
        }
        updateLikeAndCommentViews(likeUsers, comments);

        Disposable disposable = ApiRequests.likeCircle2(dynamic.getDynamicID(), likeCode, new ApiRequests.ResultCallback<StatusWithTsJson>(){

            @Override
            public void onSuccess(StatusWithTsJson results) {
                EventBus.getDefault().post(new MarkerU());
            }

            @Override
            public void onError(final String errorMessage, int code, Throwable cause) {
                showToast(errorMessage);
            }
        });
        disposableList.add(disposable);
    }



    /**
     * 评论按钮
     */
    @OnClick(R.id.img_comment)
    public void onClickComment(){
        // Clearing the reply target makes the next comment a top-level one.
        replyUser = null;
        replyCommentId = "";
        showCommentInput(View.VISIBLE,"评论");
    }


    /**
     * 发表评论
     * 本地更新评论
     * 更新自己的Cricle的评论内容状态
     * 调用评论APi
     */
    private void sendComment() {
        // Reads the text untrimmed; a non-empty comment is built from the session user and
        // appended locally before the request. It has no id until onSuccess fills in the server's,
        // and until then tap and long-press handlers ignore it.
        final String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论。");
        } else {
            UserLoginJson.UserBean user = UserSession.getInstance().getUserInfo().getUser();
            //创建comment
            final DynamicDetialJson.DynamicBean.CommentsBean comment = new DynamicDetialJson.DynamicBean.CommentsBean();
            DynamicDetialJson.DynamicBean.CommentsBean.UserBeanX commentUser = new DynamicDetialJson.DynamicBean.CommentsBean.UserBeanX();
            commentUser.setUserID(user.getUserID());
            commentUser.setNick(user.getName());
            commentUser.setAvatar(user.getAvatar());
            comment.setUser(commentUser);
            // A reply target makes the new comment carry a referenced user; without one it is a
            // plain comment.
            if (replyUser != null) {
                //不是自己的评论  有默认回复的人
                DynamicDetialJson.DynamicBean.CommentsBean.RefUserBean referenceUser = new DynamicDetialJson.DynamicBean.CommentsBean.RefUserBean();
                referenceUser.setUserID(replyUser.getUserID());
                referenceUser.setNick(replyUser.getNick());
                referenceUser.setAvatar(replyUser.getAvatar());
                comment.setRefUser(referenceUser);
            }
            comment.setCanDeleteComment(1);
            // The creation time is the local clock in milliseconds, used only for the local copy.
            comment.setCreateTime(System.currentTimeMillis());
            comment.setText(content);

            comments.add(comment);//评论列表添加

            updateLikeAndCommentViews(likeUsers, comments); //更新评论视图
            // replyCommentId is empty for a top-level comment and holds the tapped comment's id
            // for a reply.
            ApiRequests.createNewComment2(content, dynamic.getDynamicID(), replyCommentId, new ApiRequests.ResultCallback<CreateNewCommentJson>() {
                @Override
                public void onSuccess(CreateNewCommentJson results) {
                    // Filling in the server id is what makes this local comment respond to taps
                    // and long presses.
                    comment.setCommentID(results.getComment().getCommentID());
                    EventBus.getDefault().post(new MarkerU());
                }

                @Override
                public void onError(final String errorMessage, int code, Throwable cause) {
                    showToast(errorMessage);
                }
            });
        }
    }

    /**
     * 显示或隐藏输入框
     * @param visibility 输入框的可见性
     * @param hitText 输入框提示文字
     */
    public void showCommentInput(int visibility,String hitText) {
        // Sets the bar's visibility and hint. VISIBLE also focuses the field and shows the
        // keyboard, and GONE hides the keyboard; any other value, such as INVISIBLE, leaves the
        // keyboard as it is.
        editTextBodyLl.setVisibility(visibility);
        editText.setHint(hitText);
        if(View.VISIBLE==visibility){
            editText.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(editText.getContext(), editText);
        }else if(View.GONE==visibility){
            //隐藏键盘
            CommonUtils.hideSoftInput(editText.getContext(), editText);
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press is checked, so holding the key does not close
        // the bar and then leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // The null check covers views that have already been unbound; with the bar open, back
            // closes it and is consumed instead of finishing.
            if(null!=editTextBodyLl){
                if(editTextBodyLl.getVisibility()==View.VISIBLE){
                    showCommentInput(View.GONE,"");
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

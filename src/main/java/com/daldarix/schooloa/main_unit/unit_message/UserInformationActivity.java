/*
 * Shows one user's profile (avatar, name, phone and one card per campus entry) and offers actions
 * on the relation with that user: messaging, calling, and sending, accepting, rejecting or
 * deleting a friendship. A newIntent factory chooses the mode through extras. onCreate either
 * renders a UserInfoJson passed in directly or fetches the profile with loadUserInfo, whose
 * success path stores userInfo and calls showUserInfo. showUserInfo reads the local relation from
 * ContactManager into isRequestSent and isFriend. It then picks the status area from campusId,
 * checkStatus or the server's friend flag, in that order. Each network action shows a blocking
 * progress dialog, dismisses it on either outcome and reports through a toast.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UserInfoJson;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.RefreshContactEvent;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.main_unit.unit_verify.yxy_circle.circle.PersonalHomePagerActivity;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.UserUtils;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 查看用户信息 Activity
 */

public class UserInformationActivity extends BaseActivity {

    /**
     * Extra keys shared by the newIntent factories and onCreate; KEY_USER_INFO carries either a
     * UserInfoJson or a boolean, depending on which factory built the intent.
     */
    private static final String KEY_CHECK_STATUS = "KEY_CHECK_STATUS";
    private static final String KEY_CAMPUS_ID = "KEY_CAMPUS_ID";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_USER_INFO = "KEY_USER_INFO";
    @BindView(R.id.user_information_avatar)
    ImageView iv_avatar;
    @BindView(R.id.user_information_nick_name)
    TextView tv_nickName;
    @BindView(R.id.user_information_phone)
    TextView tv_phone;
    @BindView(R.id.header_title)
    TextView tv_header;
    @BindView(R.id.user_information_content)
    LinearLayout ll_content;
    @BindView(R.id.user_info_relation_hint)
    TextView tv_userRelationHint;
    @BindView(R.id.user_information_ll_send_message)
    LinearLayout ll_content_sendMessage;
    @BindView(R.id.user_info_send_add_request)
    View btn_sendAddRequest;
    @BindView(R.id.user_information_ll_deal_add_request)
    LinearLayout ll_dealAddRequest;
    @BindView(R.id.header_more)
    ImageView iv_more;
    /**
     * Profile being shown; null until it is passed in or fetched. onClickSendMessage checks it for
     * null, while onClickPhoneCall and onClickSendAddRequest dereference it directly.
     */
    UserInfoJson userInfo;
    /**
     * Drives fetching and request handling; when only a UserInfoJson was passed, onCreate copies
     * that profile's user ID here.
     */
    private String userId;
    private String campusId;//可为空
    /**
     * Values 0, 1 and 2 are rendered by updateRequestStatus; any other value except -1 still
     * bypasses the relation view but changes no views.
     */
    private int checkStatus = -1;//不为-1时，显示好友申请的处理状态
    /**
     * Read from the boolean form of KEY_USER_INFO and forced to false when checkStatus is given.
     */
    boolean isFromUserInfo = false;
    boolean isRequestSent = false;
    /**
     * Overwritten by showUserInfo from ContactManager.checkRelation; starting at true means
     * onClickMore offers deletion if it runs before a profile is shown.
     */
    boolean isFriend = true;

    /**
     * No user ID extra is set, so onCreate renders this profile directly without a network fetch.
     */
    public static Intent newIntent(Context context, UserInfoJson contactExtra) {
        Intent intent = new Intent(context, UserInformationActivity.class);
        intent.putExtra(KEY_USER_INFO, contactExtra);
        return intent;
    }

    /**
     * The flag is stored under KEY_USER_INFO, which onCreate reads back with getBoolean; because
     * KEY_USER_ID is set, the profile is fetched.
     */
    public static Intent newIntent(Context context, String userId, boolean isFromUserInfo) {
        Intent intent = new Intent(context, UserInformationActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_USER_INFO, isFromUserInfo);
        return intent;
    }

    public static Intent newIntent(Context context, String userId) {
        Intent intent = new Intent(context, UserInformationActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        return intent;
    }

    /**
     * A non-empty campusId is forwarded to fetchUserInfo and makes showUserInfo call
     * updateRelationView(1) whatever the server's relation says.
     */
    public static Intent newIntent(Context context, String userId, String campusId) {
        Intent intent = new Intent(context, UserInformationActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_CAMPUS_ID, campusId);
        return intent;
    }

    /**
     * @param checkStatus 好友申请的处理状态：0 待处理，1 已通过，2 未通过
     */
    public static Intent newIntent(Context context, String userId, int checkStatus) {
        // Any value other than -1 makes onCreate fetch the profile and then show the request
        // status. For example, checkStatus 0 leads to the accept/reject row, and 2 leads to the
        // "未通过" label.
        Intent intent = new Intent(context, UserInformationActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_CHECK_STATUS, checkStatus);
        return intent;
    }

    /**
     * Sends status "2", matching checkStatus 2 (not passed), for the request from userId. On
     * success it hides the accept/reject row and shows a rejected label.
     */
    @OnClick({R.id.user_information_add_refeject})
    public void onClickReject() {
        showProgressingDialog(false, "正在处理请求");
        Disposable disposable = ApiRequests.handleAddRequest2(userId, "2", new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson result) {
                dismissProgressingDialog();
                showToast("处理成功");
                ll_dealAddRequest.setVisibility(View.GONE);
                tv_userRelationHint.setText("已拒绝");
                tv_userRelationHint.setVisibility(View.VISIBLE);
                // RefreshContactEvent is posted only after the server confirms, so listeners refresh against
                // the new state.
                EventBus.getDefault().post(new RefreshContactEvent());
            }

            @Override
            public void onError(String error, int errorNo, Throwable e) {
                dismissProgressingDialog();
                showToast(error);
            }
        });
        // Only the two request-handling calls keep their Disposable in disposableList; the other
        // requests in this class discard the return value.
        disposableList.add(disposable);
    }

    /**
     * "1" matches checkStatus 1 (passed). On success it also sends the greeting and reloads
     * contacts before posting RefreshContactEvent.
     */
    @OnClick({R.id.user_information_btn_add_apply})
    public void onClickAgree() {
        showProgressingDialog(false, "正在处理请求");
        Disposable disposable = ApiRequests.handleAddRequest2(userId,"1", new ApiRequests.ResultCallback<StatusWithTsJson>() {
            @Override
            public void onSuccess(StatusWithTsJson result) {
                dismissProgressingDialog();
                showToast("处理成功");
                ll_dealAddRequest.setVisibility(View.GONE);
                tv_userRelationHint.setText("已同意");
                tv_userRelationHint.setVisibility(View.VISIBLE);
                // The greeting goes to the user just accepted, then the local contact list is
                // reloaded before listeners are told to refresh.
                UserUtils.SendHelloMessage(userId);
                ContactManager.getInstance().refreshContacts();
                EventBus.getDefault().post(new RefreshContactEvent());
            }

            @Override
            public void onError(String error, int errorNo, Throwable e) {
                dismissProgressingDialog();
                showToast(error);
            }
        });
        disposableList.add(disposable);
    }

    @OnClick({R.id.header_back})
    public void onClickBack() {
        finish();
    }

    @OnClick({R.id.header_more})
    public void onClickMore() {
        // Builds a one-item chooser whose only entry depends on isFriend: delete through
        // showDeleteFriendDialog or send a request through onClickSendAddRequest. Index 0 is the
        // only case handled, and the dialog is dismissed either way.
        if (isFriend) {
            final String[] items = new String[1];
            items[0] = "删除好友";
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("请选择").setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            showDeleteFriendDialog();
                            break;
                    }
                    dialogInterface.dismiss();
                }
            }).create().show();
        } else {
            final String[] items = new String[1];
            items[0] = "添加好友";
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("请选择").setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 0:
                            onClickSendAddRequest();
                            break;
                    }
                    dialogInterface.dismiss();
                }
            }).create().show();
        }

    }

    @OnClick({R.id.user_info_send_add_request})
    public void onClickSendAddRequest() {
        // This local shadows the userId field with the ID from the loaded profile, so userInfo
        // must already be set. The message is prefilled with the current session user's name.
        final String userId = userInfo.getUser().getUserID();
        View v = LayoutInflater.from(getContext()).inflate(R.layout.simple_edit_text, null, false);
        final EditText editText = (EditText) v.findViewById(R.id.simple_et);
        editText.setText("我是" + UserSession.getInstance().getUserInfo().getUser().getName() + ",我想添加你为好友。");
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("发送好友申请")
                .setView(v)
                .setNegativeButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        String hint = editText.getText().toString();
                        UserInformationActivity.this.showProgressingDialog(false, "正在发送请求");
                        // On success the profile is reloaded through loadUserInfo, so the relation
                        // views are rebuilt, and the contact list is refreshed.
                        ApiRequests.sendAddFriendRequest2(userId, hint, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                            @Override
                            public void onSuccess(StatusWithTsJson result) {
                                UserInformationActivity.this.dismissProgressingDialog();
                                UserInformationActivity.this.loadUserInfo();
                                UserInformationActivity.this.showToast("发送成功");
                                ContactManager.getInstance().refreshContacts();
                            }

                            @Override
                            public void onError(String error, int errorNo, Throwable e) {
                                UserInformationActivity.this.dismissProgressingDialog();
                                UserInformationActivity.this.showToast(error);
                            }
                        });
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();


    }

    @OnClick({R.id.user_information_btn_phone})
    public void onClickPhoneCall() {
        // The call is offered only when the profile has a non-empty phone; an empty phone makes
        // the button do nothing.
        if (!TextUtils.isEmpty(userInfo.getUser().getPhone())) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setCancelable(true)
                    .setMessage("拨打电话？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The analytics event is logged only after the user confirms, just
                            // before ACTION_CALL dials the number.
                            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "打电话");
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + userInfo.getUser().getPhone()));
                            startActivity(intent);

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    @OnClick({R.id.user_information_btn_send_message})
    public void onClickSendMessage() {
        // The conversation target comes from userId through UserUtils.getTargetRongId, and the
        // profile name becomes its title.
        if (userInfo != null) {
            com.umeng.analytics.MobclickAgent.onEvent(getContext(), "发消息");
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,
                    UserUtils.getTargetRongId(userId), userInfo.getUser().getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        ButterKnife.bind(this);
        // Absent extras fall back to null, -1 or false; getExtras() itself is assumed non-null
        // because every newIntent factory puts at least one extra.
        userId = getIntent().getExtras().getString(KEY_USER_ID);
        campusId = getIntent().getExtras().getString(KEY_CAMPUS_ID);
        checkStatus = getIntent().getExtras().getInt(KEY_CHECK_STATUS, -1);
        isFromUserInfo = getIntent().getExtras().getBoolean(KEY_USER_INFO, false);
        tv_header.setText("用户详情");
        // There are three entry modes. A given checkStatus always fetches. A missing userId means
        // a UserInfoJson was passed and is shown directly. Otherwise the profile is fetched by ID.
        if (checkStatus != -1) {
            isFromUserInfo = false;
            loadUserInfo();
        } else if (TextUtils.isEmpty(userId)) {
            userInfo = (UserInfoJson) getIntent().getExtras().get(KEY_USER_INFO);
            if (userInfo != null) {
                userId = userInfo.getUser().getUserID();
            }

            // If no profile was passed either, showUserInfo only reports the user as missing and
            // leaves the screen empty.
            showUserInfo();
        } else {
            loadUserInfo();
        }
        // Hidden here synchronously, before any fetch completes; updateRelationView later sets it
        // INVISIBLE.
        iv_more.setVisibility(View.GONE);
    }

    private void loadUserInfo() {
        // Without a logged-in session nothing is fetched, no dialog appears and the views stay
        // unfilled.
        if (UserSession.getInstance().getUserInfo() == null) {
            return;
        }
        showProgressingDialog(false, "正在获取数据");
        // Sends "1" when ContactManager reports userId as a non-contact, otherwise an empty
        // string.
        String notContact = ContactManager.getInstance().isNotContact(userId) ? "1" : "";
        ApiRequests.fetchUserInfo(userId, campusId, notContact, new ApiRequests.ResultCallback<UserInfoJson>() {
            @Override
            public void onSuccess(UserInfoJson info) {
                // A success response without a user is treated as a missing user and the screen
                // stays open, whereas onError closes the activity.
                if (info.getUser() == null) {
                    UserInformationActivity.this.dismissProgressingDialog();
                    UserInformationActivity.this.showToast("用户不存在");
                    return;
                }
                UserInformationActivity.this.dismissProgressingDialog();
                UserInformationActivity.this.userInfo = info;
                UserInformationActivity.this.showUserInfo();
            }

            @Override
            public void onError(String error, int errorNo, Throwable e) {
                UserInformationActivity.this.dismissProgressingDialog();
                UserInformationActivity.this.showToast(error);
                e.printStackTrace();
                UserInformationActivity.this.finish();
            }
        });
    }

    private void showUserInfo() {
        if (userInfo == null) {
            showToast("用户不存在");
            return;
        }

        // Relation comes from local contacts, not the server: pair.first means a request was sent,
        // pair.second means the two users are friends.
        String userID = userInfo.getUser().getUserID();
        Pair<Boolean, Boolean> pair = ContactManager.getInstance().checkRelation(userID);
        isRequestSent = pair.first;
        isFriend = pair.second;
        ImageLoader.getInstance().displayImage(userInfo.getUser().getAvatar(), iv_avatar, LoadPictureUtil.getNoRoundRadisOptions());
        tv_nickName.setText(userInfo.getUser().getName());
        tv_phone.setText(userInfo.getUser().getPhone());
        // Existing cards are cleared first, so the reload after sending a request does not
        // duplicate them.
        ll_content.removeAllViews();
        for (UserInfoJson.CardBena card : userInfo.getCards()) {
            ll_content.addView(createCardView(card));
        }
        // Priority is campusId first (forces relation 1), then checkStatus (request status), then
        // the server's getIsFriend value.
        if (!TextUtils.isEmpty(campusId)) {
            updateRelationView(1);
        } else if (checkStatus != -1) {
            updateRequestStatus();
        } else {
            updateRelationView(userInfo.getIsFriend());
        }
    }

    //显示好友申请的处理状态
    private void updateRequestStatus() {
        // Case 0 shows the accept/reject row; cases 1 and 2 only show a label; other values leave
        // every view unchanged.
        switch (checkStatus) {
            case 0:
                ll_dealAddRequest.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_userRelationHint.setText("已通过");
                tv_userRelationHint.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_userRelationHint.setText("未通过");
                tv_userRelationHint.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @param relation 1（是好友有本地好友关系） 2(不是好友，但是有发送过好友申请)  0（陌生人，没发送过好友申请）
     */
    private void updateRelationView(int relation) {
        boolean isFromSearch = !TextUtils.isEmpty(campusId);
        if (isFromSearch) {
            if (!isRequestSent && isFriend) {
                //正常情况，好友关系
            }
            if (!isRequestSent && !isFriend) {
                // 不是通信录，且没有发送过好友申请，陌生人
            }
            if (isFromUserInfo) {
                //从检索进来
            }
            if (isRequestSent && !isFriend) {
                //不是通信录，但是有发送过好友申请
            }
        }
        // INVISIBLE keeps the button's space in the header while hiding it.
        iv_more.setVisibility(View.INVISIBLE);
        //目前总是按好友关系显示，不看 relation
        switch (1) {
            case 1:
                // Hides the add-request button and relation hint and shows the send-message area.
                btn_sendAddRequest.setVisibility(View.GONE);
                tv_userRelationHint.setVisibility(View.GONE);
                if (isFriend) {
                    ll_content_sendMessage.setVisibility(View.VISIBLE);
                } else {
                    ll_content_sendMessage.setVisibility(View.VISIBLE);
                }
                break;
            // Case 2 is the pending-request layout with only a hint, and case 0 is the stranger
            // layout that shows only the add-request button.
            case 2:
                tv_userRelationHint.setText("已经发送好友申请");
                btn_sendAddRequest.setVisibility(View.GONE);
                ll_content_sendMessage.setVisibility(View.GONE);
                tv_userRelationHint.setVisibility(View.VISIBLE);
                break;
            case 0:
                btn_sendAddRequest.setVisibility(View.VISIBLE);
                ll_content_sendMessage.setVisibility(View.GONE);
                tv_userRelationHint.setVisibility(View.GONE);
                break;
        }
    }

    private View createCardView(final UserInfoJson.CardBena card) {
        // Passing ll_content with attach=false gives the card proper layout params; showUserInfo
        // adds it afterwards.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.plate_user_info_card, ll_content, false);
        TextView tv_name = (TextView) v.findViewById(R.id.user_info_school);
        TextView tv_department = (TextView) v.findViewById(R.id.user_info_department);
        TextView tv_position = (TextView) v.findViewById(R.id.user_info_position);
        LinearLayout home = (LinearLayout) v.findViewById(R.id.ll_personal_home);
        LinearLayout llImg = (LinearLayout) v.findViewById(R.id.ll_img);
        tv_name.setText(card.getCampuName());
        tv_department.setText(card.getDept());
        tv_position.setText(card.getPostion());
        // One thumbnail per entry in getImages(), which must be non-null. Each is 100×100 pixels
        // with a 10-pixel left margin, so three images take 330 pixels of width.
        for (int i = 0; i < card.getImages().length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
            layoutParams.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            ImageLoader.getInstance().displayImage(card.getImages()[i], imageView, LoadPictureUtil.getNoRoundRadisOptions());
            llImg.addView(imageView);
        }

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the personal home page for the user being viewed, scoped to this card's
                // campus ID.
                startActivity(PersonalHomePagerActivity.buildIntent(getContext(), userId, card.getCampuID()));
            }
        });
        return v;
    }

    /**
     * Asks for confirmation before calling delFriends2. On success it refreshes contacts, hides
     * the messaging area and shows a deleted label; on failure the views are left as they were.
     */
    private void showDeleteFriendDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("删除好友")
                .setMessage("确定删除好友?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        UserInformationActivity.this.showProgressingDialog(false, "正在删除好友");
                        ApiRequests.delFriends2(userId, new ApiRequests.ResultCallback<StatusWithTsJson>() {
                            @Override
                            public void onSuccess(StatusWithTsJson result) {
                                UserInformationActivity.this.dismissProgressingDialog();
                                UserInformationActivity.this.showToast("删除成功");
                                ContactManager.getInstance().refreshContacts();
                                ll_content_sendMessage.setVisibility(View.GONE);
                                tv_userRelationHint.setText("已删除");
                                tv_userRelationHint.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(String error, int errorNo, Throwable e) {
                                UserInformationActivity.this.dismissProgressingDialog();
                                UserInformationActivity.this.showToast(error);
                            }
                        });

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
}

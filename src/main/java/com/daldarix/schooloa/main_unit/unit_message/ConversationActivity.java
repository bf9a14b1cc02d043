/*
 * Hosts a chat screen whose conversation type, target id and title come from the query and last
 * path segment of the launching Intent's URI. It puts titles, banners and click actions into its
 * own header. On create it binds views, registers with EventBus, sets the title for the type and
 * installs RongIM listeners. Those listeners handle permission requests, typing status, portrait
 * clicks and @-mention member picking. The typing listener posts codes to a Handler, and that
 * Handler swaps the header text between a typing hint and the normal title. On each resume a
 * group-notice banner or a mention banner fills one shared notice panel, and a fixed notification
 * is cancelled.
 */
package com.daldarix.schooloa.main_unit.unit_message;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.base.BaseActivity;
import com.daldarix.schooloa.bean.GroupInformationJson;
import com.daldarix.schooloa.bean.GroupNoticeJson;
import com.daldarix.schooloa.bean.MentionInfo;
import com.daldarix.schooloa.bean.NewContactListJson;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.event.KeyValueHolder;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;
import com.daldarix.schooloa.utils.UserUtils;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.IMentionedInputListener;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.TypingMessage.TypingStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Bound fields are filled by the generated ConversationActivity_ViewBinding, so they are usable
 * only after ButterKnife.bind runs in onCreate.
 */
public class ConversationActivity extends BaseActivity {
    /**
     * Header text used for private, group and chat-room conversations, taken from the "title"
     * query parameter.
     */
    String title;
    /**
     * Id of the conversation partner or group. It is compared with ids from RongIM callbacks,
     * EventBus events and stored notices to check that they belong to this screen.
     */
    String targetId;
    /**
     * Parsed from the URI path and fixed for the activity's lifetime. Nearly every branch below
     * depends on it.
     */
    Conversation.ConversationType conversationType;

    @BindView(R.id.header_title)
    TextView tv_title;
    @BindView(R.id.conversation_group_info)
    ImageView tv_groupInfo;
    @BindView(R.id.conversation_ll_notice)
    LinearLayout ll_notice;
    @BindView(R.id.conversation_tv_title)
    TextView tv_notice_title;
    @BindView(R.id.conversation_tv_notice_content)
    TextView tv_notice_content;
    @BindView(R.id.conversation_hide_notice)
    Button btn_hideNotice;

    /**
     * Created in initRongListeners on the thread running onCreate. Typing callbacks therefore
     * change the title through this handler and not directly.
     */
    private Handler handler;
    private final String typingHint = "对方正在输入...";
    private final String talkingHint = "对方正在讲话...";

    /**
     * Order matters: views must be bound before the title is applied, and the conversation fields
     * must be read before any listener compares against them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        readIntentData();
        applyTitle();
        setPermissionHandler();
        initRongListeners();
    }

    private void readIntentData() {
        // getIntent().getData() must be non-null here, so the screen can only be opened with a
        // data URI.
        title = getIntent().getData().getQueryParameter("title");
        targetId = getIntent().getData().getQueryParameter("targetId");
        // The last path segment is upper-cased with Locale.ENGLISH so that, for example, "group"
        // always maps to GROUP whatever the device locale. valueOf throws IllegalArgumentException
        // for a segment that names no ConversationType.
        conversationType = Conversation.ConversationType.valueOf(getIntent().getData().getLastPathSegment().toUpperCase(Locale.ENGLISH));
    }

    private void applyTitle() {
        applyTitleForType(conversationType, targetId);
    }

    /**
     * EventBus subscriber, live between register in onCreate and unregister in onDestroy. It
     * renames the header only when a discussion with the same id as this screen is renamed.
     */
    @Subscribe
    public void discussionNameChangeEvent(KeyValueHolder holder) {
        if (conversationType == Conversation.ConversationType.DISCUSSION && targetId.equals(holder.key)) {
            setTitle(holder.value);
        }
    }

    /**
     * Picks the header text by conversation type and does nothing for a null type. Public-service
     * and customer-service types keep whatever title is already shown, and any other unlisted type
     * gets the default string. It is also called by the handler to restore the title once typing
     * stops.
     */
    private void applyTitleForType(Conversation.ConversationType type, String targetId) {
        if (type != null) {
            if (type.equals(Conversation.ConversationType.PRIVATE)) {
                setPrivateTitle(targetId);
            } else if (type.equals(Conversation.ConversationType.GROUP)) {
                setGroupTitle(targetId);
                // Logs an analytics event on every GROUP title application, including each restore
                // after a typing hint clears.
                MobclickAgent.onEvent(getContext(),"进入群聊界面");
            } else if (type.equals(Conversation.ConversationType.DISCUSSION)) {
                setDiscussionTitle(targetId);
            } else if (type.equals(Conversation.ConversationType.CHATROOM)) {
                setTitle(title);
            } else if (type.equals(Conversation.ConversationType.SYSTEM)) {
                setTitle(R.string.de_actionbar_system);
            } else if (!type.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE) && !type.equals(Conversation.ConversationType.PUBLIC_SERVICE) && !type.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                setTitle(R.string.de_actionbar_sub_defult);
            }
        }
    }

    private void setPrivateTitle(String targetId) {
        setTitle(title);
        // The user icon opens the profile and is shown for every partner except the id returned by
        // the contact list's getCustomerNo().getIds().
        if (!targetId.equals(ContactManager.getInstance().getContactList().getCustomerNo().getIds())) {
            tv_groupInfo.setImageResource(R.mipmap.ic_user);
            tv_groupInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True while the group notice occupies the shared banner panel, so the mention banner stays
     * hidden until that notice is dismissed.
     */
    boolean noticeShown = false;

    /**
     * Called on resume and after the group notice is dismissed. Both banners share one panel, and
     * the group notice has priority.
     */
    private void showMentionNotice() {
        if (!noticeShown) {
            if (conversationType == Conversation.ConversationType.GROUP || conversationType == Conversation.ConversationType.DISCUSSION) {
                // The stored value is the JSON of a MentionInfo keyed by targetId. An empty string
                // means there is no pending mention, so the panel is left as it is.
                String json = SharedPreferencesUtils.getMention(getContext(), targetId, "");
                if (!TextUtils.isEmpty(json)) {
                    MentionInfo mentionInfo = new Gson().fromJson(json, MentionInfo.class);
                    tv_notice_title.setText("提到了你");
                    tv_notice_content.setText(mentionInfo.getContent());
                    // Dismissing deletes the stored mention, so it will not reappear on the next
                    // resume.
                    btn_hideNotice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferencesUtils.removeMention(getContext(), targetId);
                            ll_notice.setVisibility(View.GONE);
                        }
                    });
                    ll_notice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Runs before showMentionNotice in onResume. A matching stored notice sets noticeShown, and
     * the mention banner call that follows then does nothing.
     */
    private void showGroupNotice() {
        if (conversationType == Conversation.ConversationType.GROUP) {
            String json = SharedPreferencesUtils.getGroupNotice(getContext(), targetId, "");
            if (!TextUtils.isEmpty(json)) {
                GroupNoticeJson groupNoticeJson = new Gson().fromJson(json, GroupNoticeJson.class);
                // Long.parseLong throws NumberFormatException if a group targetId is not numeric.
                // The stored notice is only shown when its GID matches this group.
                Long gid = Long.parseLong(targetId);
                if (groupNoticeJson.getGID() == gid) {
                    noticeShown = true;
                    tv_notice_title.setText(groupNoticeJson.getCreateUserInfo().getName() + " 发布了新群公告");
                    tv_notice_content.setText(groupNoticeJson.getContent());
                    // Dismissing removes the stored notice and frees the panel. It then calls
                    // showMentionNotice so a pending mention takes the panel's place straight
                    // away.
                    btn_hideNotice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharedPreferencesUtils.removeGroupNotice(getContext(), targetId);
                            ll_notice.setVisibility(View.GONE);
                            noticeShown = false;
                            showMentionNotice();
                        }
                    });
                    ll_notice.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setGroupTitle(String targetId) {
        setTitle(title);
        tv_groupInfo.setVisibility(View.VISIBLE);

    }

    /**
     * Only on API 23 and above does the RongIM kit get a handler for runtime permission requests.
     */
    private void setPermissionHandler() {
        if (Build.VERSION.SDK_INT >= 23) {
            RongIM.getInstance().setRequestPermissionListener(new RongIM.RequestPermissionsListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.M)
                public void onPermissionRequest(String[] strings, final int i) {
                    // Permissions are handled in order. Each one that needs a rationale is
                    // requested again at once. The first one that does not ends the loop, after
                    // showing a dialog if it is still not granted. Example: with [A, B], where A
                    // needs a rationale and B is denied, A is requested, then a dialog for B
                    // appears and the loop stops.
                    for (final String permission : strings) {
                        if (shouldShowRequestPermissionRationale(permission)) {
                            requestPermissions(new String[]{permission}, i);
                        } else {
                            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                                new AlertDialog.Builder(ConversationActivity.this).setMessage("你需要在设置里打开以下权限:" + permission).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissions(new String[]{permission}, i);
                                    }
                                }).setNegativeButton("取消", null).create().show();
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches the discussion asynchronously, so the header shows its previous text until the
     * callback arrives. A null id falls back to a fixed label.
     */
    private void setDiscussionTitle(String targetId) {
        if (targetId != null) {
            RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
                @Override
                public void onSuccess(Discussion discussion) {
                    setTitle(discussion.getName());
                    tv_groupInfo.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Only NOT_IN_DISCUSSION changes the title and refreshes the options menu.
                    // Other errors leave the header unchanged.
                    if (errorCode.equals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION)) {
                        setTitle("不在讨论组中");
                        supportInvalidateOptionsMenu();
                    }
                }
            });
        } else {
            setTitle("讨论组");
        }
    }

    private void initRongListeners() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message codes: 0 restores the normal title for the type, 1 shows the typing
                // hint, 2 shows the talking hint. Other codes are consumed and ignored.
                switch (msg.what) {
                    case 0:
                        applyTitleForType(conversationType, targetId);
                        break;
                    case 1:
                        setTitle(typingHint);
                        break;
                    case 2:
                        setTitle(talkingHint);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatus) {
                //当输入状态的会话类型和targetID与当前会话一致时，才需要显示
                if (type.equals(conversationType) && targetId.equals(ConversationActivity.this.targetId)) {
                    // Only the first status in the collection is checked. If its content type is
                    // the object name in TextMessage's MessageTag, code 1 is posted. If it matches
                    // VoiceMessage's tag, code 2 is posted. Any other content type posts nothing.
                    // An empty collection means typing stopped and posts code 0. Example: the peer
                    // types text and the header shows the typing hint; the peer stops, an empty
                    // set arrives, and the title is restored.
                    int count = typingStatus.size();
                    if (count > 0) {
                        Iterator it = typingStatus.iterator();
                        TypingStatus status = (TypingStatus) it.next();
                        String objectName = status.getTypingContentType();
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        if (objectName.equals(textTag.value())) {
                            handler.sendEmptyMessage(1);
                        } else if (objectName.equals(voiceTag.value())) {
                            handler.sendEmptyMessage(2);
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                String rongId = userInfo.getUserId();
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
                return false;
            }
        });
        // The mention picker is only installed for group and discussion chats, the two types that
        // support @-mentions here.
        if (conversationType == Conversation.ConversationType.GROUP || conversationType == Conversation.ConversationType.DISCUSSION) {
            RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
                @Override
                public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {

                    // The callback's own conversationType and targetId parameters shadow the
                    // fields. The type picks the branch, but both fetches use this activity's
                    // targetId.
                    if (conversationType == Conversation.ConversationType.GROUP) {
                        // 跳转群成员列表进行选择
                        showProgressingDialog(false, "正在获取群成员");
                        // The disposable is kept in disposableList so that BaseActivity can
                        // release the request. On success the candidates are all users of the
                        // group's campus, taken from ContactManager, and not the group's member
                        // list.
                        Disposable disposable = ApiRequests.fetchGroupInformation(ConversationActivity.this.targetId, new ApiRequests.ResultCallback<GroupInformationJson>() {
                            @Override
                            public void onSuccess(GroupInformationJson groupInformationJson) {
                                dismissProgressingDialog();
                                // 查找校区用户
                                String campusName = groupInformationJson.getGroup().getCampus();
                                ArrayList<UserInfoBean> mentions = ContactManager.getInstance().getCampusUsers(campusName);

                                Intent intent = ContactActivity.newIntent(getContext(), mentions, "ADAPTER_TYPE_MENTION");
                                startActivity(intent);
                            }

                            @Override
                            public void onError(String errorMsg, int code, Throwable e) {
                                dismissProgressingDialog();
                                showToast(errorMsg);
                                // A failed group lookup shows the error and closes the whole
                                // conversation screen, not just the picker.
                                finish();
                            }
                        });
                        disposableList.add(disposable);
                    } else if (conversationType == Conversation.ConversationType.DISCUSSION) {
                        //获取讨论组
                        // 跳转群成员列表进行选择
                        showProgressingDialog(false, "正在获取讨论组成员");
                        RongIM.getInstance().getDiscussion(ConversationActivity.this.targetId, new RongIMClient.ResultCallback<Discussion>() {
                            @Override
                            public void onSuccess(Discussion discussion) {
                                dismissProgressingDialog();
                                ArrayList<UserInfoBean> mentions = new ArrayList<>();
                                // Each RongIM member id is mapped to an app target id, and only
                                // members found in the local contacts are offered. If none are
                                // found, a toast is shown and no picker opens.
                                for (String rongId : discussion.getMemberIdList()) {
                                    String targetId = UserUtils.getTargetIdByRongId(rongId);
                                    UserInfoBean userInfoBean = ContactManager.getInstance().findUser(targetId);
                                    if (userInfoBean != null) {
                                        mentions.add(userInfoBean);
                                    }
                                }
                                if (mentions.size() == 0) {
                                    showToast("获取讨论组成员失败");
                                } else {
                                    Intent intent = ContactActivity.newIntent(getContext(), mentions, "ADAPTER_TYPE_MENTION");
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                dismissProgressingDialog();
                                showToast("获取讨论组成员失败。");
                            }
                        });
                    }
                    // Returns true in every branch, including when the type is neither GROUP nor
                    // DISCUSSION.
                    return true;
                }
            });

        }
        // Installed after the earlier behavior listener, so this one is the registration in
        // effect. Tapping a portrait opens that user's profile, except for the
        // getCustomerNo().getIds() account. Returning false from every callback leaves the kit's
        // default handling in place.
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                String rongId = userInfo.getUserId();
                String targetId = UserUtils.getTargetIdByRongId(rongId);
                if (!targetId.equals(ContactManager.getInstance().getContactList().getCustomerNo().getIds())) {
                    ConversationActivity.this.startActivity(UserInformationActivity.newIntent(ConversationActivity.this.getContext(), targetId));
                }
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
                return false;
            }
        });
    }

    /**
     * Activity.setTitle(int) resolves the resource and calls this overload, so resource-based
     * titles also land in the custom header and not the action bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        tv_title.setText(title);
    }

    @OnClick(R.id.header_back)
    public void onClickBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity returning this result code also closes the conversation. The
        // discussion info screen is the one started for a result.
        if (resultCode == 9001) {
            finish();
        }
    }

    @OnClick(R.id.conversation_group_info)
    public void onClcikGroupInfo() {

        // A group opens one of two info screens, chosen by the matching school group's groupType:
        // "1" gives the general group screen, and any other value gives the class-group screen
        // with the group's title. If the group is not in the contact list, the tap does nothing.
        if (this.conversationType == Conversation.ConversationType.GROUP) {
            if (ContactManager.getInstance().getContactList().getSchoolGroup() != null) {
                for (NewContactListJson.SchoolGroupBean g : ContactManager.getInstance().getContactList().getSchoolGroup()) {
                    if (targetId.equals(g.getGID())) {
                        if ("1".equals(g.getGroupType())) {
                            startActivity(GroupInformationActivity.newIntent(getContext(), targetId));
                        } else {
                            startActivity(ClassGroupInformationActivity.createIntent(getContext(), targetId, g.getTitle()));
                        }
                    }
                }
            }
        } else if (this.conversationType == Conversation.ConversationType.DISCUSSION) {
            startActivityForResult(DiscussGroupInformationActivity.createIntent(getContext(), targetId), 0);
        } else if (conversationType == Conversation.ConversationType.PRIVATE) {
            // Private target ids are converted with UserUtils.getTargetIdByRongId before the
            // profile screen opens.
            startActivity(UserInformationActivity.newIntent(getContext(), UserUtils.getTargetIdByRongId(targetId)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("聊天页面");
        super.onResume();
        // The group notice must run first so that its noticeShown flag can hold back the mention
        // banner.
        showGroupNotice();
        showMentionNotice();
        // Clears the fixed-id notification on every resume. Any exception from the system service
        // is swallowed so that resuming never fails.
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(1991);
        } catch (Exception ignored) {
        }
    }


    @OnClick(R.id.header_title)
    public void onClickTitle() {
        // Only discussion titles are editable. The rename screen's result comes back through the
        // KeyValueHolder event handled above.
        if (conversationType == Conversation.ConversationType.DISCUSSION) {
            startActivity(EditDiscussionNameActivity.createIntent(getContext(), targetId));
        }
    }


    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("聊天页面");
        super.onPause();
    }
}

/*
 * Wraps the RongIM chat SDK for the app: one lazily created instance registers the custom message
 * types, swaps in a custom chat extension module, connects with a token and installs listeners for
 * connection, unread, recall, receive and send events. Incoming messages are routed by their
 * object name either to a push handler that parses JSON content and posts an EventBus event, or to
 * ordinary chat handling. Sender names and avatars are pushed into the SDK's user and group caches
 * from the session, the contact list and stored ContactDBBean rows. init must run before
 * registerListeners, and release undoes part of what registerListeners sets up. BadgeCounter slots
 * 0 to 3 are raised here as pushes arrive.
 */
package com.daldarix.schooloa.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.e.a.o;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.MainActivity;
import com.daldarix.schooloa.MainApplication;
import com.daldarix.schooloa.bean.ChangePasswordPushJson;
import com.daldarix.schooloa.bean.GroupNoticeJson;
import com.daldarix.schooloa.bean.MentionInfo;
import com.daldarix.schooloa.bean.NewContactListJson;
import com.daldarix.schooloa.bean.SchoolNoticeJson;
import com.daldarix.schooloa.bean.StatusWithTsJson;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.bean.VerifyPushJson;
import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.bean.push.CalendarPushJson;
import com.daldarix.schooloa.bean.push.DynamicNotifyPushJson;
import com.daldarix.schooloa.event.TextHolder;
import com.daldarix.schooloa.event.GroupNoticeHolder;
import com.daldarix.schooloa.event.SchoolNoticeHolder;
import com.daldarix.schooloa.event.VerifyPushHolder;
import com.daldarix.schooloa.event.PasswordChangedMarker;
import com.daldarix.schooloa.event.BooleanHolder;
import com.daldarix.schooloa.event.CalendarPushHolder;
import com.daldarix.schooloa.event.NewDynamicNoticeEvent;
import com.daldarix.schooloa.event.IndexedTextHolder;
import com.daldarix.schooloa.event.CountHolder;
import com.daldarix.schooloa.event.MessageIdHolder;
import com.daldarix.schooloa.event.MessageHolder;
import com.daldarix.schooloa.event.SendMessageEvent;
import com.daldarix.schooloa.event.PositionHolder;
import com.daldarix.schooloa.event.UrlHolder;
import com.daldarix.schooloa.event.RecallMessageHolder;
import com.daldarix.schooloa.center_unit.api.ApiRequests;
import com.daldarix.schooloa.center_unit.imlib.AddNoticeMsg;
import com.daldarix.schooloa.center_unit.imlib.ChangeFriRelationMsg;
import com.daldarix.schooloa.center_unit.imlib.ChatExtensionModule;
import com.daldarix.schooloa.center_unit.imlib.CommonPushMsg;
import com.daldarix.schooloa.center_unit.imlib.SchoolNoticeMessage;
import com.daldarix.schooloa.center_unit.imlib.VerifyResultMessage;
import com.daldarix.schooloa.center_unit.imlib.conversation.AddFriendMessage;
import com.daldarix.schooloa.center_unit.imlib.conversation.BaseConversationItem;
import com.daldarix.schooloa.center_unit.imlib.conversation.CalendarEventMessage;
import com.daldarix.schooloa.center_unit.imlib.conversation.ChangePasswordMessage;
import com.daldarix.schooloa.center_unit.imlib.conversation.ConversationInfo;
import com.daldarix.schooloa.center_unit.imlib.conversation.DiscussionModel;
import com.daldarix.schooloa.center_unit.imlib.conversation.DynamicNotifyMessage;
import com.daldarix.schooloa.center_unit.imlib.conversation.GroupModel;
import com.daldarix.schooloa.center_unit.imlib.conversation.PrivateConversationItem;
import com.daldarix.schooloa.center_unit.imlib.custom_message.VoteMessage;
import com.daldarix.schooloa.center_unit.imlib.custom_message.VoteMessageProvider;
import com.daldarix.schooloa.sql.ContactDBBean;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.utils.NotifycationUtils;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;
import com.daldarix.schooloa.utils.UserUtils;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton holding the connection result and the unread observer across calls; release drops the
 * instance so the next getInstance builds a fresh one.
 */
public class RongImManager {

    /**
     * Stays 0 until the connect callback runs; then it is 1 after a successful connect with a
     * logged-in session, or 2 after a token or connect error.
     */
    private int connectionState = 0;

    private static RongImManager instance;

    /**
     * Kept so release can remove the same observer object that registerListeners added.
     */
    private IUnReadMessageObserver unreadObserver;

    private RongImManager() {

    }

    /**
     * Creates the instance on the first call and after release; later calls return the same
     * object.
     */
    public static RongImManager getInstance() {
        if (instance == null) {
            instance = new RongImManager();
        }
        return instance;
    }

    /**
     * Reports a sent media file to the app server. A private chat maps to container type "0" and a
     * group to "1"; any other conversation type returns without uploading. It does nothing if the
     * local path does not name an existing file. The only callers pass GROUP, so typeVal is 1
     * there.
     */
    private void uploadMediaFile(final Conversation.ConversationType conversationType, final String containerId, int type, final String userUrl, String filePath) {
        int typeVal;
        if (conversationType == Conversation.ConversationType.PRIVATE)
            typeVal = 0;
        else if (conversationType == Conversation.ConversationType.GROUP) {
            typeVal = 1;
        } else return;

        File f = new File(filePath);
        if (f.exists()) {
            long fileSize = f.length();
            String url = LoadPictureUtil.getFileName(filePath);
            // Every numeric value is sent as a string. For a group image of 2048 bytes, the call
            // gets typeVal "1", type "1" and size "2048", plus the remote URL and the file name
            // that LoadPictureUtil derives from the path.
            ApiRequests.uploadFile(userUrl, containerId, typeVal + "", type + "", url, fileSize + "", "",
                    new ApiRequests.ResultCallback<StatusWithTsJson>() {
                        // The outcome is only logged; success and failure leave no state behind.
                        @Override
                        public void onSuccess(StatusWithTsJson statusWithJson) {
                            Log.i("", "onSuccess: ");
                        }

                        @Override
                        public void onError(String err, int code, Throwable t) {
                            if (t != null)
                                t.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Posts the push text as a TextHolder; null or empty text posts nothing.
     */
    private void handleCommonPush(MessageContent content) {
        CommonPushMsg commonPushMsg = (CommonPushMsg) content;
        String message = commonPushMsg.getContent();
        if (!TextUtils.isEmpty(message)) {
            EventBus.getDefault().post(new TextHolder(message));
        }
    }

    /**
     * Parses the calendar push JSON and posts it only while a user is logged in. A parse failure
     * is printed and dropped. The caller raises badge slot 3 whatever happens here.
     */
    private void handleCalendarEvent(MessageContent messageContent) {
        CalendarEventMessage calendarEventMessage = (CalendarEventMessage) messageContent;
        String message = calendarEventMessage.getContent();
        try {
            CalendarPushJson calendarPushJson = new Gson().fromJson(message, CalendarPushJson.class);
            if (UserSession.getInstance().getUserInfo() != null)
                EventBus.getDefault().post(new CalendarPushHolder(calendarPushJson));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Logs the raw payload, then parses and posts it the same way as calendar pushes: only with a
     * session, and with parse errors printed.
     */
    private void handleDynamicNotify(MessageContent messageContent) {
        DynamicNotifyMessage dynamicNotifyMessage = (DynamicNotifyMessage) messageContent;
        String message = dynamicNotifyMessage.getContent();
        com.orhanobut.logger.Logger.d(message);
        try {
            DynamicNotifyPushJson dynamicNotifyPushJson = new Gson().fromJson(message, DynamicNotifyPushJson.class);
            if (UserSession.getInstance().getUserInfo() != null)
                EventBus.getDefault().post(new NewDynamicNoticeEvent(dynamicNotifyPushJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on versionId 1. It posts PasswordChangedMarker when the pushed new key differs
     * from the key stored in the session. With no session nothing is posted. A null new key makes
     * key.equals throw, and the catch prints that.
     */
    private void handleChangePassword(MessageContent messageContent) {
        ChangePasswordMessage changePasswordMessage = (ChangePasswordMessage) messageContent;
        String message = changePasswordMessage.getContent();
        try {
            ChangePasswordPushJson changePasswordPushJson = new Gson().fromJson(message, ChangePasswordPushJson.class);
            int version = changePasswordPushJson.getVersionId();
            if (version == 1) {
                String key = changePasswordPushJson.getNewkey();
                UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
                if (userLoginJson != null && !key.equals(userLoginJson.get_key())) {
                    EventBus.getDefault().post(new PasswordChangedMarker());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message content is not read. It shows a fixed "friend request" notification whose intent
     * opens MainActivity in a new, cleared task, then posts BooleanHolder(true).
     */
    private void showFriendRequestNotification(MessageContent message) {
        Intent intent = new Intent(MainApplication.appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotifycationUtils.showNotification(MainApplication.appContext, "学苑通", "好友申请", "", intent, true, true, 1991);
        EventBus.getDefault().post(new BooleanHolder(true));
    }

    /**
     * Unlike the calendar handlers, parse failures here are swallowed with nothing printed, so a
     * malformed push changes neither badge nor event.
     */
    private void handleVerifyResult(MessageContent messageContent) {
        VerifyResultMessage verifyResultMessage = (VerifyResultMessage) messageContent;
        String verifyMessage = verifyResultMessage.getContent();
        try {
            VerifyPushJson verifyPushJson = new Gson().fromJson(verifyMessage, VerifyPushJson.class);
            int version = verifyPushJson.getVersionId();
            // Only versionId 2 is acted on. Type 4 raises badge slot 1 and any other type raises
            // slot 2, each by one. The raw JSON string and the parsed push are forwarded in the
            // event.
            if (version == 2) {
                if (verifyPushJson.getType() == 4) {
                    BadgeCounter.getInstance().setCount(1, BadgeCounter.getInstance().getCount(1) + 1);
                } else {
                    BadgeCounter.getInstance().setCount(2, BadgeCounter.getInstance().getCount(2) + 1);
                }
                EventBus.getDefault().post(new VerifyPushHolder(verifyMessage, verifyPushJson));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Acts only on versionId 2 with a logged-in user. It first overwrites the stored school notice
     * for that user ID with an empty string, then posts the notice ID, the flag true and the
     * parsed push. Badge slot 0 has already been raised by the caller before this parse, so the
     * count grows even when this method returns early.
     */
    private void handleSchoolNotice(MessageContent messageContent) {
        SchoolNoticeMessage schoolNoticeMessage = (SchoolNoticeMessage) messageContent;
        String message = schoolNoticeMessage.getContent();
        try {
            SchoolNoticeJson schoolNoticeJson = new Gson().fromJson(message, SchoolNoticeJson.class);
            int version = schoolNoticeJson.getVersionId();
            if (version == 2) {
                UserLoginJson userLoginJson = UserSession.getInstance().getUserInfo();
                if (userLoginJson != null) {
                    SharedPreferencesUtils.saveSchoolNotice(MainApplication.appContext, userLoginJson.getUser().getUserID(), "");
                    EventBus.getDefault().post(new SchoolNoticeHolder(schoolNoticeJson.getNotifyId(), true, schoolNoticeJson));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empty payloads are skipped before parsing. A versionId 2 notice is stored as its raw JSON
     * under the group ID turned into a string, posted with that JSON, and shown as a
     * "groupName:content" notification with a null intent. Parse errors are swallowed.
     */
    private void handleGroupNotice(MessageContent messageContent) {
        AddNoticeMsg addNoticeMsg = (AddNoticeMsg) messageContent;
        String notice = addNoticeMsg.getContent();
        if (!TextUtils.isEmpty(notice)) {
            try {
                GroupNoticeJson groupNoticeJson = new Gson().fromJson(notice, GroupNoticeJson.class);
                int version = groupNoticeJson.getVersionId();
                if (version == 2) {
                    SharedPreferencesUtils.saveGroupNotice(MainApplication.appContext, groupNoticeJson.getGID() + "", notice);
                    EventBus.getDefault().post(new GroupNoticeHolder(groupNoticeJson, notice));
                    NotifycationUtils.showNotification(MainApplication.appContext, "学苑通", groupNoticeJson.getGroupName() + ":" + groupNoticeJson.getContent(), "", null, true, true, 1991);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Registers push and starts RongIM, then registers each custom content class so the SDK can
     * turn incoming messages of those types into these classes.
     */
    public void init(Context context) {
        RongPushClient.registerMiPush(MainApplication.appContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        RongIM.init(context);
        try {
            RongIMClient.registerMessageType(AddNoticeMsg.class);
            RongIMClient.registerMessageType(SchoolNoticeMessage.class);
            RongIMClient.registerMessageType(VerifyResultMessage.class);
            RongIMClient.registerMessageType(AddFriendMessage.class);
            RongIMClient.registerMessageType(ChangeFriRelationMsg.class);
            RongIMClient.registerMessageType(CalendarEventMessage.class);
            RongIMClient.registerMessageType(DynamicNotifyMessage.class);
            RongIMClient.registerMessageType(ChangePasswordMessage.class);
            RongIMClient.registerMessageType(CommonPushMsg.class);
            RongIMClient.registerMessageType(VoteMessage.class);
            RongIM.getInstance().registerMessageTemplate(new VoteMessageProvider());
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }


        // Takes the first DefaultExtensionModule in the list. If the list is null or holds no such
        // module, the custom module is not registered at all.
        List<IExtensionModule> mModuleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (mModuleList != null) {
            for (IExtensionModule module : mModuleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            // 用自定义扩展模块替换默认扩展模块
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new ChatExtensionModule());
            }
        }
    }

    /**
     * Receives the wrapped conversation list, or a text error that is shown to the user.
     */
    public interface ConversationListCallback {

        void onConversationsLoaded(List<ConversationInfo> conversationInfos);

        void onError2(String msg);
    }

    /**
     * Fetches conversations asynchronously; on SDK error the callback gets a fixed "failed to load
     * chat list" message and no list.
     */
    public void loadConversationList(final ConversationListCallback callback) {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object list) {
                handleConversations((List) list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError2("获取聊天列表失败。");
            }

            // A null list yields an empty result. PRIVATE and DISCUSSION conversations are always
            // wrapped. GROUP conversations are kept only when the contact list is loaded and the
            // target ID matches a school group GID. Every other type is dropped, and the SDK's
            // order is kept.
            private void handleConversations(List<Conversation> list) {
                List<ConversationInfo> datas = new CopyOnWriteArrayList<>();
                if (list == null) {
                    callback.onConversationsLoaded(datas);
                    return;
                }
                for (Conversation conversation : list) {
                    BaseConversationItem conversationInfo = null;
                    if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        conversationInfo = new PrivateConversationItem(conversation);
                    } else if (conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                        conversationInfo = new DiscussionModel(conversation);
                    } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP
                            && ContactManager.getInstance().getContactList() != null) {
                        // The loop does not stop at the first match. If several school groups
                        // share the GID, a new GroupModel is made for each one, the last is kept,
                        // and it is added once.
                        for (NewContactListJson.SchoolGroupBean value : ContactManager.getInstance().getContactList().getSchoolGroup()) {
                            if (conversation.getTargetId().equals(value.getGID()))
                                conversationInfo = new GroupModel(conversation);
                        }
                    }

                    if (conversationInfo != null) {
                        datas.add(conversationInfo);
                    }
                }
                callback.onConversationsLoaded(datas);
            }
        });
    }

    /**
     * The argument is passed to RongIMClient.connect as the connect token. All listeners are set
     * and caches seeded before connecting, so events raised during the connection are already
     * handled.
     */
    public void registerListeners(final String targetId) {
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // The numeric status is posted as a CountHolder and its message logged; this local
                // variable is separate from the connectionState field.
                int connectionState = connectionStatus.getValue();
                EventBus.getDefault().post(new CountHolder(connectionState));
                com.orhanobut.logger.Logger.d(connectionStatus.getMessage());
            }
        });
        // Each change of the unread total is posted as a PositionHolder carrying the new count.
        unreadObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int i) {
                EventBus.getDefault().post(new PositionHolder(i));
            }
        };
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadObserver);
        RongIMClient.setOnRecallMessageListener(new RongIMClient.OnRecallMessageListener() {
            @Override
            public boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage) {
                EventBus.getDefault().post(new RecallMessageHolder(message, recallNotificationMessage));
                return false;
            }
        });
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int i) {
                // If the attached user info carries the logged-in user's own Rong ID, its ID is
                // replaced by the sender ID while name and portrait are kept. With no session or
                // no attached info, an exception is thrown and printed, and handling goes on.
                try {
                    String uid = UserUtils.getTargetRongId(UserSession.getInstance().getUserInfo().getUser().getUserID());
                    if (message.getContent().getUserInfo().getUserId().equals(uid)) {
                        message.getContent().setUserInfo(new UserInfo(message.getSenderUserId(), message.getContent().getUserInfo().getName(), message.getContent().getUserInfo().getPortraitUri()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no attached info, the sender's profile is loaded asynchronously and the SDK
                // cache is refreshed when a contact comes back. The message itself is left
                // unchanged.
                if (message.getContent().getUserInfo() == null) {
                    final String finalUid = message.getSenderUserId();
                    UserInfoLoader.getInstance().loadUserInfo(finalUid, new UserInfoLoader.UserInfoCallback() {
                        @Override
                        public void onResult(UserInfoBean contact, Exception e) {
                            if (contact != null) {
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(finalUid, contact.getHeaderIconWithName().first,
                                        Uri.parse(contact.getHeaderIconWithName().second == null ? "" : contact.getHeaderIconWithName().second)));
                            }
                        }
                    });
                } else {
                    // Attached info is rebuilt under the sender ID, so the cached entry always
                    // uses the sender's ID. It is then saved as a ContactDBBean, with a null
                    // portrait stored as an empty string and blank subject and phone, and pushed
                    // into the SDK cache.
                    UserInfo attachedInfo = message.getContent().getUserInfo();
                    UserInfo senderInfo = new UserInfo(message.getSenderUserId(), attachedInfo.getName(), attachedInfo.getPortraitUri());
                    message.getContent().setUserInfo(senderInfo);
                    ContactDBBean contactDBBean = new ContactDBBean();
                    contactDBBean.setId(senderInfo.getUserId());
                    contactDBBean.setName(senderInfo.getName());
                    contactDBBean.setAvatar(senderInfo.getPortraitUri() == null ? "" : senderInfo.getPortraitUri().toString());
                    contactDBBean.setTeachSubject("");
                    contactDBBean.setPhone("");
                    contactDBBean.setTeachSubject("");
                    contactDBBean.save();
                    RongIM.getInstance().refreshUserInfoCache(senderInfo);
                }
                // Applies only to private text messages whose extra is exactly "firstAddFirends";
                // other extras and group texts skip the refresh.
                if (message.getContent() instanceof TextMessage && message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    if (((TextMessage) message.getContent()).getExtra() != null && ((TextMessage) message.getContent()).getExtra().equals("firstAddFirends")) {
                        ContactManager.getInstance().refreshContacts(); //第一次添加好友后刷新联系人缓存
                    }
                }
                // Starts true, and only the default branch lowers it, so every recognised push
                // type returns true.
                boolean needNotify = true;
                String objectName = message.getObjectName();
                Log.i("recevice", objectName);
                switch (objectName) {
                    case "addNoticeMsg": //群公告
                        handleGroupNotice(message.getContent());
                        break;
                    case "addSchNoticeMsg"://校园公告
                        // Badge slot 0 is raised before the notice is parsed, so malformed or
                        // other-version school notices still count.
                        BadgeCounter.getInstance().setCount(0, BadgeCounter.getInstance().getCount(0) + 1);
                        handleSchoolNotice(message.getContent());
                        break;
                    case "processHandleMsg"://好友验证
                        handleVerifyResult(message.getContent());
                        break;
                    case "addFriMsg"://好友申请
                        showFriendRequestNotification(message.getContent());
                        break;
                    case "changeFriRelationMsg"://好友关系改变
                        ContactManager.getInstance().refreshContacts();
                        break;
                    case "calendarNotifyMsg"://日程通知
                        handleCalendarEvent(message.getContent());
                        // Badge slot 3 is raised after the handler, whether or not the calendar
                        // JSON parsed.
                        BadgeCounter.getInstance().setCount(3, BadgeCounter.getInstance().getCount(3) + 1);
                        break;
                    case "dynamicNotifyMsg"://动态通知
                        handleDynamicNotify(message.getContent());
                        break;
                    case "changePassWordMsg"://修改密码
                        handleChangePassword(message.getContent());
                        break;
                    case "commonPushMsg": //公用推送信息
                        handleCommonPush(message.getContent());
                        break;
                    default://普通消息
                        // Ordinary messages are posted to subscribers before mention, notification
                        // and needNotify handling.
                        EventBus.getDefault().post(new MessageHolder(message));
                        // 如果是@我的消息，保存提醒
                        if (message.getContent() instanceof TextMessage) {
                            TextMessage content = (TextMessage) message.getContent();
                            if (content.getMentionedInfo() != null) {
                                MentionInfo mentionInfo;
                                // For each entry in the mentioned ID list that equals the current
                                // SDK user ID, the message text is stored as MentionInfo JSON
                                // under the conversation's target ID.
                                String uid1 = RongIMClient.getInstance().getCurrentUserId();
                                List<String> userId = content.getMentionedInfo().getMentionedUserIdList();
                                for (String id : userId) {
                                    if (id.equals(uid1)) {
                                        mentionInfo = new MentionInfo(content.getContent());
                                        SharedPreferencesUtils.saveMention(MainApplication.appContext, message.getTargetId(), new Gson().toJson(mentionInfo));
                                    }
                                }
                            }
                        }
                        // The generic "new message" notification is shown only when
                        // isAppForeground is true and isPowerOn is false.
                        if (AndroidUtil.isAppForeground(MainApplication.appContext)) {
                            if (!AndroidUtil.isPowerOn(MainApplication.appContext)) {
                                NotifycationUtils.showNotification(MainApplication.appContext, "学苑通", "收到一条新消息", "", null, true, true, 1991);
                            }
                        }
                        // 只有不属于学校群的群消息才返回 true
                        if (UserSession.getInstance().getUserInfo() != null
                                && UserSession.getInstance().getUserInfo().getSchoolGroups() != null
                                && message.getConversationType() == Conversation.ConversationType.GROUP) {
                            boolean isGroupMessage = false;
                            String targetId1 = message.getTargetId();
                            List<UserLoginJson.GroupBean> userIds = UserSession.getInstance().getUserInfo().getSchoolGroups();
                            for (UserLoginJson.GroupBean userId : userIds) {
                                if (userId.getGID().equals(targetId1))
                                    isGroupMessage = true;
                            }
                            if (isGroupMessage)
                                needNotify = false;
                        } else {
                            needNotify = false;
                        }
                        break;
                }
                return needNotify;
            }
        });

        // Stamps each outgoing message with the logged-in user's IDs value, name and avatar, using
        // Uri.EMPTY for an empty avatar. Without a session or content, the message goes out
        // unchanged.
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                if (UserSession.getInstance().getUserInfo() != null && message.getContent() != null) {
                    Uri avatar = TextUtils.isEmpty(UserSession.getInstance().getUserInfo().getUser().getAvatar()) ? Uri.EMPTY : Uri.parse(UserSession.getInstance().getUserInfo().getUser().getAvatar());
                    UserInfo userInfo = new UserInfo(UserSession.getInstance().getUserInfo().getUser().getIds(), UserSession.getInstance().getUserInfo().getUser().getName(), avatar);
                    message.getContent().setUserInfo(userInfo);
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // SendMessageEvent is posted for every send, whatever the error code. Only group
                // images with a remote URI and group files with a media URL go on to the server
                // upload, as type 1 and type 0.
                EventBus.getDefault().post(new SendMessageEvent());
                if (message.getContent() instanceof ImageMessage && message.getConversationType() == Conversation.ConversationType.GROUP
                        && ((ImageMessage) message.getContent()).getRemoteUri() != null) {
                    ImageMessage from = (ImageMessage) message.getContent();
                    String filePath = AndroidUtil.getPathByUri(MainApplication.appContext, from.getLocalUri());
                    String userUrl = from.getRemoteUri().toString();
                    uploadMediaFile(message.getConversationType(), message.getTargetId(), 1, userUrl, filePath);
                }
                if (message.getContent() instanceof FileMessage && message.getConversationType() == Conversation.ConversationType.GROUP
                        && ((FileMessage) message.getContent()).getMediaUrl() != null) { //只有群的需要进文件上传
                    FileMessage from = (FileMessage) message.getContent();
                    String filePath = AndroidUtil.getPathByUri(MainApplication.appContext, from.getLocalPath());
                    String userUrl = from.getMediaUrl().toString();
                    uploadMediaFile(message.getConversationType(), message.getTargetId(), 0, userUrl, filePath);
                }
                com.umeng.analytics.MobclickAgent.onEvent(MainApplication.appContext, "发送消息");
                // Returns false after the send statistics event is recorded.
                return false;
            }
        });
        // Seeds the SDK user cache from every collected user, keyed by the Rong ID derived from
        // the user's IDs value, with a null icon URL turned into an empty URI.
        ContactManager.getInstance().collectAllUsers(new ContactManager.ContactCollectionCallback() {
            @Override
            public void onResult(boolean b, List<UserInfoBean> userInfoBeans) {
                for (UserInfoBean user : userInfoBeans) {
                    String uri = user.getHeaderIconWithName().second;
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(UserUtils.getTargetRongId(user.getIds()), user.getHeaderIconWithName().first, Uri.parse(uri == null ? "" : uri)));
                }
            }
        });
        // For each stored ContactDBBean row in the results, the SDK user cache is refreshed with
        // the stored ID, name and avatar. Rows saved on receive hold an empty string rather than
        // null for a missing avatar.
        o.a().a(ContactDBBean.class).e().a(new com.raizlabs.android.dbflow.f.b.a.f.c_2<ContactDBBean>() {
            @Override
            public void a(com.raizlabs.android.dbflow.f.b.a.f transaction, @NonNull List<ContactDBBean> results) {
                for (ContactDBBean item : results) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(item.getId(), item.getName(), Uri.parse(item.getAvatar())));
                }
            }
        }).b();
        RongIMClient.connect(targetId, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误。
             */
            @Override
            public void onTokenIncorrect() {
                // A bad token posts index 4 with a fixed text and sets state 2.
                EventBus.getDefault().post(new IndexedTextHolder(4, "token无效"));
                connectionState = 2;
            }

            /**
             * 连接融云成功
             * @param userId 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userId) {
                // Setup runs only if a session still exists; without one, connectionState stays as
                // it was.
                if (UserSession.getInstance().getUserInfo() != null) {
                    // Index 2 is posted before the current user is set. The user's Rong ID comes
                    // from getTargetRongId of the user ID, and an empty avatar becomes Uri.EMPTY.
                    String sourceId = UserSession.getInstance().getUserInfo().getUser().getAvatar();
                    EventBus.getDefault().post(new IndexedTextHolder(2, null));
                    String uid = UserUtils.getTargetRongId(UserSession.getInstance().getUserInfo().getUser().getUserID());
                        /* 设置用户信息 */
                    UserInfo userInfo = new UserInfo(uid, UserSession.getInstance().getUserInfo().getUser().getName(), TextUtils.isEmpty(sourceId) ? Uri.EMPTY : Uri.parse(sourceId));
                    RongIM.getInstance().setCurrentUserInfo(userInfo);

                        /* 消息携带用户信息 */
                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                        /* 配置默认的缓存生效配置规则 */
                    RongUserInfoManager.getInstance().setIsCacheUserInfo(true);
                    RongUserInfoManager.getInstance().setIsCacheGroupUserInfo(true);
                    RongUserInfoManager.getInstance().setIsCacheGroupUserInfo(true);

                    connectionState = 1;
                }
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A connect failure posts index 4 with the SDK's error text, logs the code, and
                // sets state 2.
                EventBus.getDefault().post(new IndexedTextHolder(4, errorCode.getMessage()));
                com.orhanobut.logger.Logger.e("连接IM失败>>>" + errorCode.getValue() + "  " + errorCode.getMessage());
                connectionState = 2;
            }
        });
    }

    /**
     * Builds the group synchronously. When the contact list is loaded, the first school group with
     * a matching GID supplies the title and avatar; with no match, a fixed "school group" name and
     * a bundled drawable URI are used. Either way the SDK group cache is refreshed and
     * MessageIdHolder posted. With no contact list, a "user" placeholder is returned and neither
     * the cache nor the event is touched.
     */
    public Group getGroup(final String groupId) {
        Group group;
        if (ContactManager.getInstance().getContactList() != null) {
            List<NewContactListJson.SchoolGroupBean> schoolGroupBeans = ContactManager.getInstance().getContactList().getSchoolGroup();
            NewContactListJson.SchoolGroupBean groupBean = null;
            for (NewContactListJson.SchoolGroupBean schoolGroupBean : schoolGroupBeans) {
                if (schoolGroupBean.getGID().equals(groupId)) {
                    groupBean = schoolGroupBean;
                    break;
                }
            }
            if (groupBean != null)
                group = new Group(groupId, groupBean.getTitle(), Uri.parse(groupBean.getAvatar()));
            else
                group = new Group(groupId, "学校群", Uri.parse("drawable://" + R.mipmap.ic_group_avatar));
            RongIM.getInstance().refreshGroupInfoCache(group);
            EventBus.getDefault().post(new MessageIdHolder(groupId));
        } else {
            group = new Group(groupId, "用户", Uri.EMPTY);
        }
        return group;
    }

    /**
     * Clears the connection and receive listeners and removes the unread observer, then drops the
     * singleton. The connection itself and the recall and send listeners set in registerListeners
     * are left as they are.
     */
    public void release() {
        RongIMClient.setConnectionStatusListener(null);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
        RongIM.setOnReceiveMessageListener(null);
        instance = null;
    }

    /**
     * Returns at once a placeholder named "用户 " plus the ID with an empty avatar; for ID "42" that
     * is "用户 42". When the async load later finds the contact, the SDK cache is refreshed under
     * the same ID and a UrlHolder carrying the ID is posted, so views can redraw.
     */
    public UserInfo fetchUserInfo(final String userId) {
        UserInfoLoader.getInstance().loadUserInfo(userId, new UserInfoLoader.UserInfoCallback() {
            @Override
            public void onResult(UserInfoBean contact, Exception e) {
                if (contact != null) {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, contact.getHeaderIconWithName().first,
                            Uri.parse(contact.getHeaderIconWithName().second == null ? "" : contact.getHeaderIconWithName().second)));
                    EventBus.getDefault().post(new UrlHolder(userId));
                }
            }
        });
        return new UserInfo(userId, "用户 " + userId, Uri.EMPTY);
    }
}

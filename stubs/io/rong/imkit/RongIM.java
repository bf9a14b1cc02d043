// Stands in for RongCloud IMKit's entry point (RongIM), in-process.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.ImServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The IM kit over the in-process client {@link RongIMClient}: sending with the app's send
 * listener, the conversation list with titles from the info caches, discussions, unread
 * observers, message templates and opening the chat screen. Callbacks run on the main thread.
 */
public class RongIM {
    private static final RongIM instance = new RongIM();
    private static volatile ConversationBehaviorListener conversationBehaviorListener;

    private volatile OnSendMessageListener sendMessageListener;
    private volatile RequestPermissionsListener requestPermissionsListener;
    private volatile IGroupMembersProvider groupMembersProvider;
    private volatile UserInfo currentUserInfo;
    private volatile boolean messageAttachedUserInfo;
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageProviders = new HashMap<>();
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> reportedUnread = new HashMap<>();

    private RongIM() {
        ImServer.addChangeListener(new ImServer.ChangeListener() {
            @Override
            public void onChanged(String userId, Conversation.ConversationType type, String targetId) {
                if (userId != null && userId.equals(RongIMClient.getInstance().getCurrentUserId()))
                    reportUnread(userId);
            }
        });
    }

    /** Sets the kit up: the default extension module (image and file plugins) when none is registered. */
    public static void init(Context context) {
        // The context argument is ignored in this stub, and only the default extension module is
        // registered. RongCloud's init also reads the app key and initializes the IM client.
        if (RongExtensionManager.getInstance().getExtensionModules().isEmpty())
            RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule());
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    /** For the kit's chat screen. */
    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    // ---- connection ----

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        currentUserInfo = null;
    }

    // ---- conversations ----

    /** Opens the chat screen: ACTION_VIEW rong://<package>/conversation/<type>?targetId=&title=. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The signed-in user's conversations; private and group titles and portraits come from the info caches. */
    public void getConversationList(final RongIMClient.ResultCallback<List<Conversation>> callback) {
        String owner = getCurrentUserId();
        final List<Conversation> list = owner == null ? null : ImServer.conversations(owner);
        if (list != null) {
            for (Conversation conversation : list) {
                if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                    Group group = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
                    if (group != null) {
                        conversation.setConversationTitle(group.getName());
                        conversation.setPortraitUrl(group.getPortraitUri() == null ? null : group.getPortraitUri().toString());
                    }
                } else if (conversation.getConversationType() != Conversation.ConversationType.DISCUSSION) {
                    UserInfo user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                    if (user != null) {
                        conversation.setConversationTitle(user.getName());
                        conversation.setPortraitUrl(user.getPortraitUri() == null ? null : user.getPortraitUri().toString());
                    }
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (list == null)
                    callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
                else
                    callback.onSuccess(list);
            }
        });
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        String owner = getCurrentUserId();
        answer(callback, owner == null ? null : ImServer.removeConversation(owner, type, targetId));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top, RongIMClient.ResultCallback<Boolean> callback) {
        String owner = getCurrentUserId();
        if (owner != null)
            ImServer.setTop(owner, type, targetId, top);
        answer(callback, owner == null ? null : Boolean.TRUE);
    }

    /** Posts value to the callback, or NOT_CONNECTED when value is null. */
    private static void answer(final RongIMClient.ResultCallback<Boolean> callback, final Boolean value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null)
                    return;
                if (value == null)
                    callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
                else
                    callback.onSuccess(value);
            }
        });
    }

    private static void operation(final RongIMClient.OperationCallback callback, final RongIMClient.ErrorCode error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null)
                    callback.onSuccess();
                else
                    callback.onError(error);
            }
        });
    }

    private static void post(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    // ---- discussions ----

    public void getDiscussion(String discussionId, final RongIMClient.ResultCallback<Discussion> callback) {
        final String owner = getCurrentUserId();
        final Discussion discussion = ImServer.getDiscussion(owner, discussionId);
        post(new Runnable() {
            @Override
            public void run() {
                if (discussion != null)
                    callback.onSuccess(discussion);
                else
                    callback.onError(owner == null ? RongIMClient.ErrorCode.NOT_CONNECTED : RongIMClient.ErrorCode.NOT_IN_DISCUSSION);
            }
        });
    }

    public void createDiscussion(String name, List<String> userIds, final RongIMClient.CreateDiscussionCallback callback) {
        final String id = ImServer.createDiscussion(getCurrentUserId(), name, userIds);
        post(new Runnable() {
            @Override
            public void run() {
                if (id != null)
                    callback.onSuccess(id);
                else
                    callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
            }
        });
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, RongIMClient.OperationCallback callback) {
        operation(callback, ImServer.addDiscussionMembers(getCurrentUserId(), discussionId, userIds));
    }

    public void setDiscussionName(String discussionId, String name, RongIMClient.OperationCallback callback) {
        operation(callback, ImServer.renameDiscussion(getCurrentUserId(), discussionId, name));
    }

    // ---- messages ----

    /** Stores a message in the signed-in user's conversation without sending it; null when nobody is signed in. */
    public Message insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        String owner = getCurrentUserId();
        return owner == null ? null : ImServer.insert(owner, type, targetId, senderUserId, content);
    }

    /**
     * pushContent and pushData are ignored in this stub, as in each send method here. In RongCloud
     * they carry the text and extra data of the remote push notification sent to an offline
     * receiver.
     */
    public void sendMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        send(message, false, new ImServer.SendListener() {
            @Override
            public void onAttached(Message message, ImServer.Upload upload) {
                if (callback != null)
                    callback.onAttached(message);
            }

            @Override
            public void onDone(Message message, RongIMClient.ErrorCode error) {
                if (callback == null)
                    return;
                if (error == null)
                    callback.onSuccess(message);
                else
                    callback.onError(message, error);
            }
        });
    }

    /** With a callback the app uploads the image (onAttached hands it the listener); with null the local file is the image. */
    public void sendImageMessage(Message message, String pushContent, String pushData, final RongIMClient.SendImageMessageWithUploadListenerCallback callback) {
        if (callback == null) {
            sendMessage(message, pushContent, pushData, null);
            return;
        }
        send(message, true, new ImServer.SendListener() {
            @Override
            public void onAttached(Message message, ImServer.Upload upload) {
                callback.onAttached(message, new RongIMClient.UploadImageStatusListener(upload));
            }

            @Override
            public void onProgress(Message message, int progress) {
                callback.onProgress(message, progress);
            }

            @Override
            public void onDone(Message message, RongIMClient.ErrorCode error) {
                if (error == null)
                    callback.onSuccess(message);
                else
                    callback.onError(message, error);
            }
        });
    }

    /** The in-process IM keeps the local file as the media (its url is the local uri). */
    public void sendMediaMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMediaMessageCallback callback) {
        send(message, false, new ImServer.SendListener() {
            @Override
            public void onAttached(Message message, ImServer.Upload upload) {
                if (callback != null)
                    callback.onAttached(message);
            }

            @Override
            public void onDone(Message message, RongIMClient.ErrorCode error) {
                if (callback == null)
                    return;
                if (error == null) {
                    callback.onProgress(message, 100);
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            }
        });
    }

    /** The app uploads the media: onAttached hands it the uploader, whose success(url) sends the message. */
    public void sendMediaMessage(Message message, String pushContent, String pushData, final IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        if (callback == null) {
            sendMediaMessage(message, pushContent, pushData, (IRongCallback.ISendMediaMessageCallback) null);
            return;
        }
        send(message, true, new ImServer.SendListener() {
            @Override
            public void onAttached(Message message, ImServer.Upload upload) {
                callback.onAttached(message, new IRongCallback.MediaMessageUploader(upload));
            }

            @Override
            public void onProgress(Message message, int progress) {
                callback.onProgress(message, progress);
            }

            @Override
            public void onDone(Message message, RongIMClient.ErrorCode error) {
                if (error == null)
                    callback.onSuccess(message);
                else
                    callback.onError(message, error);
            }
        });
    }

    /**
     * Every kit send: the send listener's onSend first (it may replace the message, or cancel it
     * by returning null), the current user's info attached when asked, and onSent after the
     * outcome (with null on success).
     */
    private void send(Message message, boolean withUpload, final ImServer.SendListener callback) {
        OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            message = listener.onSend(message);
            if (message == null)
                return;
        }
        UserInfo me = currentUserInfo;
        if (messageAttachedUserInfo && me != null && message.getContent() != null && message.getContent().getUserInfo() == null)
            message.getContent().setUserInfo(me);
        ImServer.send(message, withUpload, new ImServer.SendListener() {
            @Override
            public void onAttached(Message message, ImServer.Upload upload) {
                callback.onAttached(message, upload);
            }

            @Override
            public void onProgress(Message message, int progress) {
                callback.onProgress(message, progress);
            }

            @Override
            public void onDone(Message message, RongIMClient.ErrorCode error) {
                callback.onDone(message, error);
                OnSendMessageListener listener = sendMessageListener;
                if (listener != null)
                    listener.onSent(message, error == null ? null : SentMessageErrorCode.of(error));
            }
        });
    }

    // ---- user info ----

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        RongUserInfoManager.getInstance().setGroupInfo(group);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo groupUserInfo) {
        RongUserInfoManager.getInstance().setGroupUserInfo(groupUserInfo);
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        if (userInfo != null)
            RongUserInfoManager.getInstance().setUserInfo(userInfo);
    }

    /** When true, a message sent without user info carries the current user's. */
    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    // ---- registration ----

    /** Keeps the provider that draws its @ProviderTag message class in the chat screen. */
    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null)
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        synchronized (messageProviders) {
            messageProviders.put(tag.messageContent(), provider);
        }
    }

    /** For the kit's chat screen: the provider registered for a content class, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        synchronized (messageProviders) {
            return messageProviders.get(type);
        }
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    /** Reports the unread total of the given types (all when none) to observer now and whenever it changes; null is ignored. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        if (observer == null)
            return;
        synchronized (unreadObservers) {
            unreadObservers.put(observer, types);
            reportedUnread.remove(observer);
        }
        final String owner = getCurrentUserId();
        if (owner != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    reportUnread(owner);
                }
            });
        }
    }

    /** Stops reporting to observer; null or an observer never added is ignored. */
    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        synchronized (unreadObservers) {
            unreadObservers.remove(observer);
            reportedUnread.remove(observer);
        }
    }

    private void reportUnread(String owner) {
        Map<IUnReadMessageObserver, Integer> changed = new LinkedHashMap<>();
        synchronized (unreadObservers) {
            for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : unreadObservers.entrySet()) {
                int count = ImServer.unreadCount(owner, entry.getValue());
                Integer last = reportedUnread.put(entry.getKey(), count);
                if (last == null || last != count)
                    changed.put(entry.getKey(), count);
            }
        }
        for (Map.Entry<IUnReadMessageObserver, Integer> entry : changed.entrySet())
            entry.getKey().onCountChanged(entry.getValue());
    }

    /** Kept for the app; the stand-in's own screens ask for permissions directly. */
    public void setRequestPermissionListener(RequestPermissionsListener listener) {
        requestPermissionsListener = listener;
    }

    /** Kept for the app; the stand-in's mention flow asks the mention listener only. */
    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public interface OnSendMessageListener {
        /** Before sending: return the message to send (possibly changed), or null to cancel. */
        Message onSend(Message message);

        /** After sending; errorCode is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        NOT_IN_DISCUSSION, NOT_IN_GROUP, UNKNOWN;

        static SentMessageErrorCode of(RongIMClient.ErrorCode error) {
            if (error == RongIMClient.ErrorCode.NOT_IN_DISCUSSION)
                return NOT_IN_DISCUSSION;
            if (error == RongIMClient.ErrorCode.NOT_IN_GROUP)
                return NOT_IN_GROUP;
            return UNKNOWN;
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface RequestPermissionsListener {
        void onPermissionRequest(String[] permissions, int requestCode);
    }

    /** The source of a group's members for the kit's own "@" picker (set to null by the app). */
    public interface IGroupMembersProvider {
    }
}

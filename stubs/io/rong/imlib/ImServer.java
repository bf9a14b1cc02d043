// Part of the stand-in for RongCloud IMLib, in-process: the IM server that the real SDK talks to
// over the network, kept in memory in this process.
package io.rong.imlib;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-process IM server, shared by every IM user of this process: each user's conversations
 * and messages (the store a signed-in user's client reads), the discussions, and the group members
 * the backend replacement names. All state is in memory, guarded by this class's lock; callbacks
 * and listeners run on the main thread.
 *
 * <p>Incoming messages, what the IM server pushes to a user (from the backend replacement, a test,
 * or another user's send), all arrive through {@link #deliver(String, Message)}.
 */
public final class ImServer {

    /** Called on the main thread after a user's conversation (its messages, unread count or entry) changed. */
    public interface ChangeListener {
        void onChanged(String userId, Conversation.ConversationType type, String targetId);
    }

    /** The kit's view of one send; every call comes on the main thread. */
    public interface SendListener {
        /** Stored in the sender's conversation; upload is non-null when the caller uploads the media. */
        void onAttached(Message message, Upload upload);

        default void onProgress(Message message, int progress) {
        }

        /** error is null when the message was sent. */
        void onDone(Message message, RongIMClient.ErrorCode error);
    }

    /** The pending upload of one attached media message; the app reports through it from any thread. */
    public static final class Upload {
        private final Message message;
        private final SendListener listener;
        private boolean finished;

        Upload(Message message, SendListener listener) {
            this.message = message;
            this.listener = listener;
        }

        public void update(final int progress) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(message, progress);
                }
            });
        }

        public void success(Uri remoteUri) {
            if (finish())
                upload(message, remoteUri, listener);
        }

        public void error() {
            if (!finish())
                return;
            synchronized (ImServer.class) {
                message.setSentStatus(Message.SentStatus.FAILED);
            }
            changed(message.getSenderUserId(), message.getConversationType(), message.getTargetId());
            done(listener, message, RongIMClient.ErrorCode.UPLOAD_FAILED);
        }

        private synchronized boolean finish() {
            boolean first = !finished;
            finished = true;
            return first;
        }
    }

    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;
        boolean top;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private static final class Store {
        final Map<String, Conv> conversations = new LinkedHashMap<>();
        final List<Message> offline = new ArrayList<>();
    }

    private static final class DiscussionData {
        final String id;
        String name;
        final Set<String> members = new LinkedHashSet<>();

        DiscussionData(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private static final Map<String, Store> stores = new HashMap<>();
    private static final Map<String, DiscussionData> discussions = new HashMap<>();
    private static final Map<String, Set<String>> groupMembers = new HashMap<>();
    private static final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private static int nextMessageId = 1;
    private static int nextDiscussionId = 1;
    private static volatile Handler mainHandler;

    private ImServer() {
    }

    /**
     * THE delivery call: what the IM server pushes to user toUserId. message is as that user sees
     * it: conversation type and target id (for a private chat the sender's IM user id, else the
     * group or discussion id), senderUserId, and content (its class's @MessageTag flag decides
     * whether it is stored in the conversation and counted as unread; flag 0 pushes only reach the
     * receive listener). The server gives it the next message id and, when sentTime is 0, now.
     * When toUserId is the connected user, the receive listener gets it (main thread, left 0);
     * otherwise it waits and is handed over on that user's next connect.
     *
     * <p>A message whose content is a RecallNotificationMessage recalls instead: the stored message
     * of toUserId whose id is message.getMessageId() gets that content, and the recall listener
     * is called with it when toUserId is connected.
     */
    public static void deliver(String toUserId, Message message) {
        Message recalled = null;
        boolean online;
        synchronized (ImServer.class) {
            Store store = store(toUserId);
            if (message.getContent() instanceof RecallNotificationMessage) {
                recalled = find(store, message.getMessageId());
                if (recalled == null)
                    return;
                recalled.setContent(message.getContent());
            } else {
                message.setMessageId(nextMessageId++);
                message.setMessageDirection(Message.MessageDirection.RECEIVE);
                if (message.getSentTime() == 0)
                    message.setSentTime(System.currentTimeMillis());
                keep(store, message, true);
            }
            online = RongIMClient.isOnline(toUserId);
            if (!online && recalled == null)
                store.offline.add(message);
        }
        if (recalled != null) {
            if (online)
                RongIMClient.dispatchRecalled(recalled, (RecallNotificationMessage) message.getContent());
            changed(toUserId, recalled.getConversationType(), recalled.getTargetId());
            return;
        }
        if (online)
            RongIMClient.dispatchReceived(message, 0);
        changed(toUserId, message.getConversationType(), message.getTargetId());
    }

    /**
     * A server push as the IM server sends it: the registered content class of objectName decoded
     * from data (its JSON bytes), from senderId in the private conversation with senderId, then
     * {@link #deliver(String, Message)}. False when no content class is registered under objectName.
     */
    public static boolean push(String toUserId, String senderId, String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (ImServer.class) {
            type = RongIMClient.messageType(objectName);
        }
        if (type == null)
            return false;
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a public (byte[]) constructor", e);
        }
        Message message = Message.obtain(senderId, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(senderId);
        deliver(toUserId, message);
        return true;
    }

    /**
     * Names a group's members (IM user ids), for the backend replacement: a group message goes to
     * them, and a user who is not among them cannot send to the group. A group never named here
     * takes messages from anyone and passes them to nobody else.
     */
    /**
     * What the IM server does when the user signs in from another client (device): the client of
     * this process, signed in as that user, is kicked offline, as the real IM reports it.
     */
    public static void connectFromOtherClient(String userId) {
        RongIMClient.kickedOffline(userId);
    }

    public static synchronized void setGroupMembers(String groupId, Collection<String> userIds) {
        groupMembers.put(groupId, new LinkedHashSet<>(userIds));
    }

    /**
     * A fresh server: every user's conversations, messages and waiting pushes, the discussions
     * and the group members are dropped. The backend replacement starts it with its own state.
     */
    public static synchronized void reset() {
        stores.clear();
        discussions.clear();
        groupMembers.clear();
    }

    public static void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    public static void removeChangeListener(ChangeListener listener) {
        changeListeners.remove(listener);
    }

    // ---- for the client and the kit ----

    static void post(Runnable runnable) {
        synchronized (ImServer.class) {
            if (mainHandler == null)
                mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    private static void changed(final String userId, final Conversation.ConversationType type, final String targetId) {
        post(new Runnable() {
            @Override
            public void run() {
                for (ChangeListener listener : changeListeners)
                    listener.onChanged(userId, type, targetId);
            }
        });
    }

    private static void done(final SendListener listener, final Message message, final RongIMClient.ErrorCode error) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDone(message, error);
            }
        });
    }

    private static Store store(String userId) {
        Store store = stores.get(userId);
        if (store == null) {
            store = new Store();
            stores.put(userId, store);
        }
        return store;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + "/" + targetId;
    }

    private static Conv conv(Store store, Conversation.ConversationType type, String targetId) {
        Conv conv = store.conversations.get(key(type, targetId));
        if (conv == null) {
            conv = new Conv(type, targetId);
            store.conversations.put(key(type, targetId), conv);
        }
        return conv;
    }

    private static int flag(Message message) {
        MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    /** Stores the message in its conversation when its flag says so, counting it when asked and flagged. */
    private static void keep(Store store, Message message, boolean count) {
        int flag = flag(message);
        if ((flag & MessageTag.ISPERSISTED) == 0)
            return;
        Conv conv = conv(store, message.getConversationType(), message.getTargetId());
        conv.messages.add(message);
        if (count && (flag & MessageTag.ISCOUNTED) != 0)
            conv.unread++;
    }

    private static Message find(Store store, int messageId) {
        for (Conv conv : store.conversations.values()) {
            for (Message message : conv.messages) {
                if (message.getMessageId() == messageId)
                    return message;
            }
        }
        return null;
    }

    static synchronized List<Message> takeOffline(String userId) {
        Store store = store(userId);
        List<Message> list = new ArrayList<>(store.offline);
        store.offline.clear();
        return list;
    }

    /**
     * Sends a message from the signed-in user: stores it (status SENDING) in the sender's
     * conversation, reports onAttached, and, unless the caller uploads (withUpload), sends it
     * at once with the local file as the media's remote uri.
     */
    public static void send(final Message message, boolean withUpload, final SendListener listener) {
        String owner;
        synchronized (ImServer.class) {
            owner = RongIMClient.getInstance().getCurrentUserId();
            if (owner != null) {
                message.setSenderUserId(owner);
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSentStatus(Message.SentStatus.SENDING);
                message.setMessageId(nextMessageId++);
                message.setSentTime(System.currentTimeMillis());
                keep(store(owner), message, false);
            }
        }
        if (owner == null) {
            done(listener, message, RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        changed(owner, message.getConversationType(), message.getTargetId());
        final Upload upload = withUpload ? new Upload(message, listener) : null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAttached(message, upload);
            }
        });
        if (!withUpload)
            upload(message, null, listener);
    }

    /** The media is uploaded (remoteUri, or null for the local file itself): send it on. */
    private static void upload(Message message, Uri remoteUri, SendListener listener) {
        RongIMClient.ErrorCode error;
        synchronized (ImServer.class) {
            MessageContent content = message.getContent();
            if (content instanceof ImageMessage) {
                ImageMessage image = (ImageMessage) content;
                image.setRemoteUri(remoteUri != null ? remoteUri : image.getRemoteUri() != null ? image.getRemoteUri() : image.getLocalUri());
            } else if (content instanceof FileMessage) {
                FileMessage file = (FileMessage) content;
                file.setMediaUrl(remoteUri != null ? remoteUri : file.getMediaUrl() != null ? file.getMediaUrl() : file.getLocalPath());
            }
            error = dispatch(message);
            message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        }
        changed(message.getSenderUserId(), message.getConversationType(), message.getTargetId());
        done(listener, message, error);
    }

    /** Passes a stored outgoing message to its recipients, each getting its own decoded copy. */
    private static RongIMClient.ErrorCode dispatch(Message message) {
        String sender = message.getSenderUserId();
        if (!RongIMClient.isOnline(sender))
            return RongIMClient.ErrorCode.NOT_CONNECTED;
        Class<? extends MessageContent> type = RongIMClient.messageType(message.getObjectName());
        if (type == null)
            return RongIMClient.ErrorCode.MESSAGE_TYPE_NOT_REGISTERED;
        Set<String> recipients = new LinkedHashSet<>();
        String target = message.getTargetId();
        if (message.getConversationType() == Conversation.ConversationType.DISCUSSION) {
            DiscussionData discussion = discussions.get(target);
            if (discussion == null || !discussion.members.contains(sender))
                return RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
            recipients.addAll(discussion.members);
        } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            Set<String> members = groupMembers.get(target);
            if (members != null && !members.contains(sender))
                return RongIMClient.ErrorCode.NOT_IN_GROUP;
            if (members != null)
                recipients.addAll(members);
        } else {
            recipients.add(target);
        }
        recipients.remove(sender);
        byte[] encoded = message.getContent().encode();
        for (String recipient : recipients) {
            MessageContent copy;
            try {
                copy = type.getConstructor(byte[].class).newInstance((Object) encoded);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName() + " needs a public (byte[]) constructor", e);
            }
            boolean direct = message.getConversationType() != Conversation.ConversationType.DISCUSSION
                    && message.getConversationType() != Conversation.ConversationType.GROUP;
            Message out = Message.obtain(direct ? sender : target, message.getConversationType(), copy);
            out.setSenderUserId(sender);
            out.setSentTime(message.getSentTime());
            deliver(recipient, out);
        }
        return null;
    }

    /** A locally inserted message (not sent, not counted), as the kit's insertMessage. */
    public static Message insert(String owner, Conversation.ConversationType type, String targetId, String senderId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        synchronized (ImServer.class) {
            message.setSenderUserId(senderId);
            message.setMessageDirection(owner.equals(senderId) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
            message.setSentStatus(Message.SentStatus.SENT);
            message.setMessageId(nextMessageId++);
            message.setSentTime(System.currentTimeMillis());
            keep(store(owner), message, false);
        }
        changed(owner, type, targetId);
        return message;
    }

    /** The user's stored messages of one conversation, oldest first. */
    public static synchronized List<Message> messages(String owner, Conversation.ConversationType type, String targetId) {
        Conv conv = store(owner).conversations.get(key(type, targetId));
        return conv == null ? new ArrayList<Message>() : new ArrayList<>(conv.messages);
    }

    /** The user's conversations, those set to top first, then the latest message first. */
    public static synchronized List<Conversation> conversations(String owner) {
        List<Conversation> list = new ArrayList<>();
        for (Conv conv : store(owner).conversations.values()) {
            Conversation conversation = new Conversation();
            conversation.setConversationType(conv.type);
            conversation.setTargetId(conv.targetId);
            conversation.setUnreadMessageCount(conv.unread);
            conversation.setTop(conv.top);
            if (!conv.messages.isEmpty()) {
                Message latest = conv.messages.get(conv.messages.size() - 1);
                conversation.setLatestMessage(latest.getContent());
                conversation.setReceivedTime(latest.getSentTime());
            }
            DiscussionData discussion = conv.type == Conversation.ConversationType.DISCUSSION ? discussions.get(conv.targetId) : null;
            if (discussion != null)
                conversation.setConversationTitle(discussion.name);
            list.add(conversation);
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop())
                    return a.isTop() ? -1 : 1;
                return Long.compare(b.getReceivedTime(), a.getReceivedTime());
            }
        });
        return list;
    }

    /** Total unread of the user's conversations of the given types (all types when none given). */
    public static synchronized int unreadCount(String owner, Conversation.ConversationType... types) {
        Set<Conversation.ConversationType> wanted = new HashSet<>();
        Collections.addAll(wanted, types);
        int total = 0;
        for (Conv conv : store(owner).conversations.values()) {
            if (wanted.isEmpty() || wanted.contains(conv.type))
                total += conv.unread;
        }
        return total;
    }

    public static void clearUnread(String owner, Conversation.ConversationType type, String targetId) {
        synchronized (ImServer.class) {
            Conv conv = store(owner).conversations.get(key(type, targetId));
            if (conv == null || conv.unread == 0)
                return;
            conv.unread = 0;
        }
        changed(owner, type, targetId);
    }

    /** Removes the conversation with its messages from the user's store; false when there was none. */
    public static boolean removeConversation(String owner, Conversation.ConversationType type, String targetId) {
        synchronized (ImServer.class) {
            if (store(owner).conversations.remove(key(type, targetId)) == null)
                return false;
        }
        changed(owner, type, targetId);
        return true;
    }

    /** Sets the top flag, creating the conversation when the user has none yet. */
    public static void setTop(String owner, Conversation.ConversationType type, String targetId, boolean top) {
        synchronized (ImServer.class) {
            conv(store(owner), type, targetId).top = top;
        }
        changed(owner, type, targetId);
    }

    // ---- discussions ----

    /** Creates a discussion of the creator and userIds; returns its id, or null when nobody is signed in. */
    public static String createDiscussion(String creator, String name, List<String> userIds) {
        if (creator == null)
            return null;
        DiscussionData discussion;
        List<String> invited = new ArrayList<>();
        synchronized (ImServer.class) {
            discussion = new DiscussionData("discussion-" + nextDiscussionId++, name);
            discussion.members.add(creator);
            for (String id : userIds) {
                if (discussion.members.add(id))
                    invited.add(id);
            }
            discussions.put(discussion.id, discussion);
        }
        notifyDiscussion(discussion, creator, DiscussionNotificationMessage.INVITE, join(invited), null);
        return discussion.id;
    }

    public static RongIMClient.ErrorCode addDiscussionMembers(String operator, String discussionId, List<String> userIds) {
        DiscussionData discussion;
        List<String> invited = new ArrayList<>();
        synchronized (ImServer.class) {
            discussion = memberOf(operator, discussionId);
            if (discussion == null)
                return operator == null ? RongIMClient.ErrorCode.NOT_CONNECTED : RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
            for (String id : userIds) {
                if (discussion.members.add(id))
                    invited.add(id);
            }
        }
        notifyDiscussion(discussion, operator, DiscussionNotificationMessage.INVITE, join(invited), null);
        return null;
    }

    public static RongIMClient.ErrorCode renameDiscussion(String operator, String discussionId, String name) {
        DiscussionData discussion;
        synchronized (ImServer.class) {
            discussion = memberOf(operator, discussionId);
            if (discussion == null)
                return operator == null ? RongIMClient.ErrorCode.NOT_CONNECTED : RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
            discussion.name = name;
        }
        notifyDiscussion(discussion, operator, DiscussionNotificationMessage.RENAME, name, null);
        return null;
    }

    static RongIMClient.ErrorCode quitDiscussion(String operator, String discussionId) {
        DiscussionData discussion;
        synchronized (ImServer.class) {
            discussion = memberOf(operator, discussionId);
            if (discussion == null)
                return operator == null ? RongIMClient.ErrorCode.NOT_CONNECTED : RongIMClient.ErrorCode.NOT_IN_DISCUSSION;
            discussion.members.remove(operator);
        }
        notifyDiscussion(discussion, operator, DiscussionNotificationMessage.QUIT, "", operator);
        return null;
    }

    /** The discussion as its member user sees it, or null when user is not a member (or it does not exist). */
    public static synchronized Discussion getDiscussion(String user, String discussionId) {
        DiscussionData discussion = memberOf(user, discussionId);
        return discussion == null ? null : new Discussion(discussion.id, discussion.name, new ArrayList<>(discussion.members));
    }

    /** The discussion whoever asks, or null when it does not exist. */
    public static synchronized Discussion discussionInfo(String discussionId) {
        DiscussionData discussion = discussions.get(discussionId);
        return discussion == null ? null : new Discussion(discussion.id, discussion.name, new ArrayList<>(discussion.members));
    }

    private static DiscussionData memberOf(String user, String discussionId) {
        DiscussionData discussion = discussions.get(discussionId);
        return discussion != null && user != null && discussion.members.contains(user) ? discussion : null;
    }

    /**
     * Puts a DiscussionNotificationMessage in the discussion: stored for the operator (and for
     * extraOwner, a member who just left), delivered to every other member.
     */
    private static void notifyDiscussion(DiscussionData discussion, String operator, int type, String extension, String extraOwner) {
        List<String> members;
        synchronized (ImServer.class) {
            members = new ArrayList<>(discussion.members);
        }
        if (extraOwner != null && !members.contains(extraOwner))
            insert(extraOwner, Conversation.ConversationType.DISCUSSION, discussion.id, operator, new DiscussionNotificationMessage(type, operator, extension));
        for (String member : members) {
            DiscussionNotificationMessage content = new DiscussionNotificationMessage(type, operator, extension);
            if (member.equals(operator)) {
                insert(member, Conversation.ConversationType.DISCUSSION, discussion.id, operator, content);
            } else {
                Message message = Message.obtain(discussion.id, Conversation.ConversationType.DISCUSSION, content);
                message.setSenderUserId(operator);
                deliver(member, message);
            }
        }
    }

    private static String join(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            if (sb.length() > 0)
                sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }
}

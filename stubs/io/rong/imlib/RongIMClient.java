// Stands in for RongCloud IMLib's client (RongIMClient), in-process.
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM client of this process: one signed-in IM user at a time, talking to the in-process
 * server {@link ImServer} (no network).
 *
 * <p>Token: the login response's token (UserLoginJson.getToken(), issued by the backend
 * replacement) has the form {@code "rong:<imUserId>"} and names the IM user to sign in as
 * (the id the app's other IM calls use, e.g. as private chat target). connect() with a null or
 * empty token, or one of any other form, gets onTokenIncorrect.
 *
 * <p>Threading: every callback and listener is called on the main thread (posted to
 * {@code Handler(Looper.getMainLooper())}); the calls themselves may be made from any thread.
 */
public class RongIMClient {
    public static final String TOKEN_PREFIX = "rong:";

    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();

    private static volatile String currentUserId;
    private static volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static volatile ConnectionStatusListener connectionStatusListener;
    private static volatile OnReceiveMessageListener receiveMessageListener;
    private static volatile OnRecallMessageListener recallMessageListener;
    private static volatile TypingStatusListener typingStatusListener;

    static {
        for (Class<? extends MessageContent> type : new Class[]{TextMessage.class, ImageMessage.class, FileMessage.class,
                VoiceMessage.class, LocationMessage.class, InformationNotificationMessage.class,
                DiscussionNotificationMessage.class, RecallNotificationMessage.class}) {
            messageTypes.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Signs in as the user the token names (see the class comment); replaces any current user. */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        final String userId = token != null && token.startsWith(TOKEN_PREFIX) ? token.substring(TOKEN_PREFIX.length()) : "";
        if (userId.isEmpty()) {
            ImServer.post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return instance;
        }
        final List<Message> offline;
        synchronized (ImServer.class) {
            currentUserId = userId;
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
            setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            offline = ImServer.takeOffline(userId);
        }
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
            }
        });
        // What reached this user while signed out, oldest first; "left" counts the ones after it.
        for (int i = 0; i < offline.size(); i++)
            dispatchReceived(offline.get(i), offline.size() - 1 - i);
        return instance;
    }

    /** Signs the current user out. */
    public void logout() {
        synchronized (ImServer.class) {
            currentUserId = null;
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** Another client signed in as userId: this one, if signed in as that user, is kicked offline. */
    static void kickedOffline(String userId) {
        synchronized (ImServer.class) {
            if (userId.equals(currentUserId)) {
                currentUserId = null;
                setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
            }
        }
    }

    private static void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = connectionStatusListener;
                if (listener != null)
                    listener.onChanged(newStatus);
            }
        });
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null)
            throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        synchronized (ImServer.class) {
            messageTypes.put(tag.value(), type);
        }
    }

    /** The registered content class for an object name, or null (called under the server lock). */
    static Class<? extends MessageContent> messageType(String objectName) {
        return messageTypes.get(objectName);
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallMessageListener = listener;
    }

    /** Kept for the chat screen; the in-process IM carries no typing signals, so it is never called. */
    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /** True when this user is the signed-in, connected user of this process. */
    static boolean isOnline(String userId) {
        return status == ConnectionStatusListener.ConnectionStatus.CONNECTED && userId != null && userId.equals(currentUserId);
    }

    static void dispatchReceived(final Message message, final int left) {
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                OnReceiveMessageListener listener = receiveMessageListener;
                if (listener != null)
                    listener.onReceived(message, left);
            }
        });
    }

    static void dispatchRecalled(final Message message, final RecallNotificationMessage recall) {
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                OnRecallMessageListener listener = recallMessageListener;
                if (listener != null)
                    listener.onMessageRecalled(message, recall);
            }
        });
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        final String owner = currentUserId;
        if (owner != null)
            ImServer.clearUnread(owner, type, targetId);
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null)
                    return;
                if (owner == null)
                    callback.onError(ErrorCode.NOT_CONNECTED);
                else
                    callback.onSuccess(true);
            }
        });
    }

    public void quitDiscussion(String discussionId, final OperationCallback callback) {
        final ErrorCode error = ImServer.quitDiscussion(currentUserId, discussionId);
        ImServer.post(new Runnable() {
            @Override
            public void run() {
                if (error == null)
                    callback.onSuccess();
                else
                    callback.onError(error);
            }
        });
    }

    /**
     * Sends without the kit's send listener. resultCallback gets the stored message when it is
     * attached; sendCallback gets its id when it is sent, or the error.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, final SendMessageCallback sendCallback, final ResultCallback<Message> resultCallback) {
        ImServer.send(Message.obtain(targetId, type, content), false, new ImServer.SendListener() {
            boolean attached;

            @Override
            public void onAttached(Message message, ImServer.Upload upload) {
                attached = true;
                if (resultCallback != null)
                    resultCallback.onSuccess(message);
            }

            @Override
            public void onDone(Message message, ErrorCode error) {
                if (!attached && resultCallback != null)
                    resultCallback.onError(error);
                if (sendCallback == null)
                    return;
                if (error == null)
                    sendCallback.onSuccess(message.getMessageId());
                else
                    sendCallback.onError(message.getMessageId(), error);
            }
        });
    }

    public enum ErrorCode {
        NOT_CONNECTED(1, "未连接"),
        NOT_IN_DISCUSSION(2, "不在讨论组中"),
        NOT_IN_GROUP(3, "不在群组中"),
        MESSAGE_TYPE_NOT_REGISTERED(4, "消息类型未注册"),
        UPLOAD_FAILED(5, "上传失败");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        /** The token is empty or not of the form "rong:<imUserId>". */
        public abstract void onTokenIncorrect();

        /** Connected as userId. */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class CreateDiscussionCallback {
        /** The new discussion's id. */
        public abstract void onSuccess(String discussionId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static abstract class SendImageMessageWithUploadListenerCallback {
        /** The message is stored; the app uploads the image and reports through the listener. */
        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);
    }

    /**
     * Handed to the app in onAttached: update(percent) reports progress, success(url) sets the
     * image's remote uri and sends it, error() marks it failed. Callable from any thread.
     */
    public static class UploadImageStatusListener {
        private final ImServer.Upload upload;

        public UploadImageStatusListener(ImServer.Upload upload) {
            this.upload = upload;
        }

        public void update(int progress) {
            upload.update(progress);
        }

        public void success(Uri remoteUri) {
            upload.success(remoteUri);
        }

        public void error() {
            upload.error();
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED(0, "Connect Success."),
            CONNECTING(1, "Connecting"),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }

    public interface OnReceiveMessageListener {
        /** left: how many more received messages follow in this batch (offline messages), else 0. */
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingMessage.TypingStatus> typingStatusSet);
    }
}

package com.daldarix.schooloa.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.bean.UserLoginJson;
import com.daldarix.schooloa.manager.UserSession;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The IM (RongCloud) user id of a person is the app's own user id (UserInfoBean.getIds() /
 * getUserID()): the login token names that user, messages are stamped with getIds(), and
 * conversations are opened with either form. Both conversions therefore accept either id and
 * give the same result when applied twice.
 */
public class UserUtils {
    private UserUtils() {
    }

    /**
     * 由应用内用户 id 得到融云 id
     */
    public static String getTargetRongId(String userId) {
        return userId;
    }

    /**
     * 由融云 id 得到应用内用户 id；传入应用内 id 时原样返回
     */
    public static String getTargetIdByRongId(String rongId) {
        return rongId;
    }

    /**
     * 本校服务器上的网页带上当前登录的 _key，其他网址原样返回
     */
    public static String getActualUrl(String url) {
        if (url == null) return "";
        url = url.trim();
        UserLoginJson login = UserSession.getInstance().getUserInfo();
        if (login == null || TextUtils.isEmpty(login.get_key())) return url;
        String serverHost = Uri.parse(Apis.ApiClient.getBaseUrl()).getHost();
        String urlHost = Uri.parse(url.startsWith("http") ? url : "http://" + url).getHost();
        if (serverHost == null || !serverHost.equalsIgnoreCase(urlHost)) return url;
        int hashIndex = url.indexOf('#');
        String fragment = hashIndex >= 0 ? url.substring(hashIndex) : "";
        String base = hashIndex >= 0 ? url.substring(0, hashIndex) : url;
        return base + (base.contains("?") ? "&" : "?") + "_key=" + Uri.encode(login.get_key()) + fragment;
    }

    /**
     * 同意好友申请后给对方发一条打招呼的单聊消息，对方收到后刷新通讯录
     */
    public static void SendHelloMessage(String userId) {
        String text = "我们已经是好友了，现在可以开始聊天了。";
        TextMessage content = TextMessage.obtain(text);
        content.setExtra("firstAddFirends");
        Message message = Message.obtain(getTargetRongId(userId), Conversation.ConversationType.PRIVATE, content);
        RongIM.getInstance().sendMessage(message, text, "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}

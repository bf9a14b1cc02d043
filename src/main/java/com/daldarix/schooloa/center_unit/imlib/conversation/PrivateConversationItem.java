/*
 * Builds the display data for a one-to-one conversation. init runs loadUserInfo, which fills the
 * inherited userInfo field from contacts or the Rong cache. getTitle then reads that field's url
 * value, and the conversation type is always PRIVATE.
 */
package com.daldarix.schooloa.center_unit.imlib.conversation;

import android.net.Uri;
import android.text.TextUtils;

import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.imlib.UploadInfo;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.utils.UserUtils;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class PrivateConversationItem extends BaseConversationItem {

    public PrivateConversationItem(Conversation conversation) {
        super(conversation);
    }

    @Override
    public void init() {
        loadUserInfo();
    }

    @Override
    public void loadUserInfo() {
        // Contacts are searched first, by the app id derived from the target id. The Rong user
        // cache is the fallback, keyed by the raw target id.
        UserInfoBean userInfoBean = ContactManager.getInstance().findUser(UserUtils.getTargetIdByRongId(conversation.getTargetId()));
        UserInfo user = null;
        if (userInfoBean != null) {
            // The contact is turned into a Rong UserInfo so both sources feed the single
            // UploadInfo build below. getHeaderIconWithName supplies the name as first and the
            // portrait string as second.
            user = new UserInfo(userInfoBean.getIds(), userInfoBean.getHeaderIconWithName().first, Uri.parse(userInfoBean.getHeaderIconWithName().second));
        } else {
            user = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        }
        // When neither source knows the user, userInfo is left unchanged.
        if (user == null)
            return;
        // A missing portrait URI becomes an empty string rather than null.
        userInfo = new UploadInfo(user.getUserId(), user.getName(), user.getPortraitUri() != null ? user.getPortraitUri().toString() : "");
    }

    @Override
    public Conversation.ConversationType resolveConversationType() {
        return Conversation.ConversationType.PRIVATE;
    }

    @Override
    public String getTitle() {
        // Gives an empty string when nothing was loaded or the url is empty, so this method never
        // returns null.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUrl()) ? userInfo.getUrl() : "";
    }
}

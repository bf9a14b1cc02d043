package com.daldarix.schooloa.center_unit.imlib.conversation;

import android.text.TextUtils;

import com.daldarix.schooloa.bean.impls.UserInfoBean;
import com.daldarix.schooloa.center_unit.imlib.UploadInfo;
import com.daldarix.schooloa.center_unit.imlib.custom_message.VoteMessage;
import com.daldarix.schooloa.manager.ClassGroupManager;
import com.daldarix.schooloa.manager.ContactManager;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.UserUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.DiscussionNotificationMessage;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Date;

/**
 * 聊天列表item的基本类
 */
public abstract class BaseConversationItem extends ConversationInfoBase {
    protected UploadInfo userInfo;
    protected Conversation conversation;

    /**
     * Assigns conversation before init() runs, because subclasses read it there. init() runs
     * inside this constructor, before any subclass field initialisers.
     */
    public BaseConversationItem(Conversation conversation) {
        this.conversation = conversation;
        init();
    }

    public abstract void init();

    public abstract void loadUserInfo();

    public abstract Conversation.ConversationType resolveConversationType();

    /**
     * 返回最近一条消息的摘要
     *
     * @return String
     */
    @Override
    public String getAvatar() {
        // The summary is a sender prefix plus a per-type body. Only group and discussion
        // conversations get a prefix, and only when the latest message carries user info.
        MessageContent mc = conversation.getLatestMessage();
        String summary = "";
        if (mc != null) {
            UserInfo userInfo = mc.getUserInfo();
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP || conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                String schoolGroupType = ContactManager.getInstance().getSchoolGroupType(conversation.getTargetId());
                if (userInfo != null) {
                    if (userInfo.getUserId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                        summary = "我:";
                    } else {
                        // Only GROUP conversations whose school group type is "2" show the
                        // sender's role title. An empty role falls back to the sender's name.
                        if ("2".equals(schoolGroupType) && conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                            String roleTitle = ClassGroupManager.getInstance().getRoleName(conversation.getTargetId(), userInfo.getUserId());
                            summary = TextUtils.isEmpty(roleTitle) ? userInfo.getName() : roleTitle;
                            summary += ":";
                        } else {
                            summary = userInfo.getName() + ":";
                        }
                    }
                    // Every prefix above ends with ":". For votes it is dropped so the name runs
                    // into "发起了一个投票", e.g. "张三发起了一个投票".
                    if (mc instanceof VoteMessage) {
                        summary = summary.substring(0, summary.length() - 1);
                    }
                }

            }
        }
        // Image, text, voice, location, file and vote bodies are appended to the prefix. The
        // notification and recall branches below replace it.
        if (mc instanceof ImageMessage) {
            summary += "[图片]";
        } else if (mc instanceof TextMessage) {
            summary += ((TextMessage) mc).getContent();
        } else if (mc instanceof VoiceMessage) {
            summary += "[语音]";
        } else if (mc instanceof LocationMessage) {
            summary += "[位置]";
        } else if (mc instanceof FileMessage) {
            summary += "文件";
        } else if (mc instanceof VoteMessage) {
            summary += "发起了一个投票";
        } else if (mc instanceof DiscussionNotificationMessage) {
            DiscussionNotificationMessage notificationMessage = (DiscussionNotificationMessage) mc;
            String operator = notificationMessage.getOperator();
            UserInfoBean userInfoBean = ContactManager.getInstance().findUser(UserUtils.getTargetIdByRongId(((DiscussionNotificationMessage) mc).getOperator()));
            // An operator missing from contacts may be the current user, so the session's own user
            // is used as a fallback.
            if (userInfoBean == null) {
                if (UserUtils.getTargetIdByRongId(operator).equals(UserSession.getInstance().getUserInfo().getUser().getUserID())) {
                    userInfoBean = UserSession.getInstance().getUserInfo().getUser();
                }
            }
            if (userInfoBean != null) {
                switch (notificationMessage.getType()) {
                    case 1: // 邀请成员
                        // The invite count is the number of comma-separated entries in the
                        // extension, e.g. "a,b,c" gives 3.
                        summary = userInfoBean.getHeaderIconWithName().first + "邀请了" + notificationMessage.getExtension().split(",").length + "人进入讨论组";
                        break;
                    case 2: // 退出讨论组
                        summary = userInfoBean.getHeaderIconWithName().first + "退出了讨论组";
                        break;
                    case 3: // 修改讨论组名
                        summary = userInfoBean.getHeaderIconWithName().first + "修改讨论组名为：" + notificationMessage.getExtension();
                        break;
                    default:
                        summary = "讨论组通知";
                }
            } else {
                summary = "讨论组通知";
            }

        } else if (mc instanceof InformationNotificationMessage) {
            summary = ((InformationNotificationMessage) mc).getMessage();
        } else if (mc == null) {
            summary = "";
        } else if (mc instanceof RecallNotificationMessage) {
            String id = ((RecallNotificationMessage) mc).getOperatorId();
            // Group and discussion recalls name the operator by role. Private recalls use the
            // contact name, or a generic text when the contact is not found.
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP || conversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
                summary = ClassGroupManager.getInstance().getRoleName(conversation.getTargetId(), id) + "撤回了一条消息";
            } else {
                UserInfoBean userInfoBean = ContactManager.getInstance().findUser(id);
                if (userInfoBean != null) {
                    summary = userInfoBean.getHeaderIconWithName().first + "撤回了一条消息";
                } else {
                    summary = "消息撤回";
                }
            }

        } else {
            summary = "未知类型消息";
        }


        return summary;
    }

    @Override
    public String getSubtitle() {
        // User info is reloaded on every call, so the name follows contact changes. It stays ""
        // until the user can be resolved.
        loadUserInfo();
        return userInfo == null ? "" : userInfo.getRemoteName();
    }

    @Override
    public int getIconRes() {
        return conversation.getUnreadMessageCount();
    }

    @Override
    public String getDraft() {
        long last = conversation.getReceivedTime();
        // A received time of zero or less means nothing to show, so the text is empty.
        return last <= 0 ? "" : DateUtil.DateToString(new Date(last), DateUtil.DateStyle.MM_DD_HH_MM);
    }

    @Override
    public int getMemberCount() {
        return 2;
    }

    @Override
    public String getDescription() {
        return conversation.getTargetId();
    }

    public Conversation getConversation() {
        return conversation;
    }
}

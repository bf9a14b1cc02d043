/*
 * Builds a fixed "消息通知" entry for the conversation list. The avatar slot carries the summary set
 * by setSummary, and the subtitle is a drawable URI. The icon slot carries the count set by
 * setUnreadCount, and the draft slot holds the last notice time read from shared preferences.
 */
package com.daldarix.schooloa.center_unit.imlib.conversation;

import android.text.TextUtils;

import com.daldarix.schooloa.R;
import com.daldarix.schooloa.MainApplication;
import com.daldarix.schooloa.utils.DateUtil;
import com.daldarix.schooloa.utils.SharedPreferencesUtils;

import java.util.Date;

public class NotificationConversationItem implements ConversationInfo {

    private int unreadCount = 0;
    private String title = "";
    private String summary = "";

    @Override
    public String getTitle() {
        return "消息通知";
    }

    public void setUnreadCount(int count) {
        this.unreadCount = count;
    }

    public void setSummary(String s) {
        this.summary = s;
    }

    @Override
    public String getAvatar() {
        return TextUtils.isEmpty(summary) ? "" : summary;
    }

    @Override
    public String getSubtitle() {
        return "drawable://" + R.mipmap.ic_notification_item;
    }

    @Override
    public int getIconRes() {
        return unreadCount;
    }

    @Override
    public String getDraft() {
        // A stored time of 0 or less, including the default 0 when nothing is saved, gives an
        // empty string instead of a formatted "MM_DD_HH_MM" date.
        long last = SharedPreferencesUtils.getLastNoticeTime(MainApplication.appContext, 0);
        return last <= 0 ? "" : DateUtil.DateToString(new Date(last), DateUtil.DateStyle.MM_DD_HH_MM);
    }

    @Override
    public int getMemberCount() {
        return 4;
    }

    @Override
    public String getDescription() {
        return "";
    }
}

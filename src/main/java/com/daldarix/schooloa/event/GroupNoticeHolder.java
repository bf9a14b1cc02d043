package com.daldarix.schooloa.event;

import com.daldarix.schooloa.bean.GroupNoticeJson;

/**
 * A group notice push, parsed and as the raw JSON.
 */
public class GroupNoticeHolder {
    public GroupNoticeJson groupNotice;
    public String notice;

    public GroupNoticeHolder(GroupNoticeJson groupNotice, String notice) {
        this.groupNotice = groupNotice;
        this.notice = notice;
    }
}

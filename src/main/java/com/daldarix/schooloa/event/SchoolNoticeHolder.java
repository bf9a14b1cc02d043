package com.daldarix.schooloa.event;

import com.daldarix.schooloa.bean.SchoolNoticeJson;

/**
 * A school notice: flag tells whether one is pending.
 */
public class SchoolNoticeHolder {
    public String notifyId;
    public boolean flag;
    public SchoolNoticeJson notice;

    public SchoolNoticeHolder(String notifyId, boolean flag, SchoolNoticeJson notice) {
        this.notifyId = notifyId;
        this.flag = flag;
        this.notice = notice;
    }
}

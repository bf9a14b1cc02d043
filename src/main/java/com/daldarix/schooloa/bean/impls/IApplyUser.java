/*
 * Read-only view of a friend application: the applicant, check status, check time, message and
 * creation time. The applicant type is nested inside NewFriendListJson.
 */
package com.daldarix.schooloa.bean.impls;

import com.daldarix.schooloa.bean.NewFriendListJson;

public interface IApplyUser {
    NewFriendListJson.ApplyUsersBean.ApplyUserBean getApplyUser();

    int getCheckStatus();

    String getCheckTime();

    String getApplyInfo();

    String getCreateTime();
}

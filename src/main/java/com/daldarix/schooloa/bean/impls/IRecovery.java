/*
 * Accessors for a recovery entry: user, time, dynamic ID and an int delete flag. Content is typed
 * as a bean nested in RecoverJson.
 */
package com.daldarix.schooloa.bean.impls;

import com.daldarix.schooloa.bean.RecoverJson;

public interface IRecovery {

    IUser getUser();

    String getRecoveryTime();

    RecoverJson.RecoverysBean.ContentBean getContent();

    String getDynamicID();

    int getIsDel();
}

/*
 * Serializable base for user types, extended by ITeacher and IFriend. The header icon and name are
 * returned together as an Android Pair of two strings.
 */
package com.daldarix.schooloa.bean.impls;

import android.util.Pair;

import java.io.Serializable;

public interface UserInfoBean extends Serializable {
    String getCampusId();

    Pair<String, String> getHeaderIconWithName();

    String getIds();

    String getRoles();
}

/*
 * Voter view: IUser's user getters plus a type and a vote time.
 */
package com.daldarix.schooloa.bean.message;

import com.daldarix.schooloa.bean.impls.IUser;

public interface IVoteUser extends IUser {
    String getType();

    String getVoteTime();
}

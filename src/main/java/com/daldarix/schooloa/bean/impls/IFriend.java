/*
 * User info plus an int relation code. Through UserInfoBean it is also Serializable.
 */
package com.daldarix.schooloa.bean.impls;

public interface IFriend extends UserInfoBean{

    int getRelation();
}

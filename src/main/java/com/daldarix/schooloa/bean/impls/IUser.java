package com.daldarix.schooloa.bean.impls;

/**
 * Unlike UserInfoBean, this interface is not Serializable, so its values can't be serialized
 * through this type alone.
 */
public interface IUser {

    /**
     * @return  user id , used as item id
     */
    String getUserID();

    /**
     * @return  avatar
     */
    String getAvatar();

    /**
     * @return  nick name
     */
    String getNick();
}

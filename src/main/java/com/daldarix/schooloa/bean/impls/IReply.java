package com.daldarix.schooloa.bean.impls;

import java.util.List;

/**
 * Unlike IDynamics, getCtype here is an int, and getUser returns UserInfoBean rather than IUser.
 */
public interface IReply {

    /**
     * @return used as item id
     */
    String getReplyID();

    /**
     * @return creation time
     */
    String getCreateTime();

    /**
     * @return message
     */
    String getText();

    /**
     * @return content type
     */
    int getCtype();

    /**
     * Accepters are Serializable through IAccepter.
     */
    List<IAccepter> getAccepters();


    /**
     * @return who have post the replyList
     */
    UserInfoBean getUser();

    /**
     * thumbnail of those {@link #getUrlList()}
     *
     * @return thumbnail
     */
    List<String> getThumbnailList();

    /**
     * source images of replyList
     *
     * @return images
     */
    List<String> getImages();

    /**
     * @return images formatted as url
     */
    List<String> getUrlList();


    /**
     * @return whether this reply can be deleted
     */
    int getCanDeleteReply();

    /**
     * get comments on this reply
     *
     * @return comment list
     */
    List<IComment> getComments();

    /**
     * Through IAttach, attachments expose only a name and a URL.
     */
    List<IAttach> getAttachs();
}

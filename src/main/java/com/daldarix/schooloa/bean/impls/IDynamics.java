package com.daldarix.schooloa.bean.impls;

import java.util.List;

/**
 * getIsLike, getIsComments, getCanDeleteDynamic and upLoadedStatus are ints, not booleans, and
 * their values are not defined here. upLoadedStatus lacks the get prefix, so JavaBeans-style tools
 * won't see it as a property.
 */
public interface IDynamics {

    /**
     * @return used as item id
     */
    String getDynamicID();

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
    String getCtype();

    /**
     * @return if the replyList includes any like action from people
     */
    int getIsLike();

    /**
     * @return if the replyList includes any comments
     */
    int getIsComments();

    /**
     * @return the replyList
     */
    List<IComment> getComments();

    /**
     * @return who have post the replyList
     */
    IUser getUser();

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
     * @return which one like this replyList
     */
    List<IUser> getLikeUsers();

    /**
     * @return whether this dynamic can be deleted
     */
    int getCanDeleteDynamic();

    /**
     * @return wheather have uploaded
     */
    int upLoadedStatus();

}

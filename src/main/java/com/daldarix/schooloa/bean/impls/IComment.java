package com.daldarix.schooloa.bean.impls;

/**
 * getUser and getRefUser may each be null, and the notes below give each null a meaning.
 * Deletability is a String, not a boolean.
 */
public interface IComment {

    /**
     * @return id of this comment
     */
    String getCommentID();

    /**
     * @return can delete this reply from view
     */
    String getCanDeleteComment();

    /**
     * @return time of comment
     */
    String getCreateTime();

    /**
     * @return content of current comment
     */
    String getText();

    /**
     * @return who commented the {@link #getRefUser()}, if null, {@link #getRefUser()} just commented the reply
     */
    IUser getUser();

    /**
     * @return who have been commented, if null, the comment comment to the reply but not on a comment
     */
    IUser getRefUser();
}

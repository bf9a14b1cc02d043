/*
 * Serializable task participant. setStatus is the only setter, so status is the only value callers
 * can change through this interface.
 */
package com.daldarix.schooloa.bean.impls;

import java.io.Serializable;

public interface IParticipant extends Serializable {

    String getTaskContent();

    String getAvatar();

    String getName();

    String getRecID();

    String getComplete();

    String getReplyNum();

    String getStatus();

    void setStatus(String status);

    String getUserID();
}

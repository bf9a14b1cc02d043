/*
 * Declares the read-only display data, such as title, avatar, counts and draft, that a
 * conversation entry exposes.
 */
package com.daldarix.schooloa.center_unit.imlib.conversation;

public interface ConversationInfo {

    String getAvatar();


    String getTitle();


    String getDescription();

    String getSubtitle();

    int getIconRes();

    int getMemberCount();

    String getDraft();
}

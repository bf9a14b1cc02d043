/*
 * Accessors for a list row: title, subtitle, date, avatar and an id, all as strings.
 */
package com.daldarix.schooloa.bean.impls;

public interface IAvatarWithTitleWithSubTitleWithDate {
    String getTitle();

    String getSubTitle();

    String getDate();

    String getAvatar();

    String getId();
}

/*
 * Accessors for a class photo post: full and thumbnail URL lists, post ID, creation time and
 * poster.
 */
package com.daldarix.schooloa.bean.impls;

import java.util.List;

public interface IClassPhoto {
    List<String> getUrlList();

    List<String> getThumbnailList();

    String getDynamicID();

    String getCreateTime();

    IUser getUser();
}

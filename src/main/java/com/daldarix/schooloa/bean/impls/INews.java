/*
 * Accessors for a news item. Comment, read and like counts are ints, and the from type is an int,
 * while times and the other fields are strings.
 */
package com.daldarix.schooloa.bean.impls;

public interface INews {
    String getInfoID();

    String getInfoUrl();

    String getTitle();

    String getCreateTime();

    String getCover();

    int getCmtCount();

    int getReadCount();

    int getLikeCount();

    String getComeFrom();

    String getPositionRelType();

    int getFromType();
}

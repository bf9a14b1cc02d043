/*
 * Past notice entry: creation time as a long, a separate date string, user name and content.
 */
package com.daldarix.schooloa.bean.impls;

public interface IHistoryNotice {
    long getCreateTime();
    String getUserName();
    String getContent();
    String getCreateDate();
}

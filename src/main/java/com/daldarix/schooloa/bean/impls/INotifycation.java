/*
 * Accessors for a notification row: title, content, a time string and an int status.
 */
package com.daldarix.schooloa.bean.impls;

public interface INotifycation {
    String getTitle();

    String getContent();

    String getTime();

    int getStatus();
}

package com.daldarix.schooloa.event;

/**
 * A group notice change; title holds the group id.
 */
public class TitleHolder {
    public String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}

package com.daldarix.schooloa.event;

/**
 * A notice type (name) and its unread count.
 */
public class NameCountHolder {
    public String name;
    public int count;

    public NameCountHolder(String name, int count) {
        this.name = name;
        this.count = count;
    }
}

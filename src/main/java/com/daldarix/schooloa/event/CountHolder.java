package com.daldarix.schooloa.event;

/**
 * The IM connection status value.
 */
public class CountHolder {
    public int count;

    public CountHolder(int count) {
        this.count = count;
    }
}

package com.daldarix.schooloa.event;

/**
 * The IM unread message count.
 */
public class PositionHolder {
    public int position;

    public PositionHolder(int position) {
        this.position = position;
    }
}

package com.daldarix.schooloa.event;

/**
 * Whether friend requests are pending.
 */
public class BooleanHolder {
    public boolean flag;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}

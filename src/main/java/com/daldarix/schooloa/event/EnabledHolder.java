package com.daldarix.schooloa.event;

/**
 * Whether more pictures may be selected.
 */
public class EnabledHolder {
    public boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}

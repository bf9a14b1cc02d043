package com.daldarix.schooloa.event;

/**
 * A discussion id (key) and its new name (value).
 */
public class KeyValueHolder {
    public String key;
    public String value;

    public KeyValueHolder(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

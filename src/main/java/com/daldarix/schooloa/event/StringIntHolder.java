package com.daldarix.schooloa.event;

/**
 * A student search: the keyword (name) and the leave type page (count).
 */
public class StringIntHolder {
    public String name;
    public int count;

    public StringIntHolder(String name, int count) {
        this.name = name;
        this.count = count;
    }
}

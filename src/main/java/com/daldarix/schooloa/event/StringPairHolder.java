package com.daldarix.schooloa.event;

/**
 * A notice filter: the notice type (first) and the filter (second).
 */
public class StringPairHolder {
    public String first;
    public String second;

    public StringPairHolder(String first, String second) {
        this.first = first;
        this.second = second;
    }
}

package com.daldarix.schooloa.event;

/**
 * A leave status change: the student id (first) and the leave id (second).
 */
public class TwoStringsHolder {
    public String first;
    public String second;

    public TwoStringsHolder(String first, String second) {
        this.first = first;
        this.second = second;
    }
}

package com.daldarix.schooloa.event;

/**
 * An IM connect result: index 2 is success, 4 a failure with its text.
 */
public class IndexedTextHolder {
    public int index;
    public String text;

    public IndexedTextHolder(int index, String text) {
        this.index = index;
        this.text = text;
    }
}

package com.daldarix.schooloa.event;

/**
 * The text of a common push.
 */
public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}

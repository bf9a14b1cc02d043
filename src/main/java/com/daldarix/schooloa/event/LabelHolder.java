package com.daldarix.schooloa.event;

/**
 * The path of a photo just taken.
 */
public class LabelHolder {
    public String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}

package com.daldarix.schooloa.bean;

/**
 * An uploaded image of a task, sent as JSON in the images parameter.
 */
public class ImageUrlWithName {

    private String url;
    private String name;

    public ImageUrlWithName(String url, String name) {
        this.url = url;
        this.name = name;
    }
}

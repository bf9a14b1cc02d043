package com.daldarix.schooloa.event;

/**
 * The id of a user whose info was refreshed.
 */
public class UrlHolder {
    public String url;

    public UrlHolder(String url) {
        this.url = url;
    }
}

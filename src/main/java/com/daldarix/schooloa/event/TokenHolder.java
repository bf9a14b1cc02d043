package com.daldarix.schooloa.event;

/**
 * The id of a discussion that was quit.
 */
public class TokenHolder {
    public String token;

    public TokenHolder(String token) {
        this.token = token;
    }
}

package com.daldarix.schooloa.bean;

/**
 * A message that mentioned the current user, stored as JSON per conversation until dismissed.
 */
public class MentionInfo {

    private String content;

    public MentionInfo(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

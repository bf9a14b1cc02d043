package com.daldarix.schooloa.event;

/**
 * The id of a group whose info was refreshed.
 */
public class MessageIdHolder {
    public String messageId;

    public MessageIdHolder(String messageId) {
        this.messageId = messageId;
    }
}

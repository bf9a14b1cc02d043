/*
 * Wraps one received IM Message as an event payload in a public field.
 */
package com.daldarix.schooloa.event;

import io.rong.imlib.model.Message;

/**
 * A received IM message.
 */
public class MessageHolder {
    public Message message;

    public MessageHolder(Message message) {
        this.message = message;
    }
}

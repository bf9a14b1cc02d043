// Stands in for RongCloud IMKit's UIMessage model, in-process.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

/** A message as one row of the chat screen. */
public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }
}

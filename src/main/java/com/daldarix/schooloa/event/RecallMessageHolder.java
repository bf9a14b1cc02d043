/*
 * Pairs a recalled IM Message with its RecallNotificationMessage, so that a single event object
 * carries both; the constructor only stores the two references as given.
 */
package com.daldarix.schooloa.event;

import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

/**
 * A recalled IM message and its recall notification.
 */
public class RecallMessageHolder {
    public Message message;
    public RecallNotificationMessage recallMessage;

    public RecallMessageHolder(Message message, RecallNotificationMessage recallMessage) {
        this.message = message;
        this.recallMessage = recallMessage;
    }
}

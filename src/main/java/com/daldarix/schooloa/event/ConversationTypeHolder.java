package com.daldarix.schooloa.event;

import io.rong.imlib.model.Conversation;

/**
 * A conversation whose user or group info must be fetched.
 */
public class ConversationTypeHolder {
    public String targetId;
    public Conversation.ConversationType conversationType;

    public ConversationTypeHolder(String targetId, Conversation.ConversationType conversationType) {
        this.targetId = targetId;
        this.conversationType = conversationType;
    }
}

// Stands in for RongCloud IMKit's mention input listener, in-process.
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

/** Told when "@" is typed in a group or discussion chat; true means the app picks the member. */
public interface IMentionedInputListener {
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}

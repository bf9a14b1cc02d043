// Stands in for RongCloud IMKit's event types, in-process.
package io.rong.imkit.model;

import io.rong.message.RecallNotificationMessage;

/** Events posted on io.rong.eventbus.EventBus. */
public class Event {

    /** A message (by id) was recalled; posted by the app. */
    public static class MessageRecallEvent {
        private final int messageId;
        private final RecallNotificationMessage recallNotificationMessage;
        private final boolean recallSuccess;

        public MessageRecallEvent(int messageId, RecallNotificationMessage recallNotificationMessage, boolean recallSuccess) {
            this.messageId = messageId;
            this.recallNotificationMessage = recallNotificationMessage;
            this.recallSuccess = recallSuccess;
        }
    }
}

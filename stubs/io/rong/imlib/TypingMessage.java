// Stands in for RongCloud IMLib's typing status types, in-process.
package io.rong.imlib;

/**
 * Holder of the typing status that RongIMClient.TypingStatusListener reports. The in-process IM
 * carries no typing signals, so no status is ever reported; the type is here for the listener.
 */
public class TypingMessage {

    /** One user typing: the object name (@MessageTag value) of the content being typed. */
    public static class TypingStatus {
        private final String typingContentType;

        public TypingStatus(String typingContentType) {
            this.typingContentType = typingContentType;
        }

        public String getTypingContentType() {
            return typingContentType;
        }
    }
}

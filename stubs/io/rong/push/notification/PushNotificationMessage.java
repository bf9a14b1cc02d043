// Stands in for RongCloud push's notification message, in-process.
package io.rong.push.notification;

/** A push notification: the object name (@MessageTag value) of the message it announces. */
public class PushNotificationMessage {
    private final String objectName;

    public PushNotificationMessage(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectName() {
        return objectName;
    }
}

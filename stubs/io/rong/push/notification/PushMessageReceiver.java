// Stands in for RongCloud push's notification receiver, in-process. No vendor push service is
// here, so only an explicit broadcast reaches it.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives push notification broadcasts: action ACTION_ARRIVED or ACTION_CLICKED with the
 * announced message's object name in the extra EXTRA_OBJECT_NAME.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.NOTIFICATION_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.NOTIFICATION_CLICKED";
    public static final String EXTRA_OBJECT_NAME = "objectName";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra(EXTRA_OBJECT_NAME));
        if (ACTION_ARRIVED.equals(intent.getAction()))
            onNotificationMessageArrived(context, message);
        else if (ACTION_CLICKED.equals(intent.getAction()))
            onNotificationMessageClicked(context, message);
    }

    /** true: the app shows the notification itself. */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    /** true: the app opens what the click should open itself. */
    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);
}

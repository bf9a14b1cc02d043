package com.daldarix.schooloa.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongPushReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        String object_name = pushNotificationMessage.getObjectName();
        // Only these two object names make the callback return true; every other name returns
        // false.
        if(object_name.equals("addNoticeMsg")||object_name.equals("addSchNoticeMsg")){

            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        Intent intent = new Intent();
        // NEW_TASK is required because the context is not an Activity, and startActivity from such
        // a context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();

        builder.appendPath("conversationlist");
        intent.setData(builder.build());
        context.startActivity(intent);

        return false;
    }
}

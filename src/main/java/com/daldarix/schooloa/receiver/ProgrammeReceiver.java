/*
 * Turns a received broadcast into a notification. The title and body come from the intent's
 * "KEY_TITLE" and "KEY_ALARM_CONTENT" extras, and tapping the notification opens MainActivity.
 */
package com.daldarix.schooloa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.daldarix.schooloa.MainActivity;
import com.daldarix.schooloa.utils.NotifycationUtils;

public class ProgrammeReceiver extends BroadcastReceiver {

    private String logTag = "ProgrammeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(logTag, "onReceive: ");

        // Reads both strings from the extras Bundle, so the intent must carry extras. A missing
        // key gives a null title or body.
        NotifycationUtils.showNotification(context,
                intent.getExtras().getString("KEY_TITLE"),
                intent.getExtras().getString("KEY_ALARM_CONTENT"),
                null,
                new Intent(context, MainActivity.class),
                true,
                true,
                406);
    }
}

// Stands in for RongCloud's push client, in-process. Vendor push (MiPush) is a device service
// that is not here, so registering does nothing.
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    /** No vendor push service here: nothing to register with. */
    public static void registerMiPush(Context context, String appId, String appKey) {
    }
}

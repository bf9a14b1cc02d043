package com.daldarix.schooloa.event;

import com.daldarix.schooloa.bean.push.DynamicNotifyPushJson;

/**
 * Posted when a circle dynamic notification has been pushed.
 */
public class NewDynamicNoticeEvent {
    public DynamicNotifyPushJson dynamicNotify;

    public NewDynamicNoticeEvent(DynamicNotifyPushJson dynamicNotify) {
        this.dynamicNotify = dynamicNotify;
    }
}

package com.daldarix.schooloa.event;

import com.daldarix.schooloa.bean.VerifyPushJson;

/**
 * An approval push: the raw JSON and the parsed push (may be null).
 */
public class VerifyPushHolder {
    public String raw;
    public VerifyPushJson verifyPush;

    public VerifyPushHolder(String raw, VerifyPushJson verifyPush) {
        this.raw = raw;
        this.verifyPush = verifyPush;
    }
}

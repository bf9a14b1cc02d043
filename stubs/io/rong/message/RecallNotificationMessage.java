// Stands in for RongCloud IMLib's recall notification type, in-process.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * Replaces a recalled message's content; operatorId is the IM user id who recalled it. See
 * ImServer.deliver for how a recall reaches a user.
 */
@MessageTag(value = "recall-notification", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    private String operatorId;

    public RecallNotificationMessage(String operatorId) {
        this.operatorId = operatorId;
    }

    public RecallNotificationMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        operatorId = json.optString("operatorId");
        Json.readCommon(json, this);
    }

    public String getOperatorId() {
        return operatorId;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        Json.put(json, "operatorId", operatorId);
        return Json.finish(json, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}

// Stands in for RongCloud IMLib's information notification type, in-process.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/** A grey notice line in a conversation. Stored, not counted as unread. */
@MessageTag(value = "info-notification", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {
    private String message;

    private InformationNotificationMessage(String message) {
        this.message = message;
    }

    public InformationNotificationMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        message = json.optString("message");
        Json.readCommon(json, this);
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        Json.put(json, "message", message);
        return Json.finish(json, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This writes the encoded JSON bytes, but this stub declares no CREATOR, so unlike IMLib's
     * class it cannot be read back from a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}

// Stands in for RongCloud IMLib's discussion notification type, in-process.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * What the in-process server puts in a discussion when it changes. type: INVITE (1, extension =
 * the invited IM user ids joined by ","), QUIT (2, extension empty), RENAME (3, extension = the
 * new name). operator: the IM user id who did it. Stored, not counted as unread.
 */
@MessageTag(value = "discussion-notification", flag = MessageTag.ISPERSISTED)
public class DiscussionNotificationMessage extends MessageContent {
    public static final int INVITE = 1;
    public static final int QUIT = 2;
    public static final int RENAME = 3;

    private int type;
    private String operator;
    private String extension;

    public DiscussionNotificationMessage(int type, String operator, String extension) {
        this.type = type;
        this.operator = operator;
        this.extension = extension;
    }

    public DiscussionNotificationMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        type = json.optInt("type");
        operator = json.optString("operator");
        extension = json.optString("extension");
        Json.readCommon(json, this);
    }

    public int getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        Json.put(json, "type", type);
        Json.put(json, "operator", operator);
        Json.put(json, "extension", extension);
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

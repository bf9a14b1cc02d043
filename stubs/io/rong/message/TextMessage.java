// Stands in for RongCloud IMLib's text message type, in-process.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/** A text message: the text and an optional extra string. Stored and counted as unread. */
@MessageTag(value = "text", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    private TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        content = json.optString("content");
        extra = json.has("extra") ? json.optString("extra") : null;
        Json.readCommon(json, this);
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        Json.put(json, "content", content);
        Json.put(json, "extra", extra);
        return Json.finish(json, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This writes the encoded JSON bytes, but this stub declares no CREATOR, so unlike IMLib's
     * TextMessage it cannot be read back from a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}

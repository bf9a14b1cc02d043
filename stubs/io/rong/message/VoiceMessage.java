// Stands in for RongCloud IMLib's voice message type, in-process.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * A voice message (the app only tests for this class and reads its tag; the stand-in chat screen
 * records no voice): the audio's uri and its length in seconds.
 */
@MessageTag(value = "voice", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;

    public VoiceMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        uri = ImageMessage.uri(json, "uri");
        duration = json.optInt("duration");
        Json.readCommon(json, this);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        Json.put(json, "uri", uri == null ? null : uri.toString());
        Json.put(json, "duration", duration);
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

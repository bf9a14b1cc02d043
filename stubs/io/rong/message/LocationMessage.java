// Stands in for RongCloud IMLib's location message type, in-process.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * A location message (the app only tests for this class; the stand-in chat screen sends none):
 * latitude, longitude and the place's name.
 */
@MessageTag(value = "location", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    private double lat;
    private double lng;
    private String poi;

    public LocationMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        lat = json.optDouble("latitude");
        lng = json.optDouble("longitude");
        poi = json.optString("poi");
        Json.readCommon(json, this);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        Json.put(json, "latitude", lat);
        Json.put(json, "longitude", lng);
        Json.put(json, "poi", poi);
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

/*
 * Custom IM message type bound to the "changeFriRelationMsg" tag whose payload is one content
 * string. Received bytes are read as UTF-8 JSON and a "content" key, when present, overrides the
 * default, while encode returns zero bytes. Parcel transport writes and reads that same string,
 * with CREATOR rebuilding instances.
 */
package com.daldarix.schooloa.center_unit.imlib;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "changeFriRelationMsg", flag = 0)
public class ChangeFriRelationMsg extends MessageContent {

    public ChangeFriRelationMsg(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject object = new JSONObject(jsonStr);

            // Without a "content" key, or on a JSON error below, content keeps the field default
            // "changeFriRelationMsg", which is assigned before this constructor body runs.
            if (object.has("content")) {
                content = object.optString("content");
            }

        } catch (JSONException e) {
        }

    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    private String content="changeFriRelationMsg";

    public String getContent() { return content;}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);

    }

    public static final Creator<ChangeFriRelationMsg> CREATOR = new Creator<ChangeFriRelationMsg>() {
        @Override
        public ChangeFriRelationMsg createFromParcel(Parcel source) {
            return new ChangeFriRelationMsg(source);
        }

        @Override
        public ChangeFriRelationMsg[] newArray(int size) {
            return new ChangeFriRelationMsg[size];
        }
    };

    public ChangeFriRelationMsg(Parcel in) {
        // Mirrors writeToParcel, which writes only content.
        content =ParcelUtils.readFromParcel(in);

    }
}

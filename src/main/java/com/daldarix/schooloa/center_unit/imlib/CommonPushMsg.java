/*
 * Custom IM message type mapped to the "commonPushMsg" tag with a single content string. Its byte
 * constructor parses UTF-8 JSON and takes the "content" key if present, while encode yields an
 * empty array. writeToParcel and the Parcel constructor, reached via CREATOR, carry the string
 * between Parcels.
 */
package com.daldarix.schooloa.center_unit.imlib;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "commonPushMsg", flag = 0)
public class CommonPushMsg extends MessageContent{


    public CommonPushMsg(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            Log.i("", "AddFriendMessage: ");
        } catch (UnsupportedEncodingException e1) {
        }

        // A parse failure is caught and ignored, leaving content at its initializer value
        // "addFriMsg", which is set before this body runs.
        try {
            JSONObject object = new JSONObject(jsonStr);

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

    private String content="addFriMsg";

    public String getContent() { return content;}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only content is written, so the Parcel constructor reads exactly one string back.
        ParcelUtils.writeToParcel(dest, content);

    }

    public static final Creator<CommonPushMsg> CREATOR = new Creator<CommonPushMsg>() {
        @Override
        public CommonPushMsg createFromParcel(Parcel source) {
            return new CommonPushMsg(source);
        }

        @Override
        public CommonPushMsg[] newArray(int size) {
            return new CommonPushMsg[size];
        }
    };

    public CommonPushMsg(Parcel in) {
        content =ParcelUtils.readFromParcel(in);

    }
}

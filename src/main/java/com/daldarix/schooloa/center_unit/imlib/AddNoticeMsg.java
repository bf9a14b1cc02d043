/*
 * Custom IM message type registered under the "addNoticeMsg" tag, carrying a single content
 * string. The byte-array constructor decodes UTF-8 JSON and copies its "content" key, while encode
 * emits an empty payload. Across Parcels the string is written by writeToParcel and restored
 * through CREATOR and the Parcel constructor.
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

@MessageTag(value = "addNoticeMsg", flag = 0)
public class AddNoticeMsg extends MessageContent{


    public AddNoticeMsg(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            Log.i("", "AddFriendMessage: ");
        } catch (UnsupportedEncodingException e1) {
        }

        // Any JSON error is swallowed, so content keeps its field default; Java runs that
        // initializer before this body even though the field is declared below.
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
        ParcelUtils.writeToParcel(dest, content);

    }

    public static final Creator<AddNoticeMsg> CREATOR = new Creator<AddNoticeMsg>() {
        @Override
        public AddNoticeMsg createFromParcel(Parcel source) {
            return new AddNoticeMsg(source);
        }

        @Override
        public AddNoticeMsg[] newArray(int size) {
            return new AddNoticeMsg[size];
        }
    };

    public AddNoticeMsg(Parcel in) {
        // Reads back the one string writeToParcel wrote, so the two must stay in step.
        content =ParcelUtils.readFromParcel(in);

    }
}

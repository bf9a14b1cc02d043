/*
 * Custom IM message type registered as "addSchNoticeMsg" that holds just a content string. The
 * byte constructor turns incoming data into UTF-8 JSON and takes "content" when present, while
 * encode returns an empty array. writeToParcel stores the string, and CREATOR hands Parcels to the
 * matching constructor to restore it.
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

@MessageTag(value = "addSchNoticeMsg", flag = 0)
public class SchoolNoticeMessage extends MessageContent{


    public SchoolNoticeMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            Log.i("", "AddFriendMessage: ");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject object = new JSONObject(jsonStr);

            // When the key is missing or JSON parsing fails, content stays at the default
            // "addFriMsg" from its initializer, which runs before this constructor body.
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

    public static final Creator<SchoolNoticeMessage> CREATOR = new Creator<SchoolNoticeMessage>() {
        @Override
        public SchoolNoticeMessage createFromParcel(Parcel source) {
            return new SchoolNoticeMessage(source);
        }

        @Override
        public SchoolNoticeMessage[] newArray(int size) {
            return new SchoolNoticeMessage[size];
        }
    };

    public SchoolNoticeMessage(Parcel in) {
        // Restores the single string writeToParcel put in the Parcel.
        content =ParcelUtils.readFromParcel(in);

    }
}

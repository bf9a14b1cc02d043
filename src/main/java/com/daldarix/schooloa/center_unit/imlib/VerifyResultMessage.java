/*
 * Custom IM message type bound to the "processHandleMsg" tag, carrying one content string. Its
 * byte constructor decodes UTF-8 JSON and keeps the "content" key if present, and encode sends an
 * empty byte array. The string also passes through Parcels by writeToParcel, with CREATOR and the
 * Parcel constructor rebuilding it.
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

/*
* 添加好友时，验证信息被接收方处理以后
* */

@MessageTag(value = "processHandleMsg", flag = 0)
public class VerifyResultMessage extends MessageContent {


    public VerifyResultMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
            Log.i("", "AddFriendMessage: ");
        } catch (UnsupportedEncodingException e1) {
        }

        // Errors are swallowed: invalid JSON leaves content at its initializer default
        // "addFriMsg", which Java assigns before this constructor body runs.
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

    public static final Creator<VerifyResultMessage> CREATOR = new Creator<VerifyResultMessage>() {
        @Override
        public VerifyResultMessage createFromParcel(Parcel source) {
            return new VerifyResultMessage(source);
        }

        @Override
        public VerifyResultMessage[] newArray(int size) {
            return new VerifyResultMessage[size];
        }
    };

    public VerifyResultMessage(Parcel in) {
        // Reads the one string written by writeToParcel, so both sides must keep matching.
        content =ParcelUtils.readFromParcel(in);

    }
}

/*
 * Custom Rong message content tagged "VoteMsg" that carries one content string plus optional
 * sender and mention info. These values travel two ways. encode writes them as UTF-8 JSON and the
 * byte-array constructor reads them back. writeToParcel writes them to a Parcel and CREATOR
 * rebuilds them through the Parcel constructor. Both pairs must agree on key names and on field
 * order.
 */
package com.daldarix.schooloa.center_unit.imlib.custom_message;

import android.os.Parcel;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "VoteMsg", flag = 3)
public class VoteMessage extends MessageContent {
    private String content = "";

    public VoteMessage(String content) {
        this.content = content;
    }

    public VoteMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            // Malformed JSON is swallowed here. Any field parsed before the failure keeps its
            // value, and content otherwise stays the empty string it was initialised to.
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Each key is optional, so the check avoids overwriting content with a default when
            // the key is absent.
            if (jsonObj.has("content"))
                content = jsonObj.optString("content");

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));

        } catch (JSONException e) {

        }

    }


    public VoteMessage(Parcel in) {
        // The read order must match writeToParcel exactly: content, then user info, then mentioned
        // info.
        content = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }

    public static final Creator<VoteMessage> CREATOR = new Creator<VoteMessage>() {

        @Override
        public VoteMessage createFromParcel(Parcel source) {
            return new VoteMessage(source);
        }

        @Override
        public VoteMessage[] newArray(int size) {
            return new VoteMessage[size];
        }
    };

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("content", content);
            // user and mentionedInfo are written only when present, which matches the has() checks
            // in the byte-array constructor.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if (getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());


        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only when UTF-8 encoding fails, so callers can receive null.
        return null;

    }

    public String getContent() {
        return content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

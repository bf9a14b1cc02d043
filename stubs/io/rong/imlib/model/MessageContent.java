// Stands in for RongCloud IMLib's MessageContent base class, in-process.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a message. A subclass carries @MessageTag, encodes itself to JSON bytes in encode()
 * and decodes them in a (byte[]) constructor; the in-process server copies a message to each
 * recipient that way. The attached sender info and mentions travel inside the JSON under the keys
 * the subclass chooses, using the helpers below.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    /** The attached user info as {"id", "name", "portrait"}, or null when none is attached. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null)
            return null;
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null)
                json.put("portrait", userInfo.getPortraitUri().toString());
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /** The mentions as {"userIdList": [...]}, or null when the message mentions nobody. */
    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null)
            return null;
        JSONObject json = new JSONObject();
        try {
            json.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        String id = json.optString("id");
        if (TextUtils.isEmpty(id))
            return null;
        return new UserInfo(id, json.optString("name"), json.has("portrait") ? Uri.parse(json.optString("portrait")) : null);
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject json) {
        JSONArray ids = json.optJSONArray("userIdList");
        List<String> list = new ArrayList<>();
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++)
                list.add(ids.optString(i));
        }
        return new MentionedInfo(list);
    }
}

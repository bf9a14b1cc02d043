// Part of the stand-in for RongCloud IMLib's built-in message types, in-process: their JSON codec.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** JSON helpers shared by the built-in message classes (encode() and the byte[] constructors). */
final class Json {
    private Json() {
    }

    static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Puts the content's attached user and mentions, then returns the object's UTF-8 bytes. */
    static byte[] finish(JSONObject json, MessageContent content) {
        try {
            json.putOpt("user", content.getJSONUserInfo());
            json.putOpt("mentionedInfo", content.getJsonMentionInfo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Reads back what finish() put. */
    static void readCommon(JSONObject json, MessageContent content) {
        JSONObject user = json.optJSONObject("user");
        if (user != null)
            content.setUserInfo(content.parseJsonToUserInfo(user));
        JSONObject mention = json.optJSONObject("mentionedInfo");
        if (mention != null)
            content.setMentionedInfo(content.parseJsonToMentionInfo(mention));
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

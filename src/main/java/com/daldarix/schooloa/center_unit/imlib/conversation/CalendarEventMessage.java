/*
 * Wraps the string carried by a custom chat message tagged 'calendarNotifyMsg'. The byte-array
 * constructor fills it from the 'content' key of a UTF-8 JSON payload. writeToParcel and the
 * Parcel constructor write and read exactly that one string, so any added field must be handled in
 * both, in the same order.
 */
package com.daldarix.schooloa.center_unit.imlib.conversation;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "calendarNotifyMsg",flag =  0)
public class CalendarEventMessage extends MessageContent {

    public final static Parcelable.Creator<CalendarEventMessage> CREATOR = new Parcelable.Creator<CalendarEventMessage>() {

        @Override
        public CalendarEventMessage createFromParcel(Parcel source) {
            return new CalendarEventMessage(source);
        }

        @Override
        public CalendarEventMessage[] newArray(int size) {
            return new CalendarEventMessage[size];
        }
    };

    public CalendarEventMessage(Parcel in){
        content=ParcelUtils.readFromParcel(in);
    }

    public CalendarEventMessage(byte[] data){
        String jsonStr=null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch below is not
            // expected to run.
            jsonStr=new String(data,"UTF-8");
            Log.i("","AddFriendMessage: ");
        } catch (UnsupportedEncodingException e) {

        }
        try {
            JSONObject jsonObj=new JSONObject(jsonStr);
            // When the key is absent, content keeps 'calendarNotifyMsg' from its field
            // initializer, which runs before this constructor body.
            if(jsonObj.has("content")){
                content=jsonObj.optString("content");
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
          ParcelUtils.writeToParcel(dest,content);
    }

    private String content="calendarNotifyMsg";

    public String getContent() {
        return content;
    }
}

/*
 * Holds one string for a custom chat message tagged 'addFriMsg'. Incoming bytes are parsed as
 * UTF-8 JSON by the byte-array constructor. The Parcel constructor and writeToParcel move that
 * same single string through a Parcel, so the two must stay in step.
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

@MessageTag(value = "addFriMsg",flag =  0)
public class AddFriendMessage extends MessageContent {

    /**
     * Android finds this public static CREATOR field by name when it rebuilds the object from a
     * Parcel.
     */
    public final static Parcelable.Creator<AddFriendMessage> CREATOR = new Parcelable.Creator<AddFriendMessage>() {

        @Override
        public AddFriendMessage createFromParcel(Parcel source) {
            return new AddFriendMessage(source);
        }

        @Override
        public AddFriendMessage[] newArray(int size) {
            return new AddFriendMessage[size];
        }
    };

    public AddFriendMessage(Parcel in){
        content=ParcelUtils.readFromParcel(in);
    }

    public AddFriendMessage(byte[] data){
        String jsonStr=null;
        try {
            jsonStr=new String(data,"UTF-8");
            Log.i("","AddFriendMessage: ");
        } catch (UnsupportedEncodingException e) {

        }
        // Any JSON error is swallowed, so a missing 'content' key or a bad payload keeps the
        // field's initial value, which is assigned before this constructor body runs.
        try {
            JSONObject jsonObj=new JSONObject(jsonStr);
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

    private String content="addFriMsg";

    public String getContent() {
        return content;
    }
}

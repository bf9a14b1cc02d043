/*
 * Models a custom chat message tagged 'changePassWordMsg' whose only data is one content string.
 * Decoding turns raw bytes into UTF-8 text, then into a JSONObject, then into that field. Copying
 * between components goes through CREATOR, which calls the Parcel constructor, paired with
 * writeToParcel.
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

@MessageTag(value = "changePassWordMsg",flag =  0)
public class ChangePasswordMessage extends MessageContent {

    public final static Parcelable.Creator<ChangePasswordMessage> CREATOR = new Parcelable.Creator<ChangePasswordMessage>() {

        @Override
        public ChangePasswordMessage createFromParcel(Parcel source) {
            return new ChangePasswordMessage(source);
        }

        @Override
        public ChangePasswordMessage[] newArray(int size) {
            return new ChangePasswordMessage[size];
        }
    };

    /**
     * Reads back the one string that writeToParcel wrote; both sides must agree on the order and
     * the count of values.
     */
    public ChangePasswordMessage(Parcel in){
        content=ParcelUtils.readFromParcel(in);
    }

    public ChangePasswordMessage(byte[] data){
        String jsonStr=null;
        try {
            jsonStr=new String(data,"UTF-8");
            Log.i("","AddFriendMessage: ");
        } catch (UnsupportedEncodingException e) {

        }
        try {
            // Both exceptions are discarded, so for a payload like {"other":1} content stays
            // 'changePassWordMsg'.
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

    private String content="changePassWordMsg";

    public String getContent() {
        return content;
    }
}

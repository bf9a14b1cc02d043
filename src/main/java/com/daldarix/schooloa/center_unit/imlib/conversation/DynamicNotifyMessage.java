/*
 * Represents a custom chat message tagged 'dynamicNotifyMsg' that carries one content string. The
 * byte-array constructor takes that string from the 'content' key of UTF-8 JSON. writeToParcel and
 * the Parcel constructor carry that same string, and nothing else, across a Parcel.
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

@MessageTag(value = "dynamicNotifyMsg",flag =  0)
public class DynamicNotifyMessage extends MessageContent {

    public final static Parcelable.Creator<DynamicNotifyMessage> CREATOR = new Parcelable.Creator<DynamicNotifyMessage>() {

        @Override
        public DynamicNotifyMessage createFromParcel(Parcel source) {
            return new DynamicNotifyMessage(source);
        }

        @Override
        public DynamicNotifyMessage[] newArray(int size) {
            return new DynamicNotifyMessage[size];
        }
    };

    public DynamicNotifyMessage(Parcel in){
        content=ParcelUtils.readFromParcel(in);
    }

    /**
     * A payload whose JSON has no 'content' key, or that fails to parse, yields an object holding
     * the field's initial value, since that initializer runs before this body.
     */
    public DynamicNotifyMessage(byte[] data){
        String jsonStr=null;
        try {
            jsonStr=new String(data,"UTF-8");
            Log.i("","DynamicNotifyMessage: ");
        } catch (UnsupportedEncodingException e) {

        }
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
          // Writes only content; the Parcel constructor reads it back first and alone.
          ParcelUtils.writeToParcel(dest,content);
    }

    private String content="addFriMsg";

    public String getContent() {
        return content;
    }
}

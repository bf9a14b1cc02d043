// Stands in for RongCloud IMLib's image message type, in-process.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/**
 * An image message: thumbnail and local uri on the sender's side, and the remote uri the upload
 * gave (the in-process IM's own storage is the local file itself, so without an app uploader the
 * remote uri is the local uri).
 */
@MessageTag(value = "image", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumbUri;
    private Uri localUri;
    private Uri remoteUri;

    private ImageMessage(Uri thumbUri, Uri localUri) {
        this.thumbUri = thumbUri;
        this.localUri = localUri;
    }

    public ImageMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        thumbUri = uri(json, "thumbUri");
        localUri = uri(json, "localUri");
        remoteUri = uri(json, "imageUri");
        Json.readCommon(json, this);
    }

    static Uri uri(JSONObject json, String key) {
        return json.has(key) ? Uri.parse(json.optString(key)) : null;
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        return new ImageMessage(thumbUri, localUri);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        Json.put(json, "thumbUri", thumbUri == null ? null : thumbUri.toString());
        Json.put(json, "localUri", localUri == null ? null : localUri.toString());
        Json.put(json, "imageUri", remoteUri == null ? null : remoteUri.toString());
        return Json.finish(json, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}

// Stands in for RongCloud IMLib's file message type, in-process.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

import java.io.File;

/**
 * A file message: name, size and type of a local file, its local uri, and the media url the
 * upload gave (without an app uploader, the local uri itself).
 */
@MessageTag(value = "file", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {
    private String name;
    private long size;
    private String type;
    private Uri localPath;
    private Uri mediaUrl;

    private FileMessage() {
    }

    public FileMessage(byte[] data) {
        JSONObject json = Json.parse(data);
        name = json.optString("name");
        size = json.optLong("size");
        type = json.optString("type");
        localPath = ImageMessage.uri(json, "localPath");
        mediaUrl = ImageMessage.uri(json, "fileUrl");
        Json.readCommon(json, this);
    }

    /** A message for the file the uri names, or null when that is no readable file. */
    public static FileMessage obtain(Uri localUri) {
        if (localUri == null || localUri.getPath() == null)
            return null;
        File file = new File(localUri.getPath());
        if (!file.isFile() || !file.canRead())
            return null;
        FileMessage message = new FileMessage();
        message.name = file.getName();
        message.size = file.length();
        message.localPath = localUri;
        return message;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public Uri getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(Uri mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        Json.put(json, "name", name);
        Json.put(json, "size", size);
        Json.put(json, "type", type);
        Json.put(json, "localPath", localPath == null ? null : localPath.toString());
        Json.put(json, "fileUrl", mediaUrl == null ? null : mediaUrl.toString());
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

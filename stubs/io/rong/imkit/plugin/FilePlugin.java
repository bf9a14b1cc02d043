// Stands in for RongCloud IMKit's file plugin, in-process.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.FileManagerActivity;
import io.rong.imkit.model.FileInfo;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;
import java.util.Set;

/** Picks files in FileManagerActivity and sends each as a FileMessage. */
public class FilePlugin implements IPluginModule {
    private static final int REQUEST_FILE = 100;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        // No icon in this stub, unlike the kit's own file plugin, which supplies a drawable for
        // the plugin row.
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        extension.startActivityForPluginResult(new Intent(currentFragment.getContext(), FileManagerActivity.class), REQUEST_FILE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || resultCode != Activity.RESULT_OK || data == null)
            return;
        @SuppressWarnings("unchecked")
        Set<FileInfo> files = (Set<FileInfo>) data.getSerializableExtra(FileManagerActivity.EXTRA_SELECTED_FILES);
        for (FileInfo info : files) {
            FileMessage file = FileMessage.obtain(Uri.fromFile(new File(info.getFilePath())));
            if (file != null) {
                file.setType(info.getSuffix());
                RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, file), null, null,
                        (IRongCallback.ISendMediaMessageCallback) null);
            }
        }
    }
}

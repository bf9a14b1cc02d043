/*
 * Adds a file button to the chat panel that lets the user pick files and sends each one as a file
 * message to the current conversation. onClick saves the conversation type and target id in
 * fields, checks storage permissions and opens the file picker under request code 100.
 * onActivityResult then reads those fields, so it depends on onClick having run first. For groups,
 * the code supplies its own uploader, which calls Apis.ApiClient.uploadFile and reports progress
 * and the resulting URL back to the SDK.
 */
package com.daldarix.schooloa.center_unit.imlib.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.FileManagerActivity;
import io.rong.imkit.model.FileInfo;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.util.HashSet;
import java.util.Iterator;

public class FilePlugin implements IPluginModule {

    /**
     * Set on each click and read when the picker returns; a later click in another conversation
     * replaces them.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ic_files_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.rc_plugins_files);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        // The picker opens only when this call returns true; otherwise this click launches
        // nothing.
        if (PermissionCheckUtil.requestPermissions(currentFragment, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
            extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), FileManagerActivity.class), 100, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Iterator iterator;

        // resultCode is not checked; any non-null result for code 100 is treated as a selection.
        if (requestCode == 100 && data != null) {
            // The picker returns a HashSet of FileInfo, whose iteration order is unspecified, so
            // the files may be sent in any order.
            iterator = ((HashSet) data.getSerializableExtra("sendSelectedFiles")).iterator();
            if (conversationType != Conversation.ConversationType.GROUP) {
                while (iterator.hasNext()) {
                    final FileInfo fileInfo = (FileInfo) iterator.next();
                    final Uri uri=  Uri.parse("file://" + fileInfo.getFilePath());
                    // Files for which obtain returns null are skipped without notice.
                    FileMessage file = FileMessage.obtain(uri);
                    if (file != null) {
                        file.setType(fileInfo.getSuffix());
                        Message fileMessage = Message.obtain(targetId, conversationType, file);
                        // The cast to ISendMediaMessageCallback selects which sendMediaMessage
                        // overload the null argument binds to.
                        RongIM.getInstance().sendMediaMessage(fileMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
                    }
                }
            } else {
                while (iterator.hasNext()) {
                    FileInfo fileInfo = (FileInfo) iterator.next();
                    final Uri uri =  Uri.parse("file://" + fileInfo.getFilePath());
                    FileMessage file = FileMessage.obtain(uri);
                    if (file != null) {
                        file.setType(fileInfo.getSuffix());
                        Message fileMessage = Message.obtain(targetId, conversationType, file);
                        // group files are uploaded through the app's own API
                        RongIM.getInstance().sendMediaMessage(fileMessage, null, null, new IRongCallback.ISendMediaMessageCallbackWithUploader() {
                            @Override
                            public void onAttached(Message message, IRongCallback.MediaMessageUploader uploader) {
                                // Builds the remote file name from the local path, the
                                // conversation type, the constant 0 and the current user's ID, so
                                // a logged-in session with user data is required here.
                                final String path=   LoadPictureUtil.getChatFileName(uri.getPath(),message.getConversationType(),0, UserSession.getInstance().getUserInfo().getUser().getUserID());
                                // Uploads from the original file path; the callbacks below relay
                                // the outcome to the SDK's uploader.
                                Apis.ApiClient.uploadFile(fileInfo.getFilePath(),path, new Apis.ApiClient.SingleUploadCallback() {
                                    @Override
                                    public void onProgress(int progress) {
                                        Log.i("","" +progress);
                                        // Forwards each progress value to the SDK uploader.
                                        uploader.update(progress);
                                    }

                                    @Override
                                    public void onSuccess(String url) {
                                        // Hands the URL returned by the upload to the uploader,
                                        // which completes the SDK send with it.
                                        uploader.success(Uri.parse(url));
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        // Marks the upload as failed in the SDK; the error text is
                                        // not used.
                                        uploader.error();
                                    }
                                });

                            }

                            // The send callbacks are left empty, so outcomes surface only through
                            // the uploader calls above.
                            @Override
                            public void onCanceled(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {

                            }

                            @Override
                            public void onProgress(Message message, int i) {

                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }
            }
        }

    }


}

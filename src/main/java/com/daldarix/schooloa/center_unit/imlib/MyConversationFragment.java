/*
 * Conversation screen that changes how picked images are sent in group chats. Non-group
 * conversations use the SDK's own image handling; for groups each picked Uri becomes an image
 * message sent through RongIM. When the SDK calls onAttached, the file is uploaded with
 * Apis.ApiClient, and its progress, resulting URL or failure is passed back to the SDK's upload
 * listener.
 */
package com.daldarix.schooloa.center_unit.imlib;

import android.net.Uri;

import com.daldarix.schooloa.Apis;
import com.daldarix.schooloa.MainApplication;
import com.daldarix.schooloa.manager.UserSession;
import com.daldarix.schooloa.utils.AndroidUtil;
import com.daldarix.schooloa.utils.LoadPictureUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.List;

public class MyConversationFragment extends ConversationFragment{
    @Override
    public void onImageResult(List<Uri> pictureUrls, boolean origin) {
        if (getConversationType() != Conversation.ConversationType.GROUP) {
            super.onImageResult(pictureUrls, origin);
            return;
        }
        // Group images are uploaded to the app's own server instead of the SDK's default storage
        for (final Uri uri : pictureUrls) {
            // The file path is resolved up front and captured for the upload callback below.
            final String path = AndroidUtil.getPathByUri(MainApplication.appContext, uri);
            ImageMessage content = ImageMessage.obtain(uri, uri);
            Message sendMessage = Message.obtain(getTargetId(), getConversationType(), content);
            // Each image is sent separately, and the loop starts every send without waiting for
            // earlier uploads to finish.
            RongIM.getInstance().sendImageMessage(sendMessage, null, null, new RongIMClient.SendImageMessageWithUploadListenerCallback() {


                @Override
                public void onProgress(Message message, int progress) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode code) {

                }

                @Override
                public void onAttached(Message message, final RongIMClient.UploadImageStatusListener listener) {
                    // The remote file name is built from the local path, the conversation type and
                    // the current user's ID.
                    String remoteName = LoadPictureUtil.getChatFileName(path, getConversationType(), 1, UserSession.getInstance().getUserInfo().getUser().getUserID());
                    Apis.ApiClient.uploadFile(path, remoteName, new Apis.ApiClient.SingleUploadCallback() {
                        @Override
                        public void onProgress(int percent) {
                            listener.update(percent);
                        }

                        @Override
                        public void onSuccess(String url) {
                            // The SDK receives the uploaded file's URL as a Uri so it can finish
                            // sending the message.
                            listener.success(Uri.parse(url));
                        }

                        @Override
                        public void onFailure(String err) {
                            listener.error();
                        }

                    });
                }
            });
        }
    }
}

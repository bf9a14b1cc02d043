// Stands in for RongCloud IMLib's send callback types, in-process.
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Message;

/** Callbacks of RongIM's send calls; all are called on the main thread. */
public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message is stored in the sender's conversation (id given, status SENDING). */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    /** A media send whose file the in-process IM "uploads" itself (the remote url is the local uri). */
    interface ISendMediaMessageCallback extends ISendMessageCallback {
        void onProgress(Message message, int progress);

        void onCanceled(Message message);
    }

    /** A media send whose file the app uploads: it reports through the uploader it is handed. */
    interface ISendMediaMessageCallbackWithUploader {
        void onAttached(Message message, MediaMessageUploader uploader);

        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);

        void onCanceled(Message message);
    }

    /**
     * Handed to the app in onAttached: update(percent) reports progress, success(url) sets the
     * message's media url and sends it, error() marks it failed. Callable from any thread.
     */
    class MediaMessageUploader {
        private final ImServer.Upload upload;

        public MediaMessageUploader(ImServer.Upload upload) {
            this.upload = upload;
        }

        public void update(int progress) {
            upload.update(progress);
        }

        public void success(Uri remoteUrl) {
            upload.success(remoteUrl);
        }

        public void error() {
            upload.error();
        }
    }
}

package com.galmeto.meshow.http.upload;

import android.app.ProgressDialog;

import com.galmeto.meshow.struct.PhotoInfo;
import com.galmeto.meshow.util.MessageListener;
import com.galmeto.meshow.util.ServerMessage;

/**
 * A picture file to upload (type 0 avatar, 2 album photo, 3 dynamic image). When it ends, its listener gets
 * ServerMessage 204 (rc, type, obj = this task) on the main thread; getUploadResult() holds the photo the server made.
 */
public final class ImageUploadTask implements Runnable {
    final String path;
    private final int uploadType;
    private MessageListener listener;
    ProgressDialog progressDialog;
    PhotoInfo uploadResult;
    int rc;

    public ImageUploadTask(String path, int uploadType) {
        this.path = path;
        this.uploadType = uploadType;
    }

    public final void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog's progress follows the bytes sent, 0..100.
     */
    public final void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public final int getUploadType() {
        return this.uploadType;
    }

    public final PhotoInfo getUploadResult() {
        return this.uploadResult;
    }

    @Override
    public final void run() {
        if (this.listener != null) {
            this.listener.onMessage(new ServerMessage(204, this.rc, this.uploadType, null, null, this));
        }
    }
}

/*
 * Asks the system media scanner to index the file whose path arrives as the message object, so
 * that a saved file becomes visible to other apps.
 */
package com.galmeto.meshow.imageviewer;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Message;

final class MediaScanHandler extends Handler {
    final PhotoViewer viewer;

    MediaScanHandler(PhotoViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Overriding dispatchMessage means every message triggers a scan, whatever its what code, and
     * handleMessage and callbacks are never reached.
     */
    @Override
    public final void dispatchMessage(Message message) {
        // The viewer serves as the Context; the two nulls mean no MIME type is given and no
        // completion callback is wanted.
        MediaScannerConnection.scanFile(this.viewer,
                new String[]{message.obj.toString()},
                null,
                null);
    }
}

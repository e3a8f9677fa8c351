/*
 * Handler that AsyncTaskQueue's worker posts to after each finished task; for a non-null obj it
 * calls onTaskDone on the handler's thread, printing any exception instead of throwing it.
 */
package com.galmeto.meshow.util;

import android.os.Handler;
import android.os.Message;

final class TaskQueueHandler
        extends Handler {
    final AsyncTaskQueue queue;

    TaskQueueHandler(AsyncTaskQueue queue) {
        this.queue = queue;
    }


    public final void handleMessage(Message message) {
        if (message.obj != null)
            try {
                this.queue.onTaskDone();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}

/*
 * One shared queue. init creates it once and enqueue records the URL and queues the task. The
 * worker then downloads, clears the URL, may post the error text, and dispatches the result.
 */
package com.galmeto.meshow.http.download;

import android.os.Handler;
import android.os.Looper;

import com.galmeto.meshow.util.AppUtils;
import com.galmeto.meshow.util.AsyncTaskQueue;
import com.galmeto.meshow.util.MessageDispatcher;
import com.galmeto.meshow.util.ServerMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fetches DownloadTasks one at a time off the UI thread; each result is dispatched as
 * ServerMessage 202 (rc of AppUtils.downloadFile, url, local path, the task).
 */
public final class DownloadManager extends AsyncTaskQueue<DownloadTask> {
    private static DownloadManager instance;
    // URLs queued or running, one entry per task.
    private final List<String> urls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Call on a Looper thread (AppBootstrap.init does).
     */
    public static void init() {
        // Not synchronized, so it must be called once from the startup thread. getInstance returns
        // null until then.
        if (instance == null) {
            instance = new DownloadManager();
        }
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    public final void enqueue(DownloadTask task) {
        // The URL is recorded before the task is queued, so isDownloading is true at once, even
        // while the task is still waiting.
        urls.add(task.getUrl());
        addTask(task);
    }

    public final boolean isDownloading(String url) {
        // If the same URL is queued twice, each finished task removes one entry, so this stays
        // true until both are done.
        return urls.contains(url);
    }

    @Override
    public final void processTask(DownloadTask task) {
        // A rc of 0 is success; any other value is the failure code that DownloadTask turns into
        // text.
        task.rc = AppUtils.downloadFile(task.getUrl(), task.localPath);
        // Removed before the message goes out, so a listener sees the download as finished.
        urls.remove(task.getUrl());
        if (task.rc != 0 && task.textView != null) {
            // on the main queue ahead of the 202, so a listener's own failure text (reload link) comes last
            new Handler(Looper.getMainLooper()).post(task);
        }
        MessageDispatcher.getInstance().dispatch(new ServerMessage(202, task.rc, 0, task.getUrl(), task.localPath, task));
    }

    @Override
    public final void onTaskDone() {
    }
}

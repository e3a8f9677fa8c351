/*
 * DownloadManager sets rc after the fetch. On a failure with a view attached, it posts this task
 * to the main thread, where run shows the mapped message.
 */
package com.galmeto.meshow.http.download;

import android.content.Context;
import android.widget.TextView;

import com.galmeto.meshow.http.ErrorCodeMapper;

/**
 * One file to fetch: the URL and the local path it is written to; an attached text view shows the error of a failed fetch.
 */
public final class DownloadTask implements Runnable {
    private final String url;
    final String localPath;
    TextView textView;
    private Context context;
    /**
     * Result of AppUtils.downloadFile, written on the queue's worker thread before the task is
     * posted or dispatched.
     */
    int rc;

    public DownloadTask(String url, String localPath) {
        this.url = url;
        this.localPath = localPath;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Call this before enqueueing, since the manager checks textView after the fetch. context is
     * used only to resolve the string resource.
     */
    public final void attach(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    /**
     * Posted to the attached view after a failed download.
     */
    @Override
    public final void run() {
        this.textView.setText(this.context.getString(ErrorCodeMapper.getErrorResId(this.rc)));
    }
}

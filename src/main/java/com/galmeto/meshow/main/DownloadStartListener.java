/*
 * Hands every WebView download to whichever app views its URL, by starting an ACTION_VIEW intent
 * from the ActionWebview activity.
 */
package com.galmeto.meshow.main;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {
    final ActionWebview webview;

    DownloadStartListener(ActionWebview webview) {
        this.webview = webview;
    }

    /**
     * The user agent, content disposition, MIME type and length are ignored; only the URL is used.
     */
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long l) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        webview.startActivity(intent);
    }
}

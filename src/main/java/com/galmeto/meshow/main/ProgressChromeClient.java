/*
 * Copies page load progress into ActionWebview's progress bar and toggles its loading indicator.
 */
package com.galmeto.meshow.main;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galmeto.meshow.util.Logger;

final class ProgressChromeClient extends WebChromeClient {
    final ActionWebview webview;

    ProgressChromeClient(ActionWebview webview) {
        this.webview = webview;
    }

    public final void onProgressChanged(WebView view, int progress) {
        Logger.info(ActionWebview.TAG, "onProgressChanged->" + progress);
        if (webview.progressBar != null) {
            webview.progressBar.setProgress(progress);
            webview.progressBar.invalidate();
        }
        // From 74 onward the loading overlay is hidden; lower values show it again, so each new
        // load brings it back.
        if (progress >= 74) {
            ActionWebview.hideLoading(webview);
        } else {
            ActionWebview.showLoading(webview);
        }
        super.onProgressChanged(view, progress);
    }

    /**
     * Requests to show a custom view are ignored, and the callback is not invoked.
     */
    public final void onShowCustomView(View view, CustomViewCallback callback) {
    }

}

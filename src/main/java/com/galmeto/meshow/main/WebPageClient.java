/*
 * Routes page loads in ActionWebview. A page start at one payment address opens a native payment
 * screen, other URLs go to openRoomUrl first, and load errors swap the WebView for a network error
 * view.
 */
package com.galmeto.meshow.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galmeto.meshow.util.Logger;

final class WebPageClient extends WebViewClient {
    final ActionWebview webview;

    WebPageClient(ActionWebview webview) {
        this.webview = webview;
    }

    public final void onPageStarted(WebView view, String s, Bitmap bitmap) {
        Logger.info(ActionWebview.TAG, "onPageStarted...");
        // The payment activity is loaded by class name. If the class is missing, the method
        // returns before openRoomUrl and the superclass call.
        if ("http://www.payment.example/Pay/Index".equals(s)) {
            try {
                Intent intent = new Intent(webview, Class.forName("com.galmeto.meshow.fillmoney.PaymentMethods"));
                webview.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return;
            }
        }
        webview.openRoomUrl(s);
        super.onPageStarted(view, s, bitmap);
    }

    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.info(ActionWebview.TAG, "onreceiveerror");
        webview.webView.setVisibility(View.GONE);
        webview.findViewById(R.id.net_error).setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Returning true means the WebView never follows a link by itself. URLs that openRoomUrl does
     * not take are loaded explicitly, and a title still showing the loading text becomes the
     * failure text.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String s) {
        Logger.info(ActionWebview.TAG, "shouldOverrideUrlLoading...");
        if (!webview.openRoomUrl(s)) {
            view.loadUrl(s);
            if (webview.title.equals(webview.getString(R.string.kk_loading))) {
                webview.titleView.setText(R.string.kk_loading_failure);
            }
        }
        return true;
    }

}

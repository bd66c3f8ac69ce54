/*
 * Runnable that loads a given string as a URL in a DoubleListActivity's WebView. It reads
 * owner.webView when it runs and does nothing if that field is null.
 */
package com.yy.sec.yyprivacysdk.ui;

import android.webkit.WebView;

class DoubleListLoadUrlRunnable implements Runnable {

    final DoubleListActivity owner;
    final String javascript;

    public DoubleListLoadUrlRunnable(DoubleListActivity owner, String javascript) {
        this.owner = owner;
        this.javascript = javascript;
    }

    @Override
    public void run() {
        WebView webView = owner.webView;
        if (webView == null) {
            return;
        }
        webView.loadUrl(javascript);
    }
}

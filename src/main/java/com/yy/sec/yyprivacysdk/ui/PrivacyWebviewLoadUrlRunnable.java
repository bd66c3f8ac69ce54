/*
 * Runnable that loads a given string as a URL in a PrivacyWebview's WebView, and skips the call
 * once release() has set that field to null.
 */
package com.yy.sec.yyprivacysdk.ui;

class PrivacyWebviewLoadUrlRunnable implements Runnable {

    final PrivacyWebview owner;
    final String javascript;

    public PrivacyWebviewLoadUrlRunnable(PrivacyWebview owner, String javascript) {
        this.owner = owner;
        this.javascript = javascript;
    }

    @Override
    public void run() {
        if (owner.webView == null) {
            return;
        }
        owner.webView.loadUrl(javascript);
    }
}

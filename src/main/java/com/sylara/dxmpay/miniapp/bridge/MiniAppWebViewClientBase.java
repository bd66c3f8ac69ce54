package com.sylara.dxmpay.miniapp.bridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import message.BridgeMessage.BridgeMessageItem;

/**
 * The mini-app's WebViewClient base: bridge URLs (dxmminiapp://) go to the JS bridge instead of
 * loading, and once a page has loaded, the messages queued while it loaded are sent to it.
 */
public class MiniAppWebViewClientBase extends WebViewClient {
    protected final BridgeWebView webView;

    public MiniAppWebViewClientBase(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (DefaultJsHandler.dispatchUrl(webView, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        List<BridgeMessageItem> queued = webView.getStartupMessage();
        if (queued != null) {
            webView.setStartupMessage(null);
            for (BridgeMessageItem message : queued) {
                webView.dispatchToJs(message);
            }
        }
    }
}

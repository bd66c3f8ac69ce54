package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvabex.sspsdk.component.webview.QyWebViewPanel;

/**
 * Page navigation of a landing page: links to other apps are handled by the panel, certificate
 * errors ask the user first (when chooseDialog is on; otherwise the load is cancelled).
 */
public final class AdWebViewClient extends WebViewClient {
    public final QyWebViewPanel panel;
    public final Context context;
    /** Ask the user about certificate errors instead of cancelling the load. */
    public boolean chooseDialog;

    public AdWebViewClient(QyWebViewPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return QyWebViewPanel.handleUri(panel, request.getUrl());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return QyWebViewPanel.handleUri(panel, Uri.parse(url));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        QyWebViewPanel.getUrlList(panel).add(url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (chooseDialog) {
            new SslWarningDialog(context, handler).show(error);
        } else {
            handler.cancel();
        }
    }
}

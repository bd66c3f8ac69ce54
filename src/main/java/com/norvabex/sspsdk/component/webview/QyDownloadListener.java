package com.norvabex.sspsdk.component.webview;

import android.webkit.DownloadListener;

/**
 * A download started from the landing page: the file becomes the page's download and is fetched
 * through the download button (confirmed by the user).
 */
public final class QyDownloadListener implements DownloadListener {
    public final QyWebViewPanel panel;

    public QyDownloadListener(QyWebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        QyWebViewPanel.setDownloadUrl(panel, url);
        QyWebViewPanel.showDownloadButton(panel);
        QyWebViewPanel.performDownload(panel, 1);
    }
}

package com.norvabex.sspsdk.component.webview;

import android.content.DialogInterface;

/**
 * "OK" of the landing page's download confirmation: starts the download.
 */
public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final QyWebViewPanel panel;

    public DownloadConfirmListener(QyWebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QyWebViewPanel.performDownload(panel, 2);
    }
}

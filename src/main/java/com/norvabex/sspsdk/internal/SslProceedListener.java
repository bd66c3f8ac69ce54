/*
 * Dialog button listener that records on the warning dialog that the user chose to proceed, then
 * tells the WebView's SslErrorHandler to continue loading despite the certificate error.
 */
package com.norvabex.sspsdk.internal;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslProceedListener implements DialogInterface.OnClickListener {
    public final SslWarningDialog owner;
    public final SslErrorHandler handler;

    public SslProceedListener(SslWarningDialog dialog, SslErrorHandler sslErrorHandler) {
        this.owner = dialog;
        this.handler = sslErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.proceeded = true;
        this.handler.proceed();
    }
}

package com.norvabex.sspsdk.internal;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      // Cancelling the SslErrorHandler stops the WebView from loading the page that raised the
      // error.
      this.handler.cancel();
    }

    public SslErrorCancelListener(SslErrorHandler handler) {
      this.handler = handler;
    }
}

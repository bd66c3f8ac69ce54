package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user whether to go on loading a landing page whose certificate failed.
 */
public final class SslWarningDialog {
    public final Context context;
    public final SslErrorHandler handler;
    public boolean proceeded;

    public SslWarningDialog(Context context, SslErrorHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void show(SslError error) {
        try {
            new AlertDialog.Builder(context)
                    .setMessage("该网页的安全证书有问题，是否继续访问？")
                    .setPositiveButton("继续", new SslProceedListener(this, handler))
                    .setNegativeButton("取消", new SslErrorCancelListener(handler))
                    .setCancelable(false)
                    .create()
                    .show();
        } catch (Exception e) {
            handler.cancel();
        }
    }
}

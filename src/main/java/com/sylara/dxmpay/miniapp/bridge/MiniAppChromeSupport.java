package com.sylara.dxmpay.miniapp.bridge;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The mini-app's WebView base: init(context) sets it up once it is constructed. */
public abstract class MiniAppChromeSupport extends WebView {

    public MiniAppChromeSupport(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
    }

    /** The chrome client the mini-app screen extends (title, progress, file choosers). */
    public static class BaseChromeClient extends WebChromeClient {
    }
}

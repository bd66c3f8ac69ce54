package com.sylara.dxmpay.miniapp.bridge;

import android.app.Activity;

import com.sylara.dxmpay.miniapp.ui.WebBackHandler;

/**
 * jsHandler用来处理urlHandler。
 */
public interface JsHandler {
    /**
     * jsHandler接口方法
     *
     * @param activity       activity
     * @param webBackHandler webBackHandler
     * @param webView        webView
     * @param data           data
     * @param callback       callback
     */
    void handle(Activity activity, WebBackHandler webBackHandler, BridgeWebView webView, String data, ResponseCallback callback);
}

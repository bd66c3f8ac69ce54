package tv.athena.revenue.payui.view.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.paycheck.GsonUtil
import logging.LogRegistry
import tv.athena.revenue.payui.model.NativeOperationParams
import tv.athena.revenue.payui.webview.BackEventDelegateParams
import tv.athena.revenue.payui.webview.CallbackMethod
import tv.athena.revenue.payui.webview.JsBridgeCallback
import tv.athena.revenue.payui.webview.UrlPageParams

/**
 * The web view of a pay page. The page reaches the native side through the bridge object
 * "YYPaySdkJsInterface" (one method per request, JSON arguments); load() takes a url or a
 * "javascript:" call.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class YYPayWebView(activity: Activity, private val callback: JsBridgeCallback) : WebView(activity) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                callback.onHandleUrl(request.url?.toString(), null)
        }
        addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    fun load(url: String) {
        if (url.startsWith("javascript:")) {
            evaluateJavascript(url.removePrefix("javascript:"), null)
        } else {
            loadUrl(url)
        }
    }

    /** The page's calls; each hands its arguments to the callback. */
    inner class Bridge {
        @JavascriptInterface
        fun webTransmit(params: String?) = callback.onWebTransmit(params)

        @JavascriptInterface
        fun loadJsMethod(function: String) = callback.onLoadJsMethod(function)

        @JavascriptInterface
        fun openUrl(json: String?) = callback.onOpenUrl(GsonUtil.parseObject(json, UrlPageParams::class.java))

        @JavascriptInterface
        fun openWebDialog(params: String) = callback.onOpenWebDialog(params)

        @JavascriptInterface
        fun updateWebPage(params: String) = callback.onHandlerUpdateWebPage(params)

        @JavascriptInterface
        fun getToken(): String? = callback.getToken()

        @JavascriptInterface
        fun nativeOperation(json: String?) =
            callback.onNativeOperation(GsonUtil.parseObject(json, NativeOperationParams::class.java))

        @JavascriptInterface
        fun sendCallback(data: String) = callback.onSendCallback(data)

        @JavascriptInterface
        fun setBackEventDelegate(json: String?) {
            GsonUtil.parseObject(json, BackEventDelegateParams::class.java)?.let { callback.onSetJsBackEventDelegate(it) }
        }

        @JavascriptInterface
        fun getInitParams(): String = callback.getInitParams()

        @JavascriptInterface
        fun getEnvValues(): String? = callback.getEnvValues()

        @JavascriptInterface
        fun callbackMethod(json: String?) =
            callback.onCallbackMethod(GsonUtil.parseObject(json, CallbackMethod::class.java))

        @JavascriptInterface
        fun handleUrl(url: String?, params: String?): Boolean = callback.onHandleUrl(url, params)
    }

    override fun destroy() {
        LogRegistry.debug(TAG, "destroy: ${callback.getName()}")
        removeJavascriptInterface(BRIDGE_NAME)
        super.destroy()
    }

    companion object {
        private const val TAG = "YYPayWebView"
        const val BRIDGE_NAME = "YYPaySdkJsInterface"
    }
}

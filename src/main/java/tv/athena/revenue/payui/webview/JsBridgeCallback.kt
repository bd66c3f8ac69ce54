package tv.athena.revenue.payui.webview

import android.app.Activity
import tv.athena.revenue.payui.model.NativeOperationParams

/** What a pay web page asks of the native side through its JavaScript bridge (YYPayWebView). */
interface JsBridgeCallback {
    fun onWebTransmit(params: String?)

    fun onLoadJsMethod(function: String)

    fun onOpenUrl(response: UrlPageParams?)

    fun onOpenWebDialog(params: String)

    fun onHandlerUpdateWebPage(params: String)

    fun getToken(): String?

    fun onNativeOperation(params: NativeOperationParams?)

    fun onSendCallback(data: String)

    fun onSetJsBackEventDelegate(params: BackEventDelegateParams)

    fun getInitParams(): String

    fun getActivity(): Activity?

    fun getName(): String

    fun getEnvValues(): String?

    fun onCallbackMethod(method: CallbackMethod?)

    /** True when the url was handled natively and the page should not load it. */
    fun onHandleUrl(url: String?, params: String?): Boolean
}

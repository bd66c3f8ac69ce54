/*
 * Host-side operations a web page bridge can call. They cover page state, callbacks, messages and
 * dialogs, navigation, native operations, logging and payment support checks. The parameter types
 * are the data classes in this package and NativeOperationParams.
 */
package tv.athena.revenue.payui.webview

import android.app.Activity
import tv.athena.revenue.payui.model.NativeOperationParams

interface IJsInterfaceProcessApi {
    /**
     * May return null, so callers must check before using the Activity.
     */
    fun getActivity(): Activity?
    fun getName(): String
    fun getToken(): String?

    fun setBackEventDelegate(params: BackEventDelegateParams?)

    /** 获取H5页面url */
    fun getPageUrl(): String?

    /**
     * 设置H5页面标题.
     */
    fun setPageTitle(title: String?)

    /**
     * The name is optional because both the wrapper object and its field are nullable.
     */
    fun registerCallback(callback: CallbackMethod?)

    /**
     * 触发页面回调.
     */
    fun dispatchCallback(result: String?)

    /**
     * 获取回调
     */
    fun getCallbackUrl(): String?

    /**
     * 显示消息
     */
    fun showMessage(message: String)

    /**
     * 显示确认对话框.
     */
    fun showDialog(params: JsDialogParams)

    fun openUrl(url: String)

    /**
     * 打开指定url的web页面.
     */
    fun openNewUrlPage(params: UrlPageParams?)

    fun openUrlPage(params: UrlPageParams?)

    /**
     * 设置页面loading状态.
     */
    fun setPageLoading(loading: Boolean)

    fun performNativeOperation(params: NativeOperationParams?)

    fun logEvent(event: String)

    /**
     * 是否支持
     */
    fun isPaySupported(payChannel: String?, payMethod: String?): Boolean
}

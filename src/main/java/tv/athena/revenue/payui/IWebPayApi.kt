package tv.athena.revenue.payui

import android.app.Activity
import com.yy.mobile.framework.revenuesdk.payapi.IWebPayCallback
import com.yy.mobile.framework.revenuesdk.payapi.WebMessageReceiver
import tv.athena.revenue.payui.model.WebDialogParams
import tv.athena.revenue.payui.model.WebPageParams
import tv.athena.revenue.payui.model.WebPayParams

/** What a business's web page can ask of the pay UI: pay, open pay pages and dialogs, exchange messages. */
interface IWebPayApi {
    fun startPay(activity: Activity, params: WebPayParams, callback: IWebPayCallback?)

    fun openWebDialog(activity: Activity, params: WebDialogParams, callback: IWebPayCallback?)

    fun openWebPage(activity: Activity, params: WebPageParams, callback: IWebPayCallback?)

    /** Sends a message to every open pay page. */
    fun sendMessage(webContext: String, msg: String)

    /** Who hears the messages pay pages send to the app. */
    fun setWebMessageReceiver(webMessageReceiver: WebMessageReceiver?)
}

package tv.athena.revenue.payui.controller.impl.webpay

/** Hears that the pay UI of one web request was closed before it paid. */
internal interface IWebPayCancelHandler {
    fun onDialogCancel(traceId: String)
}

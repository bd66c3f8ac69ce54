package tv.athena.revenue.payui.webview

/** A pay web page that other pages and the app can send data to. */
interface IWebTransmitProcessApi {
    /** Data another pay page transmits to this one. */
    fun onHandlerWebTransmit(iparams: String?)

    /** A message the app sends to every open pay page (IWebPayApi.sendMessage). */
    fun onSendExternalMessage(msgId: String?, iparams: String?)
}

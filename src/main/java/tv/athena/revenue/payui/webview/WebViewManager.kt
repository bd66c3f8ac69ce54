package tv.athena.revenue.payui.webview

/**
 * The open pay web pages, in the order they were registered. A page transmits to the page opened
 * before it (getPreviousApi); the app's messages go to all of them (getWebPages).
 */
object WebViewManager {
    private val pages = LinkedHashMap<String, IWebTransmitProcessApi>()

    @Synchronized
    fun register(key: String, api: IWebTransmitProcessApi) {
        pages.remove(key)
        pages[key] = api
    }

    @Synchronized
    fun unregister(key: String) {
        pages.remove(key)
    }

    /** The page registered before the latest one, or null when fewer than two are open. */
    @Synchronized
    fun getPreviousApi(): IWebTransmitProcessApi? {
        val list = pages.values.toList()
        return if (list.size >= 2) list[list.size - 2] else null
    }

    @Synchronized
    fun getWebPages(): List<IWebTransmitProcessApi> = pages.values.toList()
}

/*
 * Declares a contract for reporting events identified by an app id, event and sub-event name, with
 * a numeric, map or multi-value payload; the app id is Long in some methods and Int in others.
 */
package tv.athena.util.wellato

interface IWellatoApi {
    fun reportMapEvent(appid: Long, event: String, subEvent: String, values: Map<String, Any>)
    fun reportNumericEvent(appid: Int, event: String, subEvent: String, value: Long, extData: Int)
    /**
     * This takes no app id or event name, only a sub-event and three maps split by value type.
     */
    fun reportMultiValueEvent(subEvent: String, valueMapInt: MutableMap<String, Int>, valueMapLong: MutableMap<String, Long>, valueMapString: MutableMap<String, String>)
    fun reportValueEvent(appid: Int, event: String, subEvent: String, value: Long)
    fun reportReturnCode(appid: Int, subEvent: String, value: Long, extData: String)
    fun reportTimesEvent(appid: Long, event: String)
    fun reportTimesEvent(appid: Long, event: String, extData: String)

}

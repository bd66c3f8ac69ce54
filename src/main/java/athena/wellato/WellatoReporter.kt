/*
 * Static facade, reachable from Java through JvmStatic, that forwards counts, return codes,
 * multi-field events and times events to whichever IWellatoApi is stored in api.
 */
package athena.wellato

import tv.athena.util.wellato.IWellatoApi

object WellatoReporter {
    /**
     * While this is null, every report call is silently skipped.
     */
    var api:IWellatoApi? = null

    @JvmStatic
    fun reportCount(appId: Int, uri: String, countName: String, value: Long) {
        api?.reportValueEvent(appId, uri, countName, value)
    }

    @JvmStatic
    fun reportCountWithValue(appId: Int, uri: String, countName: String, reportValue: Long, value: Int) {
        api?.reportNumericEvent(appId, uri, countName, reportValue, value)
    }

    @JvmStatic
    fun reportReturnCode(appId: Int, uri: String, id: Long, retCode: String) {
        api?.reportReturnCode(appId, uri, id, retCode)
    }

    @JvmStatic
    fun reportFields(act: String, intFields: Map<String, Int>, longFields: Map<String, Long>, stringFields: Map<String, String>) {
        // Each map is copied into a new mutable map, so the caller's read-only maps are not handed
        // on as they are.
        api?.reportMultiValueEvent(act, intFields.toMutableMap(), longFields.toMutableMap(), stringFields.toMutableMap())
    }

    @JvmStatic
    fun reportTimesEvent(uid: Long, eventId: String) {
        api?.reportTimesEvent(uid, eventId)
    }

    @JvmStatic
    fun reportTimesEventWithLabel(uid: Long, eventId: String, label: String) {
        api?.reportTimesEvent(uid, eventId, label)
    }

    @JvmStatic
    fun reportTimesEventWithProperties(nMedia: Long, eventId: String, label: String, properties: Map<String, *>) {
        // Null values are dropped before the cast, so the API receives only non-null values; for
        // example {a=1, b=null} becomes {a=1}.
        api?.reportMapEvent(nMedia, eventId, label, properties.filterValues { it != null }.mapValues { it.value as Any })
    }
}

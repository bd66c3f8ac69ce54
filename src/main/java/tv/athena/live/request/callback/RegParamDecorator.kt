/*
 * Optional integer-keyed parameter map, null unless an implementer overrides it, plus a shared KEY
 * constant.
 */
package tv.athena.live.request.callback

interface RegParamDecorator {

    val params: HashMap<Int, Any>?
        get() = null

    companion object {
        const val KEY = 17
    }
}

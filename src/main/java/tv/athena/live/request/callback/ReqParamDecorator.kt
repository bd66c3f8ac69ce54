/*
 * Optional integer-keyed request parameter map, null by default; PbCallbackAdapter implements it.
 */
package tv.athena.live.request.callback

interface ReqParamDecorator {

    val params: HashMap<Int, Any>?
        get() = null

    companion object {
        const val KEY = 17
    }
}

/*
 * Declares a signing service contract: it initializes with a Context, produces a signature either
 * directly or through a SofireCallback, reports a version and checks support for each type; it
 * holds no state itself.
 */
package base.yy.apptemplate.api.sofire

import android.content.Context

interface ISofireService {
    fun initialize(context: Context, async: Boolean)
    fun getSign(context: Context, appid: String?, type: Int, secret: String?): String
    fun getVersion(context: Context): String
    fun getSignAsync(
        context: Context,
        appid: String,
        secret: String,
        callback: SofireCallback,
        type: Int
    )

    interface SofireCallback {
        fun onError(errorCode: Int)
        fun onResult(type: Int, code: Int)
    }

    fun checkSupport(context: Context, callback: SofireCallback, type: Int)
    fun isSupported(type: Int): Boolean
}

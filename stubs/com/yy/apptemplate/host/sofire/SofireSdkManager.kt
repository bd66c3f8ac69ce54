// Stand-in for the host's wrapper of the Sofire device-security SDK (com.yy.apptemplate.host.sofire), whose SDK
// is not in the tree and not served: it reports every check as unsupported and signs nothing.
package com.yy.apptemplate.host.sofire

import android.content.Context
import base.yy.apptemplate.api.sofire.ISofireService

object SofireSdkManager : ISofireService {
    private const val UNSUPPORTED = -1

    override fun initialize(context: Context, async: Boolean) {}

    override fun getSign(context: Context, appid: String?, type: Int, secret: String?): String = ""

    override fun getVersion(context: Context): String = ""

    override fun getSignAsync(
        context: Context,
        appid: String,
        secret: String,
        callback: ISofireService.SofireCallback,
        type: Int
    ) = callback.onError(UNSUPPORTED)

    override fun checkSupport(context: Context, callback: ISofireService.SofireCallback, type: Int) =
        callback.onError(UNSUPPORTED)

    override fun isSupported(type: Int): Boolean = false
}

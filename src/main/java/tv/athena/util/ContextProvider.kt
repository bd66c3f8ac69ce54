package tv.athena.util

import android.content.Context

object ContextProvider {
    /** The app context set at start (RuntimeInfo a(context)); throws before that. */
    @JvmStatic
    fun getAppContext(): Context = n_2.b() ?: throw IllegalStateException("app context not set yet")
}

package tv.athena.util

import android.content.Context

object ContextProvider {
    /** The app context set at start (AppRuntimeInfo.appContext(context)); throws before that. */
    @JvmStatic
    fun getAppContext(): Context = AppRuntimeInfo.appContext() ?: throw IllegalStateException("app context not set yet")
}

package tv.athena.util

import android.content.Context

object AppEnvironment {
    @JvmStatic
    fun appContext(): Context = ContextProvider.getAppContext()
}

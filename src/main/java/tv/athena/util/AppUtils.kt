package tv.athena.util

import android.content.Context

object AppUtils {
    val context: Context
        get() = ContextProvider.getAppContext()
}

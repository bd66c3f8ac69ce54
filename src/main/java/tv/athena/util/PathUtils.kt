package tv.athena.util

import android.content.Context
import java.io.File

object PathUtils {
    /** The external cache folder where there is one, else the internal one. */
    @JvmStatic
    fun getCacheDir(context: Context): File = context.externalCacheDir ?: context.cacheDir
}

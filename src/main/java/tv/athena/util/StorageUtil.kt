package tv.athena.util

import android.content.Context
import java.io.File

object StorageUtil {
    /** The app's root storage folder: external files folder's parent where there is one. */
    @JvmStatic
    fun rootDir(context: Context): File =
        context.getExternalFilesDir(null)?.parentFile ?: context.filesDir.parentFile ?: context.filesDir
}

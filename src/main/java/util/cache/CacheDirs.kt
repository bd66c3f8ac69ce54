/*
 * Builds File paths under an app cache directory, choosing between internal and external storage.
 * getCacheFile appends the given name to the chosen directory and creates nothing on disk. The
 * external choice depends on mount state, removability, SDK level and the write-storage
 * permission.
 */
package util.cache

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import java.io.File
import kotlin.jvm.JvmStatic

@Suppress("unused")
object CacheDirs {

    private const val PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE"

    private val isExternalStorageMounted: Boolean
        get() {
            val state = Environment.getExternalStorageState()
            return Environment.MEDIA_MOUNTED == state ||
                Environment.MEDIA_MOUNTED_READ_ONLY == state
        }

    @JvmStatic
    fun getCacheFile(context: Context, uniqueName: String): File {
        return getCacheFile(context, false, uniqueName)
    }

    @JvmStatic
    fun getCacheFile(context: Context, internal: Boolean, uniqueName: String): File {
        val cachePath: String
        // Example: with internal false and external storage mounted read-only, the external branch
        // is still taken; only storage that is both unmounted and removable falls back to
        // context.cacheDir.
        cachePath = if (internal) {
            context.cacheDir.path
        } else if (isExternalStorageMounted ||
            !Environment.isExternalStorageRemovable()
        ) {
            getExternalCacheDir2(context).path
        } else {
            context.cacheDir.path
        }
        return File(cachePath + File.separator + uniqueName)
    }

    private fun getExternalCacheDir2(context: Context): File {
        // Above P (API 29 and later), the app-specific external cache is used. On older versions,
        // a granted write permission selects the external storage root instead. externalCacheDir
        // is asserted non-null, so a null value there throws.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            context.externalCacheDir!!
        } else if (hasExternalStoragePermission(context)) {
            File(Environment.getExternalStorageDirectory().path)
        } else {
            context.externalCacheDir!!
        }
    }

    private fun hasExternalStoragePermission(context: Context): Boolean {
        val perm = context.checkCallingOrSelfPermission(
            PERMISSION_WRITE_EXTERNAL_STORAGE
        )
        return perm == PackageManager.PERMISSION_GRANTED
    }
}

package tv.athena.util

import android.content.Context
import android.content.pm.PackageManager

/** Reads the app's package info. */
class PackageInfoReader private constructor(private val packageName: String) {

    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    companion object {
        @JvmStatic
        fun from(context: Context): PackageInfoReader = PackageInfoReader(context.packageName)
    }
}

package com.yy.android.small.plugin

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.report2.PluginActiveReporter
import com.yy.android.small.Small
import com.yy.android.small.launcher.PluginParserResult
import java.io.File
import java.util.zip.ZipFile

/**
 * A plugin APK's package as the package manager reads it: its manifest (with meta-data), its
 * build date (meta-data "buildDate") and whether it carries resources at all.
 */
class PluginParser private constructor(
    val packageInfo: PackageInfo?,
    val isNonResources: Boolean
) {

    fun buildDate(): String = packageInfo?.applicationInfo?.metaData?.get("buildDate")?.toString().orEmpty()

    companion object {
        /** The parsed package, or null with the reason's code and message set. */
        @JvmStatic
        fun parsePackage(apkFile: File, reason: PluginParserResult): PluginParser? {
            if (!apkFile.isFile) {
                reason.code = PluginActiveReporter.CODE_4101
                reason.msg = "plugin apk not found: ${apkFile.path}"
                return null
            }
            val nonResources = try {
                ZipFile(apkFile).use { it.getEntry("resources.arsc") == null }
            } catch (e: Exception) {
                reason.code = PluginActiveReporter.CODE_4102
                reason.msg = "plugin apk unreadable: $e"
                return null
            }
            val info = Small.getContext().packageManager
                .getPackageArchiveInfo(apkFile.path, PackageManager.GET_META_DATA)
            if (info == null) {
                reason.code = PluginActiveReporter.CODE_4103
                reason.msg = "plugin manifest unreadable: ${apkFile.path}"
                return null
            }
            return PluginParser(info, nonResources)
        }
    }
}

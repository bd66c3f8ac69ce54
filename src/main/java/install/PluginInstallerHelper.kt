package install

import app.report2.Elapsed
import app.report2.PluginActiveReporter
import com.yy.android.small.Small
import com.yy.android.small.dexopt.DexOptService
import com.yy.android.smallx.config.PluginABI
import com.yy.android.smallx.config.data.PluginInfo
import java.io.File
import java.util.zip.ZipFile
import kmp.athena.api.ApiResult
import logging.LogRegistry

/**
 * Installs a downloaded plugin: copies the package to its place under the plugins directory
 * (PluginInfo.apkFile), unpacks its native libraries for the ABI into lib/<abi>/ beside it, and
 * starts the dex optimisation of the installed APK.
 */
object PluginInstallerHelper {

    private const val TAG = "PluginInstaller"

    fun install(pluginInfo: PluginInfo, filePath: String, abi: PluginABI): ApiResult<Elapsed.ElapsedOrZero> {
        val begin = System.currentTimeMillis()
        val source = File(filePath)
        if (!source.isFile) {
            return ApiResult.Failure(PluginActiveReporter.CODE_4000, "downloaded plugin not found: $filePath")
        }
        val target = pluginInfo.apkFile(abi)
        return try {
            target.parentFile?.mkdirs()
            if (source.canonicalPath != target.canonicalPath) source.copyTo(target, overwrite = true)
            unpackNativeLibs(target, File(target.parentFile, "lib/${abi.value}/"), abi)
            DexOptService.start(Small.getContext(), pluginInfo.id, pluginInfo.version, target.path)
            LogRegistry.info(TAG, "installed ${pluginInfo.id}_${pluginInfo.version} at ${target.path}")
            ApiResult.Success(Elapsed.ElapsedOrZero.NonZeroElapsed(System.currentTimeMillis() - begin))
        } catch (e: Exception) {
            LogRegistry.error(TAG, "install ${pluginInfo.id} failed", e)
            target.delete()
            ApiResult.Failure(PluginActiveReporter.CODE_4101, e.toString(), e)
        }
    }

    private fun unpackNativeLibs(apk: File, libDir: File, abi: PluginABI) {
        val prefix = "lib/${abi.value}/"
        ZipFile(apk).use { zip ->
            zip.entries().asSequence()
                .filter { !it.isDirectory && it.name.startsWith(prefix) && it.name.endsWith(".so") }
                .forEach { entry ->
                    libDir.mkdirs()
                    val out = File(libDir, entry.name.substringAfterLast('/'))
                    zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
        }
    }
}

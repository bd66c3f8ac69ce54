package com.yy.android.small.util

import app.report2.Elapsed
import com.yy.android.small.Small
import com.yy.android.small.dexopt.DexOptService
import java.io.File
import kmp.athena.api.ApiResult

/**
 * Puts a plugin's dex into the host's class loader: the plugin APK is appended to the dex path
 * list of the host's BaseDexClassLoader, with its optimized output under plugin_opt/<id>/<version>.
 */
object PluginDexLoader {

    /** A plugin APK as the launcher parsed it. */
    class LoadedApk {
        var id: String = ""
        var version: String = ""
        var packageName: String = ""
        var path: String = ""
        var nonResources: Boolean = false
        var applicationName: String? = null
        var packagePath: File? = null
        var libraryPath: File? = null
    }

    @JvmStatic
    fun install(loader: ClassLoader, apk: File, optimizedDir: File) {
        val pathList = ReflectAccelerator.field(loader.javaClass, "pathList").get(loader)
            ?: throw IllegalStateException("no dex path list in $loader")
        val addDexPath = pathList.javaClass.getDeclaredMethod("addDexPath", String::class.java, File::class.java)
        addDexPath.isAccessible = true
        addDexPath.invoke(pathList, apk.path, optimizedDir)
    }

    fun installPlugins(loader: ClassLoader, loadedApk: LoadedApk): ApiResult<Elapsed.ElapsedBase> {
        val begin = System.currentTimeMillis()
        val optDir = DexOptService.optDir(Small.getContext(), loadedApk.id, loadedApk.version)
        install(loader, File(loadedApk.path), File(optDir))
        return ApiResult.Success(Elapsed.ElapsedBase.ElapsedFinished(System.currentTimeMillis() - begin))
    }
}

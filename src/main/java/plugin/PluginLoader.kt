/*
 * Loads a plugin, described by a PluginInfo, for one ABI through a single ApkLauncher shared by
 * every loader. Calls go preSetup once, then loadPlugin, then postSetup with the LoadedApk taken
 * from the ApiResult; each step logs under PluginLogTags.TAG.
 */
package plugin

import app.report2.PostSetupResult
import com.yy.android.small.Small
import com.yy.android.small.launcher.ApkLauncher
import com.yy.android.small.util.PluginDexLoader
import com.yy.android.smallx.config.PluginABI
import com.yy.android.smallx.config.data.PluginInfo
import kmp.athena.api.ApiResult
import logging.LogRegistry

class PluginLoader(private val mPluginInfo: PluginInfo) {

    /**
     * Throws UninitializedPropertyAccessException if preSetup has not run, since the launcher is
     * lateinit.
     */
    fun loadPlugin(abi: PluginABI): ApiResult<PluginDexLoader.LoadedApk> {
        LogRegistry.info(PluginLogTags.TAG, "load plugin: ${mPluginInfo.id}, abi: $abi")
        return mPluginLauncher.loadPlugin(mPluginInfo, abi)
    }

    companion object {

        // Shared by all loaders; set in preSetup()
        private lateinit var mPluginLauncher: ApkLauncher

        /**
         * Calling it again replaces the launcher for all loaders.
         */
        fun preSetup() {
            LogRegistry.info(PluginLogTags.TAG, "preSetup")
            mPluginLauncher = ApkLauncher().also { it.preSetUp(Small.getContext()) }
        }

        fun postSetup(apk: PluginDexLoader.LoadedApk): PostSetupResult {
            LogRegistry.info(PluginLogTags.TAG, "postSetup")
            return mPluginLauncher.postSetUp(apk)
        }
    }
}

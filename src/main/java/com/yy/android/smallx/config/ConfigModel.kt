/*
 * Manages one host node's child plugins: it picks a plugin config, downloads and installs each
 * listed plugin, and for loads also activates them. start prefers a known config (the in-memory
 * field, then the repository), loads it, and then refreshes in the background; otherwise it
 * fetches remotely and loads the result. Every plugin goes through loadPluginList, which runs them
 * concurrently and calls pluginInstaller (built over installChildPlugin), then optionally
 * loadChildPlugin. preLoadNewConfig runs on the shared companion scope and pre-installs only the
 * plugins that changed. Each saveConfig call is guarded, so a config is cached only after all its
 * plugins have been installed or loaded.
 */
package com.yy.android.smallx.config

import android.app.Application
import com.yy.android.small.plugin.PluginManager
import com.yy.android.small.util.ReflectAccelerator
import com.yy.android.small.util.reportLoadPlugin
import com.yy.android.small.util.reportLoadPluginSuccess
import com.yy.android.smallx.config.data.PluginInfo
import com.yy.android.smallx.config.data.PluginsConfig
import app.sdk.SdkEnvironment
import install.InstallCheck
import install.PluginInstallerHelper
import kmp.athena.api.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import plugin.PluginLoader
import logging.LogRegistry
import app.report2.ReportUtil as CriticalCounter
import app.report2.PluginActiveReporter
import app.report2.Elapsed
import setup.PostSetup

/**
 * The node id and version key the cached config and appear in every log line. The ABI and load
 * mode are passed to the repository, fetcher, loader and install checks.
 */
class ConfigModel(
    private val mNodeId: String,
    private val mVersion: String,
    private val mAbi: PluginABI,
    private val mLoadMode: Int,
) {

    /**
     * Built with configCache as a constructor argument, so it depends on the repository created
     * first in init.
     */
    private val configFetcher: RemoteConfigManager
    private val configCache: LocalConfigRepository
    /**
     * Wraps installChildPlugin. In this class, install and resetState are the only ways plugins
     * reach installChildPlugin.
     */
    private val pluginInstaller: CacheDeferred

    /**
     * Set only when start fetches remotely with success. The next start then uses it ahead of the
     * repository copy.
     */
    private var pluginsConfig: PluginsConfig? = null

    companion object {
        private const val TAG = "ConfigModel"
        /**
         * Shared by every ConfigModel instance. Under SupervisorJob, one failing background
         * preload does not cancel the others.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    init {
        // Must come before configFetcher, which takes configCache as an argument.
        configCache = LocalConfigRepository(mAbi, mLoadMode)
        configFetcher = RemoteConfigManager(mNodeId, mVersion, mAbi, mLoadMode, configCache)
        pluginInstaller = CacheDeferred(::installChildPlugin)
    }

    /**
     * 立刻加载插件配置
     */
    suspend fun start(
        timeoutMillis: Long?
    ): Boolean {
        // Counts one critical entry for the node on every start call, before any branching.
        CriticalCounter.incrementCriticalCount(mNodeId, true)
        // 获取缓存数据
        val cachedConfig = pluginsConfig ?: configCache.getConfig(mNodeId, mVersion)

        LogRegistry.info(
            TAG,
            "host[$mNodeId] start,$mAbi,timeout:${timeoutMillis},cacheConfig:$pluginsConfig"
        )
        // The cached path applies only when SdkEnvironment reports not installed and a config
        // exists. Every other case, including installed with a cache, goes to the remote fetch
        // below.
        if (!isInstalled() && cachedConfig != null) {
            LogRegistry.info(
                TAG,
                "host[$mNodeId] local config available, going to load: $cachedConfig"
            )
            // 立刻加载
            val success = loadPlugins(cachedConfig, false, timeoutMillis)
            // 后台拉取新配置并预安装
            preLoadNewConfig(cachedConfig)
            return success
        } else {
            LogRegistry.info(
                TAG,
                "host[$mNodeId] startConfigRemote, timeout: $timeoutMillis"
            )
            val startTime = System.currentTimeMillis()
            // 网络请求远程插件配置
            val remotePlugins = configFetcher.fetchPlugins(false, timeoutMillis)
            return when (remotePlugins) {
                is ApiResult.Success -> {
                    pluginsConfig = remotePlugins.value
                    // The time already spent on the fetch is subtracted from the budget. For
                    // example, a 5000 ms budget with a 1200 ms fetch leaves 3800 ms. A null
                    // timeout stays null, and a slow fetch can leave zero or a negative value.
                    val finalTimeout = timeoutMillis?.minus(System.currentTimeMillis() - startTime)
                    LogRegistry.info(
                        TAG,
                        "host[$mNodeId] remote config fetched,timeoutLeft:${finalTimeout},going to load:${remotePlugins.value}"
                    )
                    val installed = loadPlugins(remotePlugins.value, false, finalTimeout)
                    if (installed) {
                        // Saving only on full success keeps a partly loaded config out of the
                        // repository.
                        configCache.saveConfig(mNodeId, mVersion, remotePlugins.value)
                    }
                    installed
                }

                is ApiResult.Failure -> {
                    LogRegistry.info(
                        TAG,
                        "host[$mNodeId] fetch remote config failed"
                    )
                    false
                }
            }
        }
    }

    /**
     * Returns a config without installing or loading anything. It reads only the repository, not
     * the pluginsConfig field. When canUseCache is false or nothing is cached, it fetches with
     * true, unlike start, which passes false.
     */
    suspend fun getPluginConfig(timeoutMillis: Long?, canUseCache: Boolean): ApiResult<PluginsConfig> {
        // 获取缓存数据
        val cachedConfig = configCache.getConfig(mNodeId, mVersion)

        return if (canUseCache && cachedConfig != null) {
            LogRegistry.info(TAG, "host[$mNodeId] pluginConfig return cache $cachedConfig")
            ApiResult.Success(cachedConfig)
        } else {
            // 网络请求远程插件配置
            val remotePlugins = configFetcher.fetchPlugins(true, timeoutMillis)
            if (remotePlugins is ApiResult.Failure) {
                LogRegistry.error(TAG, remotePlugins.errorMsg)
            } else {
                LogRegistry.info(TAG, "host[$mNodeId] pluginConfig return remote $remotePlugins")
            }
            remotePlugins
        }
    }

    /**
     * 安装一个实例的相关插件
     */
    suspend fun setupPlugins(timeoutMillis: Long?, pluginsConfig: PluginsConfig): ApiResult<Unit> {
        LogRegistry.info(TAG, "host[$mNodeId] setupPlugins, fetch from remote")
        // Installs with preload set to true and no activation step. The caller's config is saved
        // only if every plugin installs.
        val installed = installPlugins(pluginsConfig, true, timeoutMillis)
        return if (installed) {
            // 保存本地缓存
            configCache.saveConfig(mNodeId, mVersion, pluginsConfig)
            LogRegistry.info(TAG, "host[$mNodeId],$mVersion -- installed")
            ApiResult.Success(Unit)
        } else {
            ApiResult.Failure(errorMsg = "host[$mNodeId] setupPlugins fail: install fail")
        }
    }

    private fun isInstalled(): Boolean {
        return SdkEnvironment.isInstalled()
    }

    private fun getApplication(): Application {
        return SdkEnvironment.application
    }

    /**
     * 加载插件列表，安装后激活子插件
     * @param preload 是否为预安装
     */
    private suspend fun loadPlugins(
        pluginsConfig: PluginsConfig,
        preload: Boolean,
        timeoutMillis: Long?
    ): Boolean {
        return coroutineScope {
            // Runs before any plugin is ensured, on every call.
            ReflectAccelerator.lazyInit(getApplication())
            val success = loadPluginList(
                pluginsConfig.pluginInfos,
                preload,
                timeoutMillis,
                onEnsureChildPlugin = { info, installInfo -> loadChildPlugin(info, installInfo) }
            )
            LogRegistry.info(
                TAG,
                "host[$mNodeId] child plugins load all done,preload:$preload,result: $success"
            )
            success
        }
    }

    /**
     * 安装插件列表，不激活子插件
     * @param preload 是否为预安装
     */
    private suspend fun installPlugins(
        pluginsConfig: PluginsConfig,
        preload: Boolean,
        timeoutMillis: Long?
    ): Boolean {
        return coroutineScope {
            ReflectAccelerator.lazyInit(getApplication())
            // A null callback makes each successful install count as true, so plugins are never
            // activated here.
            val success = loadPluginList(pluginsConfig.pluginInfos, preload, timeoutMillis, null)
            LogRegistry.info(
                TAG,
                "host[$mNodeId] child plugins load all done,preload:$preload,result: $success"
            )
            success
        }
    }

    private suspend fun loadPluginList(
        plugins: List<PluginInfo>,
        preload: Boolean,
        timeoutMillis: Long?,
        onEnsureChildPlugin: (suspend (PluginInfo, Elapsed.ElapsedOrZero) -> Boolean)?
    ): Boolean {
        // Each plugin gets its own async child. Under supervisorScope, one failing child does not
        // cancel its siblings.
        return supervisorScope {
            val results = plugins.map { plugin ->
                async {
                    val ensured = ensureChildPlugin(plugin, preload, timeoutMillis)
                    when (ensured) {
                        is ApiResult.Failure -> LogRegistry.error(
                            TAG,
                            "host[$mNodeId] preload[$preload] ensureChildPlugin failed, id: ${plugin.id}"
                        ).let { false }

                        is ApiResult.Success -> {
                            LogRegistry.info(
                                TAG,
                                "host[$mNodeId] preload[$preload] ensureChildPlugin success: ${plugin.toString()}"
                            )
                            // With no callback, a successful ensure alone is success. With a
                            // callback, its result decides.
                            onEnsureChildPlugin?.invoke(plugin, ensured.value) ?: true
                        }
                    }
                }
            }
            // 依次等待结果，任一失败或抛出异常即为 false
            results.all { runCatching { it.await() }.getOrDefault(false) }
        }
    }

    /**
     * 通过 pluginInstaller 确保子插件已下载并安装
     */
    private suspend fun ensureChildPlugin(
        pluginInfo: PluginInfo,
        preload: Boolean,
        timeoutMillis: Long?
    ): ApiResult<Elapsed.ElapsedOrZero> {
        // Every install request goes through pluginInstaller rather than calling
        // installChildPlugin directly.
        return pluginInstaller.install(pluginInfo, preload, timeoutMillis)
    }

    private fun loadChildPlugin(
        pluginInfo: PluginInfo,
        installInfo: Elapsed.ElapsedOrZero
    ): Boolean {
        LogRegistry.info(TAG, "host[$mNodeId] try activate child: $pluginInfo")
        // Activation is skipped when a plugin with the same id is already active. That case still
        // returns true.
        if (PluginManager.getActivatedPlugins().none { it.id == pluginInfo.id }) {
            pluginInfo.reportLoadPlugin()
            // 处理加载逻辑
            val startTime = System.currentTimeMillis()
            // The load is timed on its own, separately from the install elapsed value. The
            // duration is reported as ElapsedLong on success.
            val ret = PluginLoader(pluginInfo).loadPlugin(mAbi)
            val loadTime = System.currentTimeMillis() - startTime
            when (ret) {
                is ApiResult.Failure -> {
                    // 加载失败，需要删除
                    val (nextPluginId, nextPluginName) = pluginInfo.removePlugin(mAbi, "load")
                    // 统计结果
                    PluginActiveReporter.reportInstall(
                        mVersion,
                        pluginInfo,
                        installInfo,
                        ret.errorCode.toString(),
                        ret.errorMsg ?: "",
                        nextPluginId,
                        nextPluginName
                    )
                    LogRegistry.error(
                        TAG,
                        "host[$mNodeId] load child plugin failed,[${pluginInfo.id},${pluginInfo.packageName},${pluginInfo.version}],msg:${ret.errorMsg}"
                    )
                    // Resets pluginInstaller's state for this plugin with reason "load" before
                    // failing.
                    pluginInstaller.resetState(pluginInfo, "load")
                    return false
                }

                is ApiResult.Success -> {
                    // 加载成功
                    LogRegistry.info(
                        TAG,
                        "host[$mNodeId] child plugin loaded [id:${pluginInfo.id}] [package:${pluginInfo.packageName}] [version:${pluginInfo.version}]"
                    )
                    // Post-setup runs in two steps: first on the loader result, then PostSetup for
                    // the plugin. Both results go to reportPostSetup.
                    val loadInfo = PluginLoader.postSetup(ret.value)
                    val postInfo = PostSetup(pluginInfo).execute()
                    // The success report depends on postInfo, but the method returns true
                    // regardless of postInfo.
                    if (postInfo.isSuccess) {
                        pluginInfo.reportLoadPluginSuccess()
                    }
                    // 统计结果
                    PluginActiveReporter.reportPostSetup(
                        mVersion,
                        pluginInfo,
                        installInfo,
                        Elapsed.ElapsedLong(loadTime),
                        loadInfo,
                        postInfo
                    )
                }
            }
        } else {
            // 插件已加载
            LogRegistry.warn(TAG, "host[$mNodeId] child plugin already loaded [id: ${pluginInfo.id}]")
        }
        return true
    }

    /**
     * 下载并安装子插件
     */
    private suspend fun installChildPlugin(
        pluginInfo: PluginInfo,
        preload: Boolean,
        timeoutMillis: Long?
    ): ApiResult<Elapsed.ElapsedOrZero> {
        // The download is skipped only when SdkEnvironment reports not installed and InstallCheck
        // finds this plugin installed. Zero elapsed is then reported, since no work was done.
        val installCheck = InstallCheck(pluginInfo, mAbi)
        if (!isInstalled() && installCheck.isInstalled()) {
            // 插件已安装，直接返回
            LogRegistry.info(
                TAG,
                "host[$mNodeId] plugin already installed,${pluginInfo.id}_${pluginInfo.name}_${pluginInfo.version}"
            )
            return ApiResult.Success(Elapsed.ElapsedOrZero.ZeroElapsed())
        } else {
            // The critical count uses the plugin name with false, and only for non-preload
            // installs.
            if (!preload) {
                CriticalCounter.incrementCriticalCount(pluginInfo.name, false)
            }

            // 下载包体
            val downloadResult = configFetcher.downloadPlugin(pluginInfo, preload, timeoutMillis)
            return when (downloadResult) {
                is ApiResult.Failure -> {
                    LogRegistry.error(
                        TAG,
                        "host[$mNodeId] fail to download plugins msg:${downloadResult.errorMsg}, url:${pluginInfo.url}"
                    )
                    // A download failure is returned unchanged and does not touch the installed
                    // files.
                    downloadResult
                }

                is ApiResult.Success -> {
                    LogRegistry.info(
                        TAG,
                        "host[$mNodeId] install child plugin, id: ${pluginInfo.id}"
                    )
                    // 下载成功，则开始安装
                    val installResult = PluginInstallerHelper.install(
                        pluginInfo,
                        downloadResult.value.file.path
,
                        mAbi
                    )
                    // An install failure removes the plugin and reports it. The failure result is
                    // still returned below, so the caller sees it.
                    if (installResult is ApiResult.Failure) {
                        // 安装失败，则移除插件
                        val (nextPluginId, nextPluginName) = pluginInfo.removePlugin(
                            mAbi,
                            "install"
                        );
                        PluginActiveReporter.reportFailure(
                            mVersion,
                            pluginInfo,
                            preload,
                            installResult.errorCode.toString(),
                            installResult.errorMsg ?: "",
                            nextPluginId,
                            nextPluginName
                        );
                    }
                    installResult
                }
            }
        }
    }


    /**
     * The position parameter is the config just loaded by start. Plugins matching it are not
     * reinstalled.
     */
    private fun preLoadNewConfig(position: PluginsConfig) {
        scope.launch {
            LogRegistry.info(TAG, "host[$mNodeId] ${"preLoadNewConfig"}")
            // Uses fetchConfig(true) rather than fetchPlugins. Any failure is only logged.
            when (val ret = configFetcher.fetchConfig(true)) {
                is ApiResult.Failure -> {
                    LogRegistry.info(TAG, "host[$mNodeId] preLoadNewConfig failed")
                }

                is ApiResult.Success -> {
                    val preInstall = ret.value
                    LogRegistry.info(
                        TAG,
                        "host[$mNodeId],${mAbi.value},preLoadNewConfig, preInstall:${preInstall.pluginInfos}"
                    )
                    // The updated plugins are pre-installed without activation, so they take
                    // effect on a later start that loads this config.
                    val reload = updatePlugins(
                        currentConfig = preInstall,
                        preload = true,
                        installedPluginsConfig = position,
                        onEnsureChildPlugin = null
                    )
                    LogRegistry.info(TAG, "host[$mNodeId] remote config preInstall done,result: $reload")
                    // The new config replaces the cache only if every changed plugin installed.
                    if (reload) {
                        configCache.saveConfig(mNodeId, mVersion, preInstall);
                    }
                }
            }
        }
    }

    private suspend fun updatePlugins(
        currentConfig: PluginsConfig,
        preload: Boolean,
        installedPluginsConfig: PluginsConfig,
        onEnsureChildPlugin: (suspend (PluginInfo, Elapsed.ElapsedOrZero) -> Boolean)?
    ): Boolean {
        // A plugin is kept unless an installed entry matches its id, version, url and sha1
        // together. For example, an entry with the same id, version and url but a different sha1
        // is installed again. Plugins dropped from the new config are left untouched.
        val pluginsToUpdate = currentConfig.pluginInfos.filter { newPlugin ->
            !installedPluginsConfig.pluginInfos.any { installedPlugin ->
                installedPlugin.id == newPlugin.id &&
                        installedPlugin.version == newPlugin.version &&
                        installedPlugin.url == newPlugin.url &&
                        installedPlugin.sha1 == newPlugin.sha1
            }
        }
        LogRegistry.info(
            TAG,
            "host[$mNodeId] preload[$preload] update plugins: $pluginsToUpdate"
        )
        // An unchanged config returns true at once, which still lets the caller save it.
        if (pluginsToUpdate.isEmpty()) {
            return true
        } else {
            // No timeout applies to background updates.
            return loadPluginList(pluginsToUpdate, preload, null, onEnsureChildPlugin);
        }
    }
}

/*
 * Fetches plugin configuration and sets up plugins for a given app id and version, after a
 * one-time init. Each call that does work switches onto a lazily created IO-dispatcher scope. It
 * then routes to a ConfigModel cached per app id, version and load mode, so start, pluginConfig
 * and setupPlugins share one model for the same key. init must run first: it registers the
 * environment provider that the context and debug flag read from, then runs the reflection,
 * activity, stats and loader setup.
 */
package com.yy.android.smallx

import android.app.Application
import com.yy.android.small.plugin.PluginManager
import com.yy.android.small.util.ActivityMgr
import com.yy.android.small.util.ReflectAccelerator
import com.yy.android.smallx.config.ConfigModel
import com.yy.android.smallx.config.PluginABI
import com.yy.android.smallx.config.data.PluginInfo
import com.yy.android.smallx.config.data.PluginsConfig
import kmp.athena.api.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import pluginenv.PluginEnvironment
import app.sdk.SdkEnvironment
import plugin.PluginLoader
import logging.LogRegistry
import app.stats2.StatsReporter
import java.util.concurrent.ConcurrentHashMap

object SmallX {
    /** 默认加载模式 */
    const val DEFAULT_LOAD_MODE = 3
    /**
     * Built on first use by IoScopeFactory, so every withContext below runs on Dispatchers.IO.
     */
    private val mScope: CoroutineScope by lazy { IoScopeFactory() }
    // 不同加载模式的配置分别缓存
    private data class ConfigKey(
        val appId: String,
        val nodeVersion: String,
        val loadMode: Int
    )
    private const val TAG = "SmallX"
    /**
     * Both read SdkEnvironment on every access rather than being stored, so they depend on the
     * provider registered in init.
     */
    private val mContext: Application get() = SdkEnvironment.application
    private val mIsDebug: Boolean get() = SdkEnvironment.isTestEnv()
    private val mConfigModels = ConcurrentHashMap<ConfigKey, ConfigModel>()
    /**
     * Get-or-create on mConfigModels: it returns the cached model for the key, or builds one from
     * baseParameter and stores it. For example, two calls with app "a", version "1" and mode 3 get
     * the same instance.
     */
    private fun getConfigModel(baseParameter: BaseParameter): ConfigModel {
        val id = ConfigKey(
            appId = baseParameter.appId,
            nodeVersion = baseParameter.version,
            loadMode = baseParameter.loadMode
        )
        return mConfigModels[id] ?: ConfigModel(
            mNodeId = baseParameter.appId,
            mVersion = baseParameter.version,
            mAbi = baseParameter.abi,
            mLoadMode = baseParameter.loadMode
        ).also { mConfigModels[id] = it }
    }
    fun getActivatedPlugins(): List<PluginInfo> = PluginManager.getActivatedPlugins()
    val activatedPluginsFlow: StateFlow<List<PluginInfo>> get() = PluginManager.activatedPluginsFlow
    /**
     * before calling SmallX, client must call `init`.
     * */
    fun init(injectsProvider: PluginEnvironment) {
        LogRegistry.info(TAG, "init, appInfo: ${injectsProvider.appInfo()}")
        // The provider is registered before preSetup because preSetup reads the application
        // through SdkEnvironment.
        SdkEnvironment.setInjectsProvider(injectsProvider)
        preSetup()
        // Set whatever preSetup returns; its Boolean result is not checked here.
        mHasInited = true
    }
    suspend fun start(appId: String, version: String, abi: PluginABI, timeoutMillis: Long? = null):
        Boolean {
        LogRegistry.info(TAG, "start, appId: $appId, version: $version, abi:$abi")
        // Uses DEFAULT_LOAD_MODE (3) when the caller gives no mode.
        return startInternal(appId, version, abi, timeoutMillis, DEFAULT_LOAD_MODE)
    }
    suspend fun start(
        appId: String,
        version: String,
        abi: PluginABI,
        loadMode: Int,
        timeoutMillis: Long? = null
    ): Boolean {
        LogRegistry.info(TAG, "start, appId: $appId, version: $version, abi:$abi")
        return startInternal(appId, version, abi, timeoutMillis, loadMode)
    }
    suspend fun start(appId: String, version: String, timeoutMillis: Long?): Boolean {
        LogRegistry.info(TAG, "start, appId: $appId, version: $version")
        // With no abi argument, PluginABI.V7a is assumed.
        return startInternal(appId, version, PluginABI.V7a, timeoutMillis, DEFAULT_LOAD_MODE)
    }
    suspend fun start(appId: String, version: String): Boolean =
        start(appId, version, timeoutMillis = null)
    suspend fun start(appId: String, version: String, abi: PluginABI): Boolean =
        start(appId, version, abi, timeoutMillis = null)
    private suspend fun startInternal(
        appId: String,
        version: String,
        abi: PluginABI,
        timeoutMillis: Long?,
        loadMode: Int
    ): Boolean {
        LogRegistry.info(TAG, "startInternal, appId: $appId, version: $version, abi:$abi")
        // Checked before any scope or cache work, so no ConfigModel is created before init.
        if (!mHasInited) throw RuntimeException("Have to call SmallX.init first!!!!")
        return withContext(mScope.coroutineContext) {
            val id = ConfigKey(appId, version, loadMode)
            LogRegistry.debug(TAG, "startInternal in thread: ${Thread.currentThread().id}")
            // Same get-or-create as getConfigModel with an identical key, so start shares its
            // model with pluginConfig and setupPlugins.
            val configModel = mConfigModels[id] ?: ConfigModel(
                mNodeId = appId,
                mVersion = version,
                mAbi = abi,
                mLoadMode = loadMode
            ).also { mConfigModels[id] = it }
            // The model's Boolean result is returned to the caller of start.
            configModel.start(timeoutMillis)
        }
    }
    /**
     * 获取插件配置
     * */
    suspend fun pluginConfig(baseParameter: BaseParameter,
                             timeoutMillis: Long?,
                             canUseCache: Boolean): ApiResult<PluginsConfig> {
        // The timeout and canUseCache flag are forwarded unchanged to the cached model.
        return withContext(mScope.coroutineContext) {
            val configModel = getConfigModel(baseParameter)
            configModel.getPluginConfig(timeoutMillis = timeoutMillis, canUseCache = canUseCache)
        }
    }
    /** set up plugins with pluginsConfig */
    suspend fun setupPlugins(
        baseParameter: BaseParameter,
        pluginsConfig: PluginsConfig,
        timeoutMillis: Long?
    ): ApiResult<Unit> {
        return withContext(mScope.coroutineContext) {
            // Uses the same cached model that pluginConfig uses for an equal baseParameter.
            getConfigModel(baseParameter).setupPlugins(timeoutMillis, pluginsConfig)
        }
    }
    private fun preSetup(): Boolean {
        LogRegistry.info(TAG, "preSetup start")
        // 初始化plugin相关必须的东西
        val ret = ReflectAccelerator.init(mContext)
        // If ReflectAccelerator fails to initialise, the activity manager, stats, loader and
        // resource steps are all skipped and false is returned.
        if (!ret) {
            LogRegistry.error(TAG, "preSetup failed for ReflectAccelerator init")
            return false
        }
        ActivityMgr.instance().init(mContext)
        StatsReporter.init(
            mContext,
            "YOUR_APP_KEY",
            mIsDebug
        )
        PluginLoader.preSetup()
        // 处理下资源，主要重组下资源
        ReflectAccelerator.updateResource(mContext)
        LogRegistry.info(TAG, "preSetup successfully")
        return true
    }
    /**
     * Only set by init; startInternal throws while it is false.
     */
    private var mHasInited = false
}

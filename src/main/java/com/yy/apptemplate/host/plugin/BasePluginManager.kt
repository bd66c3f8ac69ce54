/*
 * Sets up the plugin framework once and loads the host's plugin, publishing progress through
 * loadStateFlow. A call to start or loadPlugins launches a coroutine that waits for privacy
 * consent. It then returns early if a load is already running or has succeeded. Otherwise it
 * initializes SmallX once through a lazy, picks a plugin name and starts the plugin. Subclasses
 * supply the identity, server and config values used during setup and naming, and onInitialized
 * runs right after SmallX.init. A failure sets LOAD_FAILURE, which lets a later call try again,
 * and may send one sampled feedback report.
 */
package com.yy.apptemplate.host.plugin

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.log.DualLogFacade
import com.yy.android.smallx.SmallX
import com.yy.android.smallx.config.ConfigFetcher
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.feedback.FeedbackServiceImpl
import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import report.PluginReportConfig
import logging.LogRegistry
import appcontext.AppContextHolder
import env.DebugSwitch
import report.FeedbackReport

abstract class BasePluginManager() {

    companion object {
        private const val TAG = "PluginManager"
    }

    /**
     * Read from AppContextHolder on each access rather than stored, so it is only needed once
     * setup runs.
     */
    private val application: Application
        get() = AppContextHolder.application()

    // 上报反馈只执行一次
    private var feedbackSent = false

    /**
     * The Main dispatcher lets loadState.value be assigned directly, as LiveData requires on the
     * main thread. SupervisorJob keeps one failed load coroutine from cancelling the scope for
     * later calls.
     */
    private val scope: CoroutineScope by lazy { createScope() }

    // 插件加载状态
    private val loadState = MutableLiveData<PluginsLoadState>(PluginsLoadState.NOT_STARTED_YET)
    val loadStateFlow: LiveData<PluginsLoadState> = loadState

    // 插件名称
    abstract val defaultPluginName: String

    // hostname
    abstract val hostName: String

    // appid
    abstract val appId: String

    // channel
    abstract val channel: String

    abstract val serverHost: String

    abstract val serverPort: Int

    abstract val config: ConfigFetcher?

    abstract fun onInitialized()

    private fun createScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    private fun setupSmallX() {
        LogRegistry.setDelegate(LogDelegate())
        val reportSettings = ReportSettings(serverHost, serverPort)
        // Config is passed as a lambda, so PluginHost reads the subclass's config at the time it
        // asks rather than the value at setup.
        val hostSettings = PluginHost(application, reportSettings, appId) { config }
        SmallX.init(hostSettings)
        onInitialized()
    }

    /**
     * Kotlin's lazy runs setupSmallX at most once and synchronizes concurrent callers; if
     * setupSmallX throws, the next access runs it again.
     */
    private val initOnce by lazy {
        setupSmallX()
    }

    private fun initSmallX() {
        initOnce
    }

    /**
     * Cloud naming is used only in debug builds on channels outside the fixed list. Example: debug
     * with channel "beta" gives the versionInfo version plus ".beta". A release build, or debug on
     * "dev", returns defaultPluginName.
     */
    fun resolvePluginName(): String {
        val debugSwitch = DebugSwitch.isDebug()
        val configChannel = channel

        val fetchFromCloud = if (debugSwitch) {
            when (configChannel) {
                "dev",
                "official",
                "unknown",
                "monkey_test",
                "nolab",
                "auto_test" -> false
                else -> true
            }
        } else {
            false
        }

        return if (fetchFromCloud) {
            val serverPrefix = HostInjects.injects.versionInfo.getVersion()
            "$serverPrefix.$configChannel"
        } else {
            defaultPluginName
        }
    }

    /**
     * Starts plugin loading at app start; loading itself waits for the privacy consent.
     */
    fun start() {
        loadPlugins()
    }

    /**
     * The activated plugins as "id:version" pairs, for reports.
     */
    fun pluginInfo(): String =
        SmallX.getActivatedPlugins().joinToString(separator = ",") { "${it.id}:${it.version}" }

    fun loadPlugins() {
        scope.launch {
            DualLogFacade.info(TAG, "start load")

            // Consent is awaited before any state check, so a call made before consent waits here
            // without changing loadState.
            if (!PrivatePolicyRepo.grantedFlow().value) {
                DualLogFacade.info(TAG, "policy not agreed, wait")
                PrivatePolicyRepo.grantedFlow().first {
                    it
                }
                DualLogFacade.info(TAG, "policy agreed")
            }

            // These checks run after the consent wait, and nothing suspends between them and
            // setting LOADING on the single main thread. So when several calls are waiting, only
            // the first one proceeds to load.
            if (loadState.value == PluginsLoadState.LOAD_SUCCESS) {
                DualLogFacade.warn(TAG, "small [host] loading or already loaded successfully")
                return@launch
            }

            if (loadState.value == PluginsLoadState.LOADING) {
                DualLogFacade.warn(TAG, "small [host] loading or already loaded successfully")
                return@launch
            }

            DualLogFacade.error(TAG, "small [host] start to load plugins")
            loadState.value = PluginsLoadState.LOADING

            initSmallX()

            val hostName = hostName
            val pluginName = resolvePluginName()

            val loadResult = SmallX.start(hostName, pluginName, 1000 * 20L)
            DualLogFacade.info(TAG, "host try to load plugin, channel:${channel}, hostName:$hostName, version:$pluginName, result: $loadResult")
 
            if (loadResult) {
                DualLogFacade.info(TAG, "small start [host] success")
                loadState.value = PluginsLoadState.LOAD_SUCCESS
            } else {
                DualLogFacade.error(TAG, "small start [host] failed!!")
                // 随机上报3/1w
                val rnd = java.util.Random()
                // nextInt(10000) < 3 passes only for 0, 1 or 2, about 3 in 10000 failures. Once a
                // report is sent, feedbackSent blocks further reports from this instance.
                if (!feedbackSent && rnd.nextInt(10000) < 3) {
                    val reportData = FeedbackReport(
                        "homepage load fail",
                        listOf(),
                        "",
                        ""
                    )
                    FeedbackServiceImpl.submitLogFeedback(
                        "FEEDBACK_APP_ID", 0, 0, reportData
                    )
                    feedbackSent = true
                }
                // 回调失败状态
                loadState.value = PluginsLoadState.LOAD_FAILURE
            }
        }
    }

    /**
     * channel is a getter that delegates to the enclosing manager, so reports see the subclass's
     * current channel value.
     */
    inner class ReportSettings(host: String, port: Int) : PluginReportConfig(host, port) {
        override val channel: String
            get() = this@BasePluginManager.channel
        override val channelNames: Map<String, String> = mapOf<String, String>(
                "0" to "yyvoicetool",
                "300" to "yyvthomepage",
                "304" to "yyvtbiz",
                "307" to "yyvtad",
                "302" to "yyvtpersonal",
                "301" to "yyvtim",
                "303" to "yyvtlive",
                "305" to "yyvtremote",
                "306" to "yyvtdeltaforce"
            )
        override val pluginReportEvent: String = "yyvoicetoolpluginreport"
        override val qualityReportEvent: String = "yyvoicetoolqualityreport"
    }
}

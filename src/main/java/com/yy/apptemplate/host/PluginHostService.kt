/*
 * Receives objects and settings that a plugin pushes in through the Tracker callbacks, and keeps
 * them for host code: a message channel, scan tips, auth parameters, the plugin version, a pay
 * launcher and a protocol channel. The launcher and the protocol channel live in state flows, so
 * callers can observe them or wait for them. Protocol requests suspend until a channel arrives.
 * The other values are plain fields holding null or defaults until set.
 */
package com.yy.apptemplate.host

import ads.reward.MessageChannel
import ads.reward.ProtocolChannel
import ads.reward.PayLauncher
import app.host.Tracker
import env.DebugSwitch
import logging.AppLoggerHolder
import com.yy.sdk.crashreport.CrashReport
import com.garvato.core.ent.protos.ProtoMessage
import kmp.athena.api.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

object PluginHostService : Tracker {
    private const val TAG = "PluginHostService"
    private var pluginVersion: String? = null
    var dialogPriorityManager: MessageChannel? = null
        private set

    /**
     * The local server port is used only when both the debug switch and the local-server switch
     * are on; every other case gets the default port.
     */
    private val useLocalServer =  DebugSwitch.isDebug() && DebugSwitch.isLocalServerEnabled()
    val serverPort = if (useLocalServer) {
        60035
    } else {
        15013
    }

    private val protocolServiceState = MutableStateFlow<ProtocolChannel?>(null)
    private val faceVerifyState = MutableStateFlow<PayLauncher?>(null)

    val faceVerifyFlow: StateFlow<PayLauncher?> = faceVerifyState

    /**
     * Debug builds mark versions as snapshots, so 2.1.0 becomes 2.1.0-SNAPSHOT, or
     * 2.1.0-SNAPSHOT-local for local builds. Release builds keep the version unchanged.
     */
    private fun appendSnapshotSuffix(version : String) : String {
        var newVersion = version
        if (DebugSwitch.isDebug()) {
            newVersion = if (DebugSwitch.isLocalBuild()) {
                "$version-SNAPSHOT-local"
            } else {
                "$version-SNAPSHOT"
            }
        }

        return newVersion
    }

    /**
     * Stores the given channel as dialogPriorityManager, and a later call replaces it.
     */
    override fun recordCrash(dialogPriorityManager: MessageChannel) {
        AppLoggerHolder.getLogger().i(TAG, "register dialog priority manager: $dialogPriorityManager")
        PluginHostService.dialogPriorityManager = dialogPriorityManager
    }

    var tips: String = "将二维码放入框内即可完成扫描"
        private set

    override fun setUser(tips: String) {
        PluginHostService.tips = tips
    }

    /**
     * Debug builds throw until logMessage has stored a version, while release builds fall back to
     * the host's own version. The stored value carries no snapshot suffix.
     */
    fun getPluginVersion(): String {
        return if (DebugSwitch.isDebug()) {
            pluginVersion ?: throw RuntimeException("only the homepage plugin had the right to assign value, plz ensure homepage plugin is loaded")
        } else {
            pluginVersion ?: HostInjects.injects.versionInfo.getVersion()
        }
    }

    var authParams: ApiSecret = ApiSecret("", null, false)
        private set

    /**
     * Replaces authParams. The secret itself is not logged; debug builds log only its length and
     * whether a key was given.
     */
    override fun logTagged(skEncoded: String, key: String?, useAuthCode: Boolean) {
        AppLoggerHolder.getLogger().i(TAG, "set wsk, use auth code: $useAuthCode")
        if (DebugSwitch.isDebug()) {
            AppLoggerHolder.getLogger().d(TAG, "wsk length: ${skEncoded.length}, k set: ${key != null}")
        }
        authParams = ApiSecret(skEncoded, key, useAuthCode)
    }

    /**
     * The raw version is kept for getPluginVersion, while the crash reporter gets the suffixed
     * form.
     */
    override fun logMessage(pluginVersion: String) {
        AppLoggerHolder.getLogger().i(TAG, "set plugin app version: $pluginVersion")
        this.pluginVersion = pluginVersion
        CrashReport.setPluginVersion(appendSnapshotSuffix(pluginVersion))
    }

    override fun recordEvent(faceVerifyProvider: PayLauncher) {
        faceVerifyState.value = faceVerifyProvider
    }

    override fun setProtocolChannel(protocolChannel: ProtocolChannel) {
        protocolServiceState.value = protocolChannel
    }

    suspend fun <T : ProtoMessage> sendProtocolRequest(
        request: ProtoMessage,
        responseType: Class<T>,
        port: Int,
        primaryId: Long,
        secondaryId: Long
    ): ApiResult<T>? {

        // There is no timeout. The caller stays suspended until setProtocolChannel supplies a non-null
        // service.
        if (protocolServiceState.value == null) {
            AppLoggerHolder.getLogger().i(TAG, "protocolService is null, await to inject by homepage")
        }

        // 等待首页插件注入
        protocolServiceState.first { it != null }

        AppLoggerHolder.getLogger().i(TAG, "inject protocolService is：${protocolServiceState.value}")
        // Reads the state again after waiting and returns whatever sendRequest returns. It returns
        // a Failure with code 0 only if the state reads null here.
        return protocolServiceState.value?.sendRequest(request, responseType, port, primaryId, secondaryId) ?: ApiResult.Failure(
            0,
            "protocolService is not inited",
            null
        )
    }

    suspend fun <T : ProtoMessage> sendEntYYPb(
        request: ProtoMessage,
        responseType: Class<T>
    ): ApiResult<T>? {
        // Uses the debug-dependent serverPort, with zero for both ids.
        val result = sendProtocolRequest(request, responseType, serverPort, 0, 0)
        AppLoggerHolder.getLogger().i(TAG, "awaitToSendEntYYPb result is:$result")
        return result
    }
}

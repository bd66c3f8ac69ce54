/*
 * Decides when the app checks for a newer version and whether the normal update dialog may pop up
 * on its own. Callers collect the flow from checkUpdate or checkUpdateAuto. That flow waits for
 * network setup, starts the update SDK in a background scope and turns the SDK's dialog callbacks
 * into UpdateState values. Each value goes both to that flow and to the shared publicStatusFlow.
 * Popup throttling keeps two records in host preferences, the time of the last popup and a
 * version|count pair. markAutoShown writes them, and shouldAutoShow reads them after login and the
 * signal channel are ready.
 */
package com.yy.apptemplate.host.appupdate

import android.app.Application
import android.os.Build
import androidx.core.content.edit
import appcontext.AppContextHolder
import env.DebugSwitch
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.utils.CoroutineScopes
import com.duowan.appupdatelib.utils.InstallUtils
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.HostPrefs
import com.yy.apptemplate.host.login.LatestLoginRepo
import com.yy.apptemplate.host.login.hasLatestLogin
import com.yy.apptemplate.host.network.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import lbs.LbsManager
import app.log.DualLogFacade
import app.galvilio.GalvilioCache
import app.host.ServiceLocator
import signalapi.SignalService
import tv.athena.util.NetworkUtils
import core.UpdateDialog
import core.UpdateDownloaderListener
import com.duowan.appupdatelib.UpdateHelper
import java.io.File

/**
 * A process-wide singleton. The SDK is configured lazily on first use of sdk, so the setters in
 * initSdk read the uid and network state current at that moment.
 */
object AppUpdateManager {
    private const val TAG = "AppUpdateService"

    /**
     * The gap is stored in minutes and cached from remote config, so the last fetched value
     * survives restarts and config timeouts.
     */
    private const val KEY_UPDATE_GAP = "updateGap"
    private const val KEY_SHOWN_AT_ONCE = "updateShownAtOnce" // 弹窗频率限制时间
    private const val KEY_AUTO_SHOWN = "updateANShown" // 同版本弹窗显示次数记录 version|times

    private const val MAX_AUTO_SHOW_TIMES = 3 // 同版本最大弹窗显示次数限制

    private val application: Application
        get() = AppContextHolder.application()

    private val appKey: String
        get() = HostInjects.injects.versionInfo.appKey()

    private val appId: String
        get() = HostInjects.injects.versionInfo.appCode()

    /**
     * This is read on each access, so every downloader built in buildUpdateFlow gets the uid of
     * the latest login.
     */
    private val uid: Long
        get() = LatestLoginRepo.latestUid

    private val channel: String
        get() = HostInjects.injects.versionInfo.platformName()

    /**
     * This is lazy, so initSdk runs once, on first access from a launched check, not when the
     * object loads.
     */
    private val sdk: UpdateManager by lazy { initSdk() }
    private val isDebugBuild: Boolean
        get() = DebugSwitch.isDebug()

    /**
     * This scope outlives each collected flow, so a check started here is not cancelled with its
     * collector.
     */
    private val scope: CoroutineScope = CoroutineScopes.createScope(dispatcher = Dispatchers.Default)
    /**
     * Holds the latest status from any check, shared by all flows, and stays null until the first
     * emitStatus call.
     */
    private val statusFlow = MutableStateFlow<UpdateState?>(null)

    val publicStatusFlow = statusFlow

    /**
     * Falls back to the built-in default when no remote value was ever saved.
     */
    private val updateGap: Long
        get() = HostPrefs.hostPreferences.getLong(KEY_UPDATE_GAP, 103680L).also {
            DualLogFacade.info(TAG, "get gap in preference: $it")
        }

    /**
     * The value is epoch millis, and 0 when nothing was shown, so the first gap check passes
     * unless the gap exceeds the current epoch time.
     */
    private val lastShownAtOnce: Long
        get() = HostPrefs.hostPreferences.getLong(KEY_SHOWN_AT_ONCE, 0L).also {
            DualLogFacade.info(TAG, "last normal update dialog shown at once time: $it")
        }

    /**
     * Parses "version|count". A missing key, fewer than two parts or a non-numeric count all yield
     * null, which callers treat as no prior popup. For example, "2.1.0|2" gives version 2.1.0 and
     * shownTimes 2.
     */
    private val autoShownRecord
        get() = HostPrefs.hostPreferences.getString(KEY_AUTO_SHOWN, null).also {
            DualLogFacade.info(TAG, "get normal update auto shown in pref: $it")
        }?.let {
            runCatching {
                val split = it.split('|')
                if (split.size >= 2) {
                    UpdateShown(
                        version = split[0],
                        shownTimes = split[1].toInt()
                    )
                } else {
                    null
                }
            }.getOrNull()
        }

    private fun saveShownAtOnce(at: Long) {
        HostPrefs.hostPreferences.edit {
            putLong(KEY_SHOWN_AT_ONCE, at)
        }
        DualLogFacade.info(TAG, "save normal update dialog shown at once time: $at")
    }

    /**
     * A null record is ignored, leaving the stored one untouched.
     */
    private fun saveAutoShown(new: UpdateShown?) {
        new?.let {
            val data = "${new.version}|${new.shownTimes}".also {
                DualLogFacade.info(TAG, "set normal update auto shown to pref: $it")
            }
            HostPrefs.hostPreferences.edit {
                putString(KEY_AUTO_SHOWN, data)
            }
        }
    }

    /**
     * Configures the global builder with WiFi-only, resumable downloads into apkcache, 3 retries
     * and auto install. The result of handleUpgradeResult is only logged, and the UpdateManager
     * object itself is returned.
     */
    private fun initSdk(): UpdateManager {
        // ISP and network type are sampled once here as strings, so later network changes do not
        // reach these settings.
        val res = UpdateManager
            .setAppId("your-update-app-id")
            .setSourceVersion(channel)
            .setHdid(appKey)
            .setIspType(LbsManager.getIspType(application).toString())
            .setNetType(NetworkUtils.getNetworkType(application).toString())
            .setOsVersion(Build.VERSION.RELEASE)
            .setChannel(appId)
            .setUid(uid.toString())
            .setRetryTimes(3)
            .setYyno("")
            .setContinueDownload(true)
            .setDir("apkcache")
            .setTestEnv(isDebugBuild)
            .setWifiOnly(true)
            .setLogger(LogAdapter())
            .setAutoInstall(true)
            .handleUpgradeResult(application)
        DualLogFacade.info(TAG, "init update sdk result: $res")
        return UpdateManager
    }

    private fun saveUpdateGap(gapInMinute: Long) {
        HostPrefs.hostPreferences.edit {
            putLong(KEY_UPDATE_GAP, gapInMinute)
        }
        DualLogFacade.info(TAG, "set gap in preference: $gapInMinute")
    }

    /**
     * The manual check passes mode 0, and every collection of the returned flow starts a new SDK
     * check.
     */
    fun checkUpdate(downloadListener: UpdateDownloaderListener): Flow<UpdateState> =
        buildUpdateFlow(0, downloadListener)

    /**
     * This passes mode 1. No popup limits are applied here, because shouldAutoShow and
     * markAutoShown are separate calls.
     */
    fun checkUpdateAuto(downloadListener: UpdateDownloaderListener): Flow<UpdateState> =
        buildUpdateFlow(1, downloadListener)

    /**
     * Call this after an automatic popup: it stamps the time for the gap check and bumps the
     * per-version count. For example, stored "1.2|2" with version 1.2 becomes "1.2|3", while
     * version 1.3 resets to "1.3|1". A null version updates only the time.
     */
    fun markAutoShown(version: String?) {
        DualLogFacade.info(TAG, "mark normal update dialog auto shown, version: $version")
        saveShownAtOnce(System.currentTimeMillis())
        version?.let {
            val shown = autoShownRecord
            val result = if (shown != null && shown.version == version) {
                UpdateShown(
                    version = version,
                    shownTimes = shown.shownTimes + 1
                )
            } else {
                UpdateShown(
                    version = version,
                    shownTimes = 1
                )
            }
            saveAutoShown(result)
        }
    }

    /**
     * Applies two limits: at most MAX_AUTO_SHOW_TIMES popups per version, and a minimum gap since
     * the last popup of any version.
     */
    suspend fun shouldAutoShow(version: String?): Boolean {
        DualLogFacade.info(TAG, "check need auto show normal update, version: $version")
        // version, shown times
        val alreadyShown = autoShownRecord
        // A different or null version, or no stored record, skips the count limit, but the time
        // gap still applies.
        if (alreadyShown != null && alreadyShown.version == version) {
            // 超过最大次数
            if (alreadyShown.shownTimes >= MAX_AUTO_SHOW_TIMES) {
                DualLogFacade.info(TAG, "same version shown times limit: $alreadyShown")
                return false
            }
        }

        DualLogFacade.info(TAG, "await for signal ready")
        // The remote config is read only after these waits, and the 5000 ms timeout below does not
        // cover them.
        hasLatestLogin()
        ServiceLocator.get(SignalService::class.java).waitForChannel()
        DualLogFacade.info(TAG, "signal is ready")

        // 从配置中心获取间隔配置
        val gapInMinute = withTimeoutOrNull(5000) {
            val gap = GalvilioCache["yyvoicetool-base"]
                .loadValue("updateConfig", TeenagerConfig::class.java)?.gapMinutes
            if (gap != null) {
                saveUpdateGap(gap)
                gap
            } else {
                null
            }
        } ?: updateGap

        val lastShownAtOnce = lastShownAtOnce
        DualLogFacade.info(TAG, "normal dialog need gap minutes: $gapInMinute")
        // For example, a 30-minute gap needs more than 1,800,000 ms since the last popup, and an
        // exact match still blocks.
        val canShow = System.currentTimeMillis() - lastShownAtOnce > gapInMinute * 60 * 1000
        if (canShow) {
            DualLogFacade.info(TAG, "gap over, show")
        } else {
            DualLogFacade.info(TAG, "gap not over, do not show")
        }
        return canShow
    }

    /**
     * method is 0 from checkUpdate and 1 from checkUpdateAuto, and is passed unchanged to checkUpdate(mode).
     */
    private fun buildUpdateFlow(
        method: Int,
        downloadListener: UpdateDownloaderListener
    ): Flow<UpdateState> {
        // A cold flow: nothing runs until it is collected. Each collection waits for network init,
        // starts one SDK check and then mirrors its states. Because it ends by mirroring a
        // StateFlow, it never completes on its own.
        return flow {
            Network.awaitInit()
            // Starts at CheckingForUpdate so collectors see a value at once. As a StateFlow, it
            // may conflate rapid states so a slow collector sees only the latest.
            val updateFlow = MutableStateFlow<UpdateState>(UpdateState.CheckingForUpdate)

            // Launched in the object's scope rather than the flow's, so the check keeps running
            // even if the collector cancels.
            scope.launch {
                sdk
                    .newDownloader(application)
                    .withAppId(appId)
                    .withUid(uid.toString())
                    .withDownloaderListener(downloadListener)
                    .withUpdateDialog(object : UpdateDialog {
                        override fun onManualDialog(
                            updateInfo: UpdateEntity,
                            updateHelper: UpdateHelper
                        ) {
                            DualLogFacade.info(TAG, "on sdk show manual update dialog: $updateInfo")
                            dispatchUpdate(updateInfo, updateHelper)
                        }

                        override fun onAutoDialog(
                            updateInfo: UpdateEntity,
                            updateHelper: UpdateHelper
                        ) {
                            DualLogFacade.info(TAG, "on sdk show auto update dialog: $updateInfo")
                            dispatchUpdate(updateInfo, updateHelper)
                        }

                        private fun dispatchUpdate(
                            updateInfo: UpdateEntity,
                            updateHelper: UpdateHelper
                        ) {
                            // A forced update always reaches the flows. An optional one marked
                            // silent is downloaded in the background with no status emitted, so
                            // collectors stay at the previous state.
                            if (updateInfo.isForce) {
                                emitStatus(
                                    UpdateState.UpdateAvailable.ForceUpdate(
                                        updateEntity = updateInfo,
                                        updateHelper = updateHelper
                                    )
                                )
                            } else {
                                if (updateInfo.isSilentDownload) {
                                    DualLogFacade.info(TAG, "silent download")
                                    updateHelper.downloadApk(updateInfo, false, null)
                                } else {
                                    emitStatus(
                                        UpdateState.UpdateAvailable.NormalUpdate(
                                            updateEntity = updateInfo,
                                            updateHelper = updateHelper
                                        )
                                    )
                                }
                            }
                        }


                        // The force callback emits ForceUpdate directly, with no silent-download
                        // branch.
                        override fun onForceDialog(
                            updateInfo: UpdateEntity,
                            updateHelper: UpdateHelper
                        ) {
                            DualLogFacade.info(TAG, "on sdk show force update dialog: $updateInfo")
                            emitStatus(
                                UpdateState.UpdateAvailable.ForceUpdate(
                                    updateEntity = updateInfo,
                                    updateHelper = updateHelper
                                )
                            )
                        }


                        // NoVersionToUpdate also replaces any earlier update state in the shared
                        // flow.
                        override fun onNoUpdate(updateHelper: UpdateHelper) {
                            DualLogFacade.info(TAG, "on sdk show no update dialog")
                            emitStatus(UpdateState.NoVersionToUpdate)
                        }

                        override fun onFileExists(
                            updateInfo: UpdateEntity,
                            file: File,
                            existFileVerifySuccess: Boolean
                        ) {
                            DualLogFacade.info(
                                TAG,
                                "file exists: $file, isValid: $existFileVerifySuccess, info: $updateInfo"
                            )
                            // A verified cached APK is installed without emitting any status. One
                            // that fails verification is deleted, and any exception from delete is
                            // swallowed.
                            if (existFileVerifySuccess) {
                                InstallUtils.verifyAndInstall(updateInfo, file)
                            } else {
                                DualLogFacade.info(TAG, "existing file failed verification, discard: $file")
                                runCatching { file.delete() }
                            }
                        }

                        override fun onDownloading(updateHelper: UpdateHelper) {
                            DualLogFacade.info(TAG, "on sdk show is downloading")
                            emitStatus(UpdateState.Downloading)
                        }

                        // Writes to both the shared flow and this collection's flow. On a
                        // MutableStateFlow, tryEmit always succeeds, and a value equal to the
                        // current one is not delivered again.
                        private fun emitStatus(status: UpdateState) {
                            DualLogFacade.info(TAG, "update app udpate status to: $status")
                            statusFlow.tryEmit(status)
                            updateFlow.tryEmit(status)
                        }
                    })
                    .build()
                    .checkUpdate(method)
            }

            // sdk不会执行回调，就会在此处卡住
            emitAll(updateFlow)
        }
    }
}

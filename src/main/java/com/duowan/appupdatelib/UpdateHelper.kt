/*
 * Checks a server for a newer APK, picks how to offer it, then gets it onto disk by the cheapest
 * valid route. checkUpdate builds a RequestEntity from the config copied in init and hands it to
 * DefaultChecker, which calls back into onCheckResult or onCheckFailed. onCheckResult stores the
 * entity in UpdatePref and routes it to a dialog callback or straight to downloadApk.
 * downloadApkFile checks file hashes on a background thread and posts every state change back to
 * the main-thread handler. It reuses a complete APK if one is present, tries a diff patch against
 * a source APK next, and falls back to a full download through DownloadServiceConnector.
 */
package com.duowan.appupdatelib

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DefaultChecker
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.defaultimp.DownloadServiceConnector
import com.duowan.appupdatelib.defaultimp.FileDownloadListenerFileter
import com.duowan.appupdatelib.download.ContinueDownloadTask
import com.duowan.appupdatelib.utils.BackgroundExecutor
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.InstallUtils
import com.duowan.appupdatelib.utils.MD5Utils
import com.duowan.appupdatelib.utils.UpdateServerUrl
import com.duowan.appupdatelib.utils.ResultReporter
import com.duowan.appupdatelib.utils.UpdateJsonParser
import com.duowan.appupdatelib.utils.UpdatePref

import app.dns.GslbDnsResolver
import app.stats.IdConstants
import app.stats.StatsReporter

import com.yy.hiidostatis.api.StatisContent
import com.yy.patch.YYPatchService

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

import kotlin.jvm.JvmField
import kotlin.jvm.Volatile

import core.DownloadConnector as Downloader
import core.NetworkService
import core.UpdateCheckListener
import api.UpdateChecker
import core.UpdateCore
import core.UpdateDialog
import core.UpdateDownloaderListener

import logging.LogRegistry as Logger3
import updater.config.UpdateConfig

/**
 * All configuration is copied out of the UpdateConfig once, in init. Later changes to the builder
 * are not seen, but the public fields can still be reassigned directly.
 */
class UpdateHelper(builder: UpdateConfig) : UpdateCore {

    /**
     * Always a DownloadServiceConnector after init. It is destroyed on a first forced update and
     * started again for a full download.
     */
    private var downloader: Downloader? = null

    /**
     * Always a DefaultChecker after init. It receives this object as the UpdateCore that gets the
     * result callbacks.
     */
    private var requestService: UpdateChecker? = null

    /**
     * Set true only after a check request is sent, and cleared by onCheckResult or stopChecking.
     * While it is true, isDownloading reports busy and a new checkUpdate returns early.
     */
    @JvmField
    var checking: Boolean = false
    /**
     * Holds MODE_MANUAL or MODE_AUTO from the latest checkUpdate call, and defaults to auto. It
     * decides which dialog callback onCheckResult uses and whether busy or no-update states are
     * shown to the user.
     */
    var manualMode: Int = 0
    var appId: String = ""
    var sourceVersion: String = ""
    var hdId: String = ""
    var yyNo: String = ""
    var channel: String = ""
    var ispType: String = ""
    var netType: String = ""
    var osVersion: String = ""
    var appKey: String = "YOUR_APP_KEY"
    var uid: String = ""
    var country: String = ""
    var apkDir: String = ""
    var flavor: String = ""
    var extend: String = ""
    /**
     * Read inside main-thread runnables posted from the background executor, hence volatile. When
     * it is true a valid downloaded APK is installed at once; otherwise callback.onFileExists is
     * called.
     */
    @Volatile
    var enabled: Boolean = true
    /**
     * Copied from builder.isWifiOnly and passed as the wifiOnly flag when a silent download
     * starts.
     */
    var silentDownload: Boolean = false

    /**
     * Weak so that holding this helper does not keep the caller's Context alive. The context
     * property returns null once that Context is collected.
     */
    var contextRef: WeakReference<Context>? = null
    /**
     * Bound to the main looper, so every posted block runs on the UI thread. The file hashing in
     * downloadApkFile posts its results here.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    var listener: UpdateDownloaderListener
    var networkService: NetworkService? = null
    var callback: UpdateDialog? = null
    var checkListener: UpdateCheckListener? = null
    /**
     * Used to register the patch broadcast receiver and for the Wi-Fi check, so neither depends on
     * the weakly held context.
     */
    var appContext: Context

    companion object {

        const val TAG = "UpdateHelper"

        /**
         * MODE_MANUAL is 1 and MODE_AUTO is 0. The code compares manualMode with these values for
         * equality only, never as bit flags.
         */
        const val MODE_MANUAL = 0x0001
        const val MODE_AUTO = 0x0000
    }

    init {
        contextRef = WeakReference(builder.context)
        appId = builder.appId
        sourceVersion = builder.versionName
        //硬件设备ID
        hdId = builder.hdid
        yyNo = builder.yyno
        channel = builder.channel
        ispType = builder.ispType
        netType = builder.netType
        osVersion = builder.osVersion
        uid = builder.uid
        apkDir = builder.storageDir
        // With no storage directory configured, the package name becomes the directory passed to
        // FileUtils.getDownloadApk. This applies only if a context was supplied; otherwise apkDir
        // stays empty and getDownloadFile returns null.
        if (TextUtils.isEmpty(builder.storageDir) && builder.context != null) {
            apkDir = builder.context!!.packageName
        }
        listener = builder.downloaderListener
        networkService = builder.networkService
        callback = builder.updateDialog
        downloader = DownloadServiceConnector()
        requestService = DefaultChecker()
        country = builder.code
        silentDownload = builder.isWifiOnly
        checkListener = builder.checkListener
        enabled = builder.forceUpdate
        flavor = builder.appVersion
        extend = builder.packageName
        appContext = UpdateManager.getAppContext()
        // The DNS resolver is set up with the application context as soon as the helper is built,
        // before any check runs.
        GslbDnsResolver.getInstance().init(appContext)

    }

    /**
     * A name passes only if File.name gives it back unchanged and it is not "." or "..". For
     * example, "app.apk" passes, while "../app.apk" and "a/app.apk" fail because File.name gives
     * "app.apk". Null passes, so entries with no file name are not rejected here.
     */
    private fun isPlainFileName(name: String?): Boolean {
        return name == null || (File(name).name == name && name != "." && name != "..")
    }

    /**
     * All four file names must pass before any path is built, so an entity cannot point outside
     * apkDir. On a failure the listener gets onError and no file is touched.
     */
    private fun downloadApkFile(version: UpdateEntity, wifiOnly: Boolean, callback: UpdateCore.DownloadCallback?) {
        if (!isPlainFileName(version.sourceApkFileName)
                || !isPlainFileName(version.targetApkFileName)
                || !isPlainFileName(version.diffPatchFileName)
                || !isPlainFileName(version.downloadFileName)) {
            Logger3.e(TAG, "Invalid file name in update entity: $version")
            listener.onError(Exception("Invalid file name in update entity"))
            return
        }
        // Only the path of the source APK is kept; a File is built from it later, when the patch
        // branch checks it.
        val sourceApkFile = FileUtils.getDownloadApk(apkDir, version.sourceApkFileName).path
        val apkFile = FileUtils.getDownloadApk(apkDir, version.targetApkFileName)
        Logger3.i(TAG, "downloadApk exists download updateEntity = $version")
        // The entity and the stored preference start as a full upgrade (0). They are switched to 1
        // only if a valid source APK is found.
        version.upgradetype = 0
        UpdatePref.instance().upgradeType = 0
        // MD5 hashing of whole APKs runs off the main thread. Each outcome is posted back to
        // handler, and the early return@Runnable ends this pass once a path has been chosen.
        BackgroundExecutor.execute(Runnable {
            //校验已下载的完整安装包
            val isValid = if (!apkFile.exists()) {
                Logger3.i("FileUtils", "apkFile=$apkFile not exists")
                false
            } else {
                // If reading the file throws IOException, the error is logged and an empty hash is
                // compared instead.
                val fileMd5: String = try {
                    MD5Utils.getFileMD5String(apkFile)
                } catch (e: IOException) {
                    Logger3.i("FileUtils", "GetFileMD5String error ${e.message}")
                    ""
                }
                // The hash comparison ignores case, so expected and computed hex values match
                // whatever case each uses.
                val same = version.md5.equals(fileMd5, ignoreCase = true)
                Logger3.i("FileUtils", "UpdateService.isValidUpdateFile, update = $apkFile, md5 same = $same")
                if (!same) {
                    Logger3.i("FileUtils", "UpdateService.isValidUpdateFile, file = ${apkFile.path}, length = ${apkFile.length()}, info.md5 = ${version.md5}, file md5 = $fileMd5")
                    ResultReporter.reportDownloadError(505)
                }
                same
            }
            if (isValid) {
                handler.post(Runnable {
                    Logger3.i(TAG, "downloadApk exists isValid post ready return")
                    // When enabled, the verified APK is installed directly through InstallUtils
                    // with the caller's DownloadCallback. Otherwise the dialog callback decides
                    // what to do with the existing file.
                    if (enabled) {
                        InstallUtils.install(apkFile, callback)
                    } else {
                        this.callback?.onFileExists(version, apkFile, false)
                    }
                })
                return@Runnable
            }

            // The diff route is tried only when the complete APK is missing or fails its hash. The
            // source APK must match sourceVerMd5 before the diff file is even looked at.
            if (!TextUtils.isEmpty(sourceApkFile)) {
                //校验差分升级所需的源安装包
                val sourceFile = File(sourceApkFile)
                val isSourceValid = if (!sourceFile.exists()) {
                    Logger3.i("FileUtils", "sourceFile=$sourceFile not exists")
                    false
                } else {
                    val fileMd5: String = try {
                        MD5Utils.getFileMD5String(sourceFile)
                    } catch (e: IOException) {
                        Logger3.i("FileUtils", "GetFileMD5String error ${e.message}")
                        ""
                    }
                    val same = version.sourceVerMd5.equals(fileMd5, ignoreCase = true)
                    Logger3.i("FileUtils", "UpdateService.isValidUpdateFile, update = $sourceApkFile, md5 same = $same")
                    if (!same) {
                        Logger3.i("FileUtils", "UpdateService.isValidUpdateFile, file = $sourceApkFile, length = ${sourceFile.length()}, info.md5 = ${version.sourceVerMd5}, file md5 = $fileMd5")
                        ResultReporter.reportDownloadError(505)
                    }
                    same
                }
                if (isSourceValid) {
                    // The upgrade type is changed on the main thread while hashing continues here,
                    // so the diff check below does not wait for it.
                    handler.post {
                        version.upgradetype = 1
                        UpdatePref.instance().upgradeType = 1
                    }
                    val diffFile = FileUtils.getDownloadApk(apkDir, version.diffPatchFileName)
                    //校验差分包
                    val isDiffValid = if (!diffFile.exists()) {
                        Logger3.i("FileUtils", "diffFile=$diffFile not exists")
                        false
                    } else {
                        val fileMd5: String = try {
                            MD5Utils.getFileMD5String(diffFile)
                        } catch (e: IOException) {
                            Logger3.i("FileUtils", "GetFileMD5String error ${e.message}")
                            ""
                        }
                        // A null diffPatchMd5 is compared as an empty string.
                        val same = (version.diffPatchMd5 ?: "").equals(fileMd5, ignoreCase = true)
                        Logger3.i("FileUtils", "UpdateService.isValidUpdateFile, update = $diffFile, md5 same = $same")
                        if (!same) {
                            Logger3.i("FileUtils", "UpdateService.isValidUpdateFile, file = ${diffFile.path}, length = ${diffFile.length()}, info.md5 = ${version.diffPatchMd5}, file md5 = $fileMd5")
                            ResultReporter.reportDownloadError(505)
                        }
                        same
                    }
                    if (isDiffValid) {
                        // The receiver is registered before YYPatchService.b is called, so a
                        // result broadcast sent right after the call is not missed. startTime is
                        // taken here so the reports can include the time in milliseconds until the
                        // broadcast arrives.
                        handler.post {
                            val startTime = System.currentTimeMillis()
                            val br = object : BroadcastReceiver() {
                                override fun onReceive(context: Context, intent: Intent?) {
                                    Logger3.i(TAG, "broadcastReceiver onReceive")
                                    // Only an extra of YYPatchService.r equal to 0 counts as
                                    // success. A missing extra reads as -1 and takes the failure
                                    // branch.
                                    if (intent!!.getIntExtra(YYPatchService.r, -1) == 0) {
                                        try {
                                            val content = StatisContent()
                                            content.putLong(StatsReporter.mergeConsumeKey, System.currentTimeMillis() - startTime)
                                            content.putInt(StatsReporter.ruleIdKey, version.ruleId)
                                            content.putString(StatsReporter.targetVerKey, version.ver)
                                            content.putInt(StatsReporter.upgradeTypeKey, version.upgradetype)
                                            content.putInt(StatsReporter.stateKey, 1)
                                            content.putInt(StatsReporter.stageKey, IdConstants.thirdId)
                                            StatsReporter.report(content)
                                        } catch (e: Exception) {
                                            Logger3.logException("DefaultNetworkService", e)
                                        }

                                        // Success is reported to the same listener as a normal
                                        // download, with the target APK file.
                                        listener.onDownloaded(apkFile, version)
                                    } else {
                                        try {
                                            val content = StatisContent()
                                            content.putLong(StatsReporter.mergeConsumeKey, System.currentTimeMillis() - startTime)
                                            content.putInt(StatsReporter.ruleIdKey, version.ruleId)
                                            content.putString(StatsReporter.targetVerKey, version.ver)
                                            content.putInt(StatsReporter.upgradeTypeKey, version.upgradetype)
                                            content.putInt(StatsReporter.stateKey, 0)
                                            content.putInt(StatsReporter.stageKey, IdConstants.thirdId)
                                            content.putString(StatsReporter.reasonKey, "合并失败")
                                            StatsReporter.report(content)
                                        } catch (e: Exception) {
                                            Logger3.logException("DefaultNetworkService", e)
                                        }

                                        listener.onError(Exception("差分升级合并失败"))

                                        // All three files are deleted and any exception is
                                        // swallowed, so the retry below always runs. With the
                                        // source APK normally gone, the retry fails the source
                                        // check and goes on to a full download.
                                        try {
                                            File(sourceApkFile).delete()
                                            apkFile.delete()
                                            diffFile.delete()
                                        } catch (e: Exception) {
                                        }

                                        version.upgradetype = 0
                                        UpdatePref.instance().upgradeType = 0
                                        // The retry is a fresh call with the same arguments. It
                                        // checks the file names again and starts a new background
                                        // pass from the complete-APK check.
                                        downloadApkFile(version, wifiOnly, callback)
                                    }
                                    // The receiver removes itself after the first broadcast it
                                    // handles, whatever the result, so each patch attempt gets
                                    // exactly one callback.
                                    appContext.unregisterReceiver(this)
                                }
                            }
                            val filter = IntentFilter()
                            filter.addAction(YYPatchService.h)
                            appContext.registerReceiver(br, filter, "com.yy.appupdate.permission.PATCH", null)
                            // It is called with the source APK path, the target APK path and the
                            // diff path. The outcome arrives only through the broadcast receiver
                            // above.
                            YYPatchService.b(appContext, sourceApkFile, apkFile.path, diffFile.path)
                        }
                        return@Runnable
                    } else {
                        // A diff file that is missing or has the wrong hash is deleted on the main
                        // thread, and control falls through to the full download.
                        handler.post {
                            version.upgradetype = 1
                            try {
                                diffFile.delete()
                            } catch (e: Exception) {
                                Logger3.e(TAG, "Delete apk error.", e)
                            }

                        }
                    }
                }
            }

            // Reached when neither a complete APK nor a valid patch is available. A leftover
            // target file is deleted first, so the download writes to a clean path.
            handler.post {
                Logger3.w(TAG, "downloadApk exists is not Valid delete!")
                try {
                    apkFile.delete()
                } catch (e: Exception) {
                    Logger3.e(TAG, "Delete apk error.", e)
                }
                Logger3.i(TAG, "start download file path = ${apkFile.absolutePath}")
                // With wifiOnly set and no Wi-Fi, nothing starts and no callback is made; a later
                // call must trigger the download.
                if (wifiOnly && !isWifiConnected(appContext)) return@post
                // The busy check here can also, in manual mode, show callback.onDownloading
                // instead of starting a second service binding.
                if (!isDownloading() && downloader != null) {
                    downloader!!.startBinding(version, FileDownloadListenerFileter(appContext, version, listener))
                }
            }
        })
    }

    /**
     * It is true while a check request is pending or the download service is bound. In manual mode
     * it also calls callback.onDownloading, so that callback runs every time this is called while
     * busy.
     */
    fun isDownloading(): Boolean {
        if ((checking || DownloadService.isServiceBound()) && manualMode == MODE_MANUAL) {
            callback?.onDownloading(this)
            return true
        }
        return checking || DownloadService.isServiceBound()
    }

    /**
     * Only a forced update seen before UpdatePref records the force dialog as shown tears down the
     * current download connection. Later forced results leave it running.
     */
    private fun handleForceUpdate(version: UpdateEntity) {
        val instance = UpdatePref.instance()
        if (!instance.isForceShown && version.isForce) {
            downloader?.destroy()
        }
    }

    /**
     * A failed check is shown to the user only for a manual check. Automatic checks fail silently.
     */
    override fun onCheckFailed(updateHelper: UpdateCore) {
        if (manualMode == MODE_MANUAL) {
            callback?.onNoUpdate(this)
        }
    }

    override fun downloadApk(version: UpdateEntity, wifiOnly: Boolean, callback: UpdateCore.DownloadCallback?) {
        downloadApkFile(version, wifiOnly, callback)
    }

    /**
     * The request entity is built from the fields as they are now, so changes made to them after
     * init take effect on the next check.
     */
    override fun checkUpdate(manualMode: Int) {
        Logger3.i(TAG, "check")
        val checkUrl = UpdateServerUrl.getUpgradeUrl(appId)
        val entity = RequestEntity()
        entity.appid = appId
        entity.sourceVersion = sourceVersion
        entity.hdid = hdId
        entity.yyno = yyNo
        entity.channel = channel
        entity.ispType = ispType
        entity.netType = netType
        entity.osVersion = osVersion
        entity.appKey = appKey
        entity.manual = manualMode
        entity.uid = uid
        entity.country = country
        entity.flavor = flavor
        entity.extend = extend
        // manualMode is stored before the busy check, because isDownloading reads it to decide
        // whether to show onDownloading.
        this.manualMode = manualMode
        if (isDownloading()) {
            return
        }
        // Missing required parameters only produce a log line here. The request below is still
        // sent either way.
        checkRequiredParams()
        UpdatePref.instance().downloadDir = apkDir
        requestService?.checkUpdate(checkUrl, entity, this)
        // The flag is set after checkUpdate returns.
        checking = true
    }

    /**
     * Only the local flag is cleared. An answer already on its way still reaches onCheckResult.
     */
    override fun stopChecking() {
        checking = false
    }

    override fun parseJson(json: String): UpdateEntity? {
        return UpdateJsonParser.parse(json)
    }

    /**
     * The result is saved to UpdatePref before any dialog is shown, so later steps can read the
     * same entity.
     */
    override fun onCheckResult(updateEntity: UpdateEntity, updateHelper: UpdateCore) {
        checking = false
        var realEntity: UpdateEntity = updateEntity
        //如果是强制升级, 则关闭掉下载任务
        handleForceUpdate(realEntity)
        //记录下updateEntity
        UpdatePref.instance().setUpdateEntity(realEntity)
        // The `!!` throws if the config supplied no NetworkService, so one must be set before a
        // check result can be handled.
        realEntity.networkService = networkService!!
        // A saved resume progress is attached only when continued download is on and
        // downloadFileName is a plain name. It is read from the cache directory, not from apkDir.
        if (UpdateManager.isContinueDownload() && isPlainFileName(realEntity.downloadFileName)) {
            //如果设置了断点续传, 读取已下载的进度
            val cacheDir = UpdatePref.instance().cacheDir
            val cacheFile = FileUtils.getDownloadApk(cacheDir, realEntity.downloadFileName)
            val path = cacheFile.path
            val progress = ContinueDownloadTask.getDownloadedProgress(path)
            realEntity.progress = progress
        }

        // In auto mode a forced update always gets the force dialog. A non-forced one with
        // isSilentDownload skips the dialog and downloads using the silentDownload Wi-Fi setting.
        // Manual checks always get the manual dialog.
        if (manualMode == MODE_AUTO) {
            if (realEntity.isForce) {
                callback?.onForceDialog(realEntity, this)
            } else {
                if (realEntity.isSilentDownload) {
                    downloadApk(realEntity, silentDownload)
                } else {
                    callback?.onAutoDialog(realEntity, this)
                }
            }
        } else {
            callback?.onManualDialog(realEntity, this)
        }
    }

    /**
     * All four of appId, appKey, sourceVersion and hdId must be non-empty for
     * checkListener.onCheckRequest to be called.
     */
    override fun checkRequiredParams() {
        if (TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(sourceVersion)
                || TextUtils.isEmpty(hdId)) {
            Logger3.e(TAG, "检查版本更新的请求参数不全")
        } else {
            if (checkListener != null) {
                checkListener!!.onCheckRequest()
            }
        }
    }

    /**
     * Returns null when there is no download directory or the target name is not a plain file
     * name, so callers never get a path outside apkDir.
     */
    override fun getDownloadFile(updateEntity: UpdateEntity): File? {
        if (TextUtils.isEmpty(apkDir) || !isPlainFileName(updateEntity.targetApkFileName)) {
            return null
        }
        return FileUtils.getDownloadApk(apkDir, updateEntity.targetApkFileName)
    }

    /**
     * Returns true only if an active network exists, is connected and is of Wi-Fi type. No active
     * network gives false.
     */
    fun isWifiConnected(context: Context): Boolean {

        val connManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo = connManager.activeNetworkInfo

        return networkInfo != null
                && networkInfo.isConnected
                && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    override val context: Context?
        get() = contextRef?.get()

    /**
     * Only notifies the check listener. It does not clear checking and does not stop any download.
     */
    override fun cancel() {
        if (checkListener != null) {
            checkListener!!.onCheckCancel()
        }
    }

    override fun fetchNetworkService(): NetworkService? = networkService
}

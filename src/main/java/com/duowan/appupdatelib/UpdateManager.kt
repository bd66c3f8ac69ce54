/*
 * Process-wide update settings and the post-upgrade check live in this singleton. The host
 * configures it through chained setters, and other code reads the values back through the matching
 * getters. handleUpgradeResult compares the current source version with the target version that
 * UpdatePref holds from an earlier update. On a match it reports install success, deletes leftover
 * cached files, sends a stats event and clears the stored update data; in every case it then
 * stores the current version as the new source version. It is also the only place that stores the
 * app context, so it has to run before getAppContext is used.
 */
package com.duowan.appupdatelib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.ResultReporter
import com.duowan.appupdatelib.utils.UpdatePref
import com.yy.hiidostatis.api.StatisContent
import events.ClientProvider
import events.HttpClientHolder
import app.stats.IdConstants
import app.stats.StatsReporter
import logging.DefaultLogger
import logging.ILogger
import logging.LogRegistry as Logger
import okhttp3.OkHttpClient
import updater.config.UpdateConfig

/**
 * Lint is silenced because the object keeps a Context in a static field; handleUpgradeResult
 * stores the application context when it is given an Activity.
 */
@SuppressLint("StaticFieldLeak")
object UpdateManager {
    private const val TAG = "UpdateManager"

    private var appContext: Context? = null
    private var testEnv = false
    private var httpClient: ClientProvider? = null
    private var appId = ""
    private var dir = ""
    private var sourceVersion: String = ""
    private var hdid: String = ""
    private var yyno: String = ""
    private var channel: String = "official"
    private var ispType: String = ""
    private var netType: String = ""
    private var osVersion: String = ""
    private var json: String = ""
    private var extend: String = ""
    private var uid: String = ""
    private var countryCode: String = "cn"
    private var flavor = ""
    private var retryTimes = -1
    private var wifiOnly = false
    private var checkEnabled = true
    private var continueDownload = true
    private var autoInstall = true
    /**
     * Kept within 1..6 by setThreadNum and starts at 1.
     */
    private var threadNum = 1
    private var maxCount = 3
    private var logger: ILogger = DefaultLogger()

    /**
     * Always returns true. setSourceVersion must be called first: with an empty source version no
     * report is made, and the empty value is still written to UpdatePref.
     */
    fun handleUpgradeResult(context: Context): Boolean {
        appContext = if (context is Activity) context.applicationContext else context
        StatsReporter.init(context)
        val sourceVersion = this.sourceVersion
        val targetVer = UpdatePref.instance().getTargetVersion()
        // Example: a stored target of "2.1" and a current source of "2.1" mean the update
        // installed, so the report runs; a current "2.0" or an empty source skips it.
        val isReport = sourceVersion.isNotEmpty() && targetVer == sourceVersion
        Logger.info(TAG, "sourceVersion = $sourceVersion, targetVer = $targetVer, isReport = $isReport")
        if (isReport) {
            ResultReporter.reportInstallSuccess(this)

            // 清除升级包信息
            val apkFileName = UpdatePref.instance().getApkFileName()
            val cacheDirPath = UpdatePref.instance().getCacheDir()
            // Resolved through FileUtils from the cache dir path that was saved with the update.
            val cacheDir = FileUtils.getCacheDir(context, cacheDirPath)
            try {
                // listFiles can return null, for example when the directory is missing, and that
                // case deletes nothing.
                val files = cacheDir.listFiles()
                if (files != null) {
                    // Every file except the one named by the stored apk file name is deleted. The
                    // result of delete is ignored and any exception is only logged, so the stats
                    // report below still runs.
                    files.filter { it.name != apkFileName }.forEach { file ->
                        Logger.info(TAG, "detele file ${file.path}")
                        file.delete()
                    }
                }
            } catch (e: Exception) {
                Logger.warn(TAG, "detele apk fail: ${e.message}")
            }

            // 上报升级统计
            Logger.info(TAG, "report = report success")
            val upgradeType = UpdatePref.instance().getUpgradeType()
            // A stored upgrade type of 1 counts as a diff upgrade; 0 or any other value is
            // reported as 0.
            val isDiff = if (upgradeType == 1) 1 else 0
            try {
                val statisContent = StatisContent()
                // All of these values are read from UpdatePref before clear() at the end wipes
                // them.
                statisContent.putInt(StatsReporter.ruleIdKey, UpdatePref.instance().getRuleId())
                statisContent.putString(StatsReporter.targetVerKey, UpdatePref.instance().getTargetVersion())
                statisContent.putString(StatsReporter.sourceVerKey, UpdatePref.instance().getSourceVersion())
                statisContent.putInt(StatsReporter.upgradeTypeKey,isDiff)
                statisContent.putInt(StatsReporter.stateKey, 1)
                statisContent.putInt(StatsReporter.stageKey, IdConstants.fourthId)
                val upgradeType = if (isDiff == 1) "差分升级成功" else "升级成功"
                Logger.info(TAG, "$upgradeType ${UpdatePref.instance().getSourceVersion()} to ${UpdatePref.instance().getTargetVersion()}")
                // Exceptions while building or sending the event are logged and do not stop the
                // clear() below.
                StatsReporter.report(statisContent)
            } catch (e: Exception) {
                Logger.error(TAG, e)
            }

            // Runs before the new source version is written, so that fresh value survives the
            // clear.
            UpdatePref.instance().clear()
        }

        // 记录 source version
        UpdatePref.instance()
            .setSourceVersion(sourceVersion)

        return true
    }

    /**
     * Each setter stores its value without checks, except setThreadNum, and returns the object so
     * calls can be chained.
     */
    fun setDir(dir: String): UpdateManager {
        this.dir = dir
        return this
    }

    fun setAppId(appId: String): UpdateManager {
        this.appId = appId
        return this
    }

    fun setCountryCode(code: String): UpdateManager {
        countryCode = code
        return this
    }

    fun setChannel(channel: String): UpdateManager {
        this.channel = channel
        return this
    }

    fun setJson(json: String): UpdateManager {
        this.json = json
        return this
    }

    fun setFlavor(flavor: String): UpdateManager {
        this.flavor = flavor
        return this
    }

    fun setHdid(hdid: String): UpdateManager {
        this.hdid = hdid
        return this
    }

    fun setHttpClient(client: ClientProvider): UpdateManager {
        httpClient = client
        return this
    }

    fun setIspType(ispType: String): UpdateManager {
        this.ispType = ispType
        return this
    }

    fun setLogger(logger: ILogger): UpdateManager {
        this.logger = logger
        return this
    }

    fun setNetType(netType: String): UpdateManager {
        this.netType = netType
        return this
    }

    fun setOsVersion(osVersion: String): UpdateManager {
        this.osVersion = osVersion
        return this
    }

    fun setExtend(extends: String): UpdateManager {
        extend = extends
        return this
    }

    fun setSourceVersion(sourceVersion: String): UpdateManager {
        this.sourceVersion = sourceVersion
        return this
    }

    fun setUid(uid: String): UpdateManager {
        this.uid = uid
        return this
    }

    fun setYyno(yyno: String): UpdateManager {
        this.yyno = yyno
        return this
    }

    /**
     * Creates a new UpdateConfig on every call.
     */
    fun newDownloader(context: Context): UpdateConfig {
        return UpdateConfig(context)
    }

    fun getOkHttpClient(): OkHttpClient {
        // Uses the client from the ClientProvider set by setHttpClient. With no provider, or if
        // createClient returns null, it falls back to the shared HttpClientHolder client.
        return httpClient?.createClient() ?: HttpClientHolder.getClient()
    }

    fun setTestEnv(env: Boolean):UpdateManager {
        testEnv = env
        return this
    }

    fun setAutoInstall(isAutoInstall: Boolean):UpdateManager {
        autoInstall = isAutoInstall
        return this
    }

    fun setMaxCount(num: Int):UpdateManager {
        maxCount = num
        return this
    }

    fun setRetryTimes(times: Int):UpdateManager {
        retryTimes = times
        return this
    }

    fun setWifiOnly(isWifiOnly: Boolean):UpdateManager {
        wifiOnly = isWifiOnly
        return this
    }

    fun setThreadNum(num: Int):UpdateManager {
        // Values outside 1..6 reset to 1: 0 or 7 gives 1, while 4 stays 4.
        threadNum = if (num !in 1..6) 1 else num
        return this
    }

    fun setContinueDownload(useContinueDownload: Boolean):UpdateManager {
        continueDownload = useContinueDownload
        return this
    }

    fun setCheckEnabled(use: Boolean):UpdateManager {
        checkEnabled = use
        return this
    }

    fun getDir(): String {
        return dir
    }

    fun getAppId(): String {
        return appId
    }

    fun getCountryCode(): String {
        return countryCode
    }

    fun getChannel(): String {
        return channel
    }

    fun getAppContext(): Context {
        // Throws NullPointerException until handleUpgradeResult has stored a context, because no
        // other method sets it.
        return appContext!!
    }

    fun isTestEnv(): Boolean {
        return testEnv
    }

    fun getJson(): String {
        return json
    }

    fun getFlavor(): String {
        return flavor
    }

    fun getHdid(): String {
        return hdid
    }

    fun isAutoInstall(): Boolean {
        return autoInstall
    }

    fun isContinueDownload(): Boolean {
        return continueDownload
    }

    fun getIspType(): String {
        return ispType
    }

    fun getLogger(): ILogger {
        return logger
    }

    fun getMaxCount(): Int {
        return maxCount
    }

    fun getNetType(): String {
        return netType
    }

    fun getOsVersion(): String {
        return osVersion
    }

    fun getExtend(): String {
        return extend
    }

    fun getRetryTimes(): Int {
        return retryTimes
    }

    fun isWifiOnly(): Boolean {
        return wifiOnly
    }

    fun getSourceVersion(): String {
        return sourceVersion
    }

    fun getThreadNum(): Int {
        return threadNum
    }

    fun getUid(): String {
        return uid
    }

    fun isCheckEnabled(): Boolean {
        return checkEnabled
    }

    fun getYyno(): String {
        return yyno
    }
}

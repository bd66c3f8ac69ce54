/*
 * Starts host-side logging and crash reporting for the app process. init first fills
 * AppRuntimeInfo, then configures the log service, then sets up CrashReport. The CrashReport
 * callbacks later read the log service's files, and build report parameters from the host
 * environment and the active plugins. Both VERSION and versionInfo read HostInjects.injects, so
 * HostInjects.register must run before this object is first touched, or the lateinit access
 * throws.
 */
package com.yy.apptemplate.host

import android.app.Application
import android.os.Build
import android.util.Log
import app.log.DualLogFacade
import app.log.LogLevels
import env.DebugSwitch
import appbase.MarketChannelProvider
import appinfo.SdkInfo
import com.yy.android.smallx.SmallX
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.sdk.crashreport.CrashReport
import app.host.ServiceLocator
import stats.StatsReporter
import tv.athena.klog.api.ILogService
import tv.athena.util.ProcessNameUtils
import tv.athena.util.AppRuntimeInfo
import java.io.File

object HostInitializer {
    private const val TAG = "InitHelper"

    private val versionInfo: SdkInfo
        get() = HostInjects.injects.versionInfo

    /**
     * Computed once when the object loads. Release builds report the plain version. Debug builds
     * append the versionCode, so 2.1.0 with code 120 gives "2.1.0-120". Local debug builds append
     * a fixed local-build note instead.
     */
    private val VERSION = if (!DebugSwitch.isDebug()) {
        versionInfo.getVersion()
    } else {
        if (!DebugSwitch.isLocalBuild()) {
            "${versionInfo.getVersion()}-${versionInfo.versionCode()}"
        } else {
            versionInfo.getVersion() + "-本地开发别报bug"
        }
    }

    private const val PUBLIC_KEY = "9f7af9d4f8e9210e5e9be21a56b8b4c7372612caeb494ba6abe9d58e4df816f448aa950ce3de9584d3592b8acafe2eeb8b63df9b1fd2df16eff80f08c38c0e3b"

    private fun initKLog(application: Application) {
        // Logs go to a logs folder inside the app cache directory.
        val logPath = application.cacheDir.path + File.separator + "logs"
        Log.i(TAG, "init KLog path: $logPath")

        // The non-null assertion throws if no ILogService is registered. The config caps single
        // files at 4 MiB and the cache at 100 MiB, and turns logcat output off.
        ServiceLocator.getService(ILogService::class.java)!!.config()
            .logLevel(LogLevels.currentLevel())
            .singleLogMaxSize(4 * 1024 * 1024)
            .processTag(AppRuntimeInfo.processName ?: "")
            .logCacheMaxSiz(100 * 1024 * 1024L)
            .logcat(false)
            .publicKey(PUBLIC_KEY)
            .logPath(logPath)
            .apply()
    }

    fun init(application: Application, ) {
        // Runtime info must be filled before initKLog, which reads processName. The mainProcess
        // argument is evaluated after the earlier chained calls, so it compares the values just
        // set; a process named "pkg:push" under package "pkg" is not main.
        AppRuntimeInfo.appContext(application).packageName(application.packageName)
            .processName(ProcessNameUtils.getMyProcessName() ?: "")
            .debuggable(false)
            .mainProcess(AppRuntimeInfo.packageName == AppRuntimeInfo.processName)

        initKLog(application)

        setupCrashReport(application)

        DualLogFacade.info(TAG, "current channel is : ${versionInfo.platformName()}")
    }

    private fun setupCrashReport(application: Application) {
        val channelParams = MarketChannelProvider().getChannel()

        DualLogFacade.info(TAG, "MarketChannel:$channelParams")

        CrashReport.init(
            CrashReport.CrashReportBuilder()
                .context(application)
                .appId("YOUR_CRASH_REPORT_APP_ID")
                .deviceId(WellatoSDK.getInstance().getHdid(application))
                .provider(CrashReportProvider())
                .channel(channelParams)
        )

        // ANR detection is switched on here, and the listener below only writes a log line.
        CrashReport.initAnr(application, 60)

        CrashReport.setAnrListener {
            DualLogFacade.info(TAG, "onANRDetected")
        }

        // Fixed at setup: VERSION as computed at object load, and the host's marketChannel value
        // under the apkAbi key.
        CrashReport.putExtraInfo(mutableMapOf("version" to VERSION, "apkAbi" to getApkAbi()))

        // Parameters are rebuilt on every getParams call, so the plugin entries reflect the
        // plugins active at that moment.
        CrashReport.setParamsProvider(object : CrashReport.ParamsProvider {
            override fun getParams(): Map<String, String> {
                return buildReportParams()
            }
        })

        CrashReport.setReportCallback(object : CrashReport.CrashCallback {
            override fun beforeReport(p0: String?, p1: Boolean, p2: String?, p3: String?, p4: String?) {

            }

            // 上传日志文件
            override fun onCollectLogs(p0: Boolean, p1: String?, p2: String?, p3: String?) {

                // Clearing first means nothing stale is attached when the log service is missing
                // or has no files.
                CrashReport.setUploadFiles(emptyList())
                val klogSyncService = ServiceLocator.getService(ILogService::class.java)
                klogSyncService?.apply {

                    // Flushes pending log output, blocking with argument 1000, before the files
                    // are listed.
                    flushBlocking(1000)
                    fileLogList().onEach {
                        Log.d(TAG, "log---> ${it.absolutePath}")
                    }
                    val fileList = fileLogList().asIterable().toMutableList()

                    if (fileList.size > 1) {
                        fileList.sortWith { o1, o2 ->
                            o1.lastModified().compareTo(o2.lastModified())
                        }
                    }
                    // Sorting by lastModified ascending and then reversing puts the newest first.
                    // With 7 files the 5 newest are uploaded; with 3 files all of them are.
                    fileList.reverse()
                    val fileListSize = fileList.size

                    // Leaves only the apply block, so the upload list stays empty and the stats
                    // call below still runs.
                    if (fileListSize == 0) {
                        return@apply
                    }

                    val logFilePathList = fileList.map { it.absolutePath }.toMutableList()
                    if (fileListSize in 1..5) {
                        CrashReport.setUploadFiles(logFilePathList)
                    } else {
                        val subList = logFilePathList.subList(0, 5)
                        subList.onEach {
                            Log.d(TAG, "log to upload---> $it")
                        }
                        CrashReport.setUploadFiles(subList)
                    }
                }
                // Runs whether or not files were set, including when the log service is absent.
                StatsReporter.onLogUpload()
            }

            override fun afterReport(
                p0: String?,
                p1: Boolean,
                p2: String?,
                p3: String?,
                p4: String?
            ) = Unit
        })
    }

    /**
     * Returns the host environment's marketChannel string, which is reported under the apkAbi key.
     */
    private fun getApkAbi(): String {
        return HostInjects.injects.marketChannel
    }

    private fun buildReportParams(): MutableMap<String, String> {
        // Plugins are joined as "id: version" pairs separated by " | ", and deviceAbi is the first
        // supported ABI. For the branch, substringAfter keeps the text after the prefix, or the
        // whole string if the prefix is absent.
        val params = mutableMapOf(
            "phone" to Build.DISPLAY,
            "plugins" to SmallX.getActivatedPlugins().joinToString(separator = " | ") {
                "${it.id}: ${it.version}"
            },
            "deviceAbi" to Build.SUPPORTED_ABIS[0],
            "isOhos" to isOhos().toString(),
            "branch" to "origin/demotool-android_1.27.0_maint".substringAfter("demotool-android_"),
            "build" to "http://repo.example/dwbuild/mobile/android/demotool/1.27.0/20260828-1095-r10e9014de6d9e08e24f0249e8baee5c7643ebe25/".let {
                // The build string ends with a slash, so the last split part is empty and the one
                // before it is the final path segment; "a/b/c/" gives "c". A string with no slash
                // yields "1".
                if (it.contains("/")) {
                    it.split("/").let { parts -> parts[parts.lastIndex - 1] }
                } else {
                    "1"
                }
            }
        )

        // Adds one buildDate entry per active plugin, keyed by id and the last dot segment of its
        // package name; id home with package a.b.home gives plugin_home_home. += overwrites equal
        // keys, and for duplicate keys the last plugin wins.
        params += SmallX.getActivatedPlugins().associate { pluginInfo ->
            "plugin_${pluginInfo.id}_${pluginInfo.packageName.split(".").let {
                if (it.isEmpty()) "" else it.last()
            }}" to pluginInfo.buildDate
        }
        return params
    }

    /**
     * Detects the ohos runtime by probing for its Ability class. Any Throwable from the lookup
     * yields false, and only a hit is logged.
     */
    private fun isOhos(): Boolean {
        var isOhos = false
        try {
            Class.forName("ohos.aafwk.ability.Ability")
            isOhos = true
            DualLogFacade.info(TAG, "isOhos:true")
        } catch (e: Throwable) {
        }
        return isOhos
    }
}

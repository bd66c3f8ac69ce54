package com.yy.sdk.crashreport

import android.content.Context
import java.io.File

/**
 * The crash-report facade: keeps the settings and callbacks the host hands it, and writes a report
 * of each uncaught exception (settings, extra parameters, log file list, stack trace) into the
 * app's cache folder.
 */
object CrashReport {
    /** Builder of the init settings: application, app id, device id, extra-info provider, channel. */
    class CrashReportBuilder {
        var context: Context? = null
        var appId: String = ""
        var deviceId: String = ""
        var provider: Any? = null
        var channel: String = ""
        fun context(context: Context) = apply { this.context = context }
        fun appId(appId: String) = apply { this.appId = appId }
        fun deviceId(deviceId: String?) = apply { this.deviceId = deviceId.orEmpty() }
        fun provider(provider: Any?) = apply { this.provider = provider }
        fun channel(channel: String?) = apply { this.channel = channel.orEmpty() }
    }

    /** Extra report parameters, read when a report is written. */
    interface ParamsProvider {
        fun getParams(): Map<String, String>
    }

    /** Report lifecycle: beforeReport before a crash report, onCollectLogs when log files may be attached, afterReport after. */
    interface CrashCallback {
        fun beforeReport(p0: String?, p1: Boolean, p2: String?, p3: String?, p4: String?)
        fun onCollectLogs(p0: Boolean, p1: String?, p2: String?, p3: String?)
        fun afterReport(p0: String?, p1: Boolean, p2: String?, p3: String?, p4: String?)
    }

    fun interface AnrListener {
        fun onAnr()
    }

    var config: CrashReportBuilder? = null
        private set
    var anrTimeoutSeconds = 0
        private set
    var anrListener: AnrListener? = null
        private set
    val extraInfo = mutableMapOf<String, String>()
    var paramsProvider: ParamsProvider? = null
        private set
    var reportCallback: CrashCallback? = null
        private set
    var uploadFiles: List<String> = emptyList()
        private set
    var pluginVersion: String = ""
        private set
    var uid: Long = 0
        private set

    @JvmStatic
    fun init(config: CrashReportBuilder) {
        this.config = config
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            runCatching { writeReport(error) }
            previous?.uncaughtException(thread, error)
        }
    }

    @JvmStatic
    fun initAnr(context: Context, timeoutSeconds: Int) {
        anrTimeoutSeconds = timeoutSeconds
        AnrManager.init(context, timeoutSeconds * 1000L)

    }

    @JvmStatic
    fun setAnrListener(listener: AnrListener) {
        anrListener = listener
    }

    @JvmStatic
    fun putExtraInfo(info: Map<String, String>) {
        extraInfo.putAll(info)
    }

    @JvmStatic
    fun setParamsProvider(provider: ParamsProvider) {
        paramsProvider = provider
    }

    @JvmStatic
    fun setReportCallback(callback: CrashCallback) {
        reportCallback = callback
    }

    @JvmStatic
    fun setUploadFiles(files: List<String>) {
        uploadFiles = files
    }

    @JvmStatic
    fun setPluginVersion(version: String) {
        pluginVersion = version
    }

    @JvmStatic
    fun setUid(uid: Long) {
        this.uid = uid
    }

    /** Writes one crash report file with the settings, the extra parameters and the stack trace. */
    fun writeReport(error: Throwable): File? {
        val context = config?.context ?: return null
        val callback = reportCallback
        callback?.beforeReport(null, true, null, null, null)
        callback?.onCollectLogs(true, null, null, null)
        val dir = File(context.cacheDir, "crashreport").apply { mkdirs() }
        val file = File(dir, "crash_${System.currentTimeMillis()}.txt")
        val params = extraInfo + (paramsProvider?.getParams() ?: emptyMap()) +
            mapOf("appId" to config?.appId.orEmpty(), "channel" to config?.channel.orEmpty(),
                "pluginVersion" to pluginVersion, "uid" to uid.toString(), "logs" to uploadFiles.joinToString(","))
        file.writeText(params.entries.joinToString("\n") { "${it.key}=${it.value}" } + "\n\n" + error.stackTraceToString())
        callback?.afterReport(file.path, true, null, null, null)
        return file
    }
}

package com.yy.sdk.crashreport

import android.content.Context
import java.io.File

/**
 * The crash-report facade: keeps the settings and callbacks the host hands it, and writes a report
 * of each uncaught exception (settings, extra parameters, log file list, stack trace) into the
 * app's cache folder.
 */
object k_2 {
    /** Builder of the init settings: application, app id, device id, extra-info provider, channel. */
    class l_2 {
        var context: Context? = null
        var appId: String = ""
        var deviceId: String = ""
        var provider: Any? = null
        var channel: String = ""
        fun p(context: Context) = apply { this.context = context }
        fun n(appId: String) = apply { this.appId = appId }
        fun u(deviceId: String?) = apply { this.deviceId = deviceId.orEmpty() }
        fun w(provider: Any?) = apply { this.provider = provider }
        fun o(channel: String?) = apply { this.channel = channel.orEmpty() }
    }

    /** Extra report parameters, read when a report is written. */
    interface m_2 {
        fun a(): Map<String, String>
    }

    /** Report lifecycle: a before a crash report, c when log files may be attached, b after. */
    interface j_2 {
        fun a(p0: String?, p1: Boolean, p2: String?, p3: String?, p4: String?)
        fun c(p0: Boolean, p1: String?, p2: String?, p3: String?)
        fun b(p0: String?, p1: Boolean, p2: String?, p3: String?, p4: String?)
    }

    fun interface AnrListener {
        fun onAnr()
    }

    var config: l_2? = null
        private set
    var anrTimeoutSeconds = 0
        private set
    var anrListener: AnrListener? = null
        private set
    val extraInfo = mutableMapOf<String, String>()
    var paramsProvider: m_2? = null
        private set
    var reportCallback: j_2? = null
        private set
    var uploadFiles: List<String> = emptyList()
        private set
    var pluginVersion: String = ""
        private set
    var uid: Long = 0
        private set

    @JvmStatic
    fun U(config: l_2) {
        this.config = config
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            runCatching { writeReport(error) }
            previous?.uncaughtException(thread, error)
        }
    }

    @JvmStatic
    fun J0(context: Context, timeoutSeconds: Int) {
        anrTimeoutSeconds = timeoutSeconds
        AnrManager.init(context, timeoutSeconds * 1000L)

    }

    @JvmStatic
    fun s0(listener: AnrListener) {
        anrListener = listener
    }

    @JvmStatic
    fun y0(info: Map<String, String>) {
        extraInfo.putAll(info)
    }

    @JvmStatic
    fun x0(provider: m_2) {
        paramsProvider = provider
    }

    @JvmStatic
    fun v0(callback: j_2) {
        reportCallback = callback
    }

    @JvmStatic
    fun E0(files: List<String>) {
        uploadFiles = files
    }

    @JvmStatic
    fun u0(version: String) {
        pluginVersion = version
    }

    @JvmStatic
    fun B0(uid: Long) {
        this.uid = uid
    }

    /** Writes one crash report file with the settings, the extra parameters and the stack trace. */
    fun writeReport(error: Throwable): File? {
        val context = config?.context ?: return null
        val callback = reportCallback
        callback?.a(null, true, null, null, null)
        callback?.c(true, null, null, null)
        val dir = File(context.cacheDir, "crashreport").apply { mkdirs() }
        val file = File(dir, "crash_${System.currentTimeMillis()}.txt")
        val params = extraInfo + (paramsProvider?.a() ?: emptyMap()) +
            mapOf("appId" to config?.appId.orEmpty(), "channel" to config?.channel.orEmpty(),
                "pluginVersion" to pluginVersion, "uid" to uid.toString(), "logs" to uploadFiles.joinToString(","))
        file.writeText(params.entries.joinToString("\n") { "${it.key}=${it.value}" } + "\n\n" + error.stackTraceToString())
        callback?.b(file.path, true, null, null, null)
        return file
    }
}

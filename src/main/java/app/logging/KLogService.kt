package app.logging

import app.log.DualLogFacade
import app.logging.writer.LogWriter
import tv.athena.klog.api.IKLogFlush
import tv.athena.klog.api.ILogConfig
import tv.athena.klog.api.ILogService
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The app's log service: config().apply() starts the file writer (LogWriter over the native
 * yylog library) in the given folder and routes DualLogFacade's lines to it through LogAdapter.
 */
class KLogService : ILogService {
    @Volatile
    private var logDir: String? = null

    override fun config(): ILogConfig = Config()

    override fun flush() {
        LogWriter.flush()
    }

    override fun flushBlocking(timeoutMs: Long) {
        val done = CountDownLatch(1)
        LogWriter.flushWithCallback(object : IKLogFlush {
            override fun callback(isSuccess: Boolean) {
                done.countDown()
            }
        })
        done.await(timeoutMs, TimeUnit.MILLISECONDS)
    }

    override fun fileLogList(): Array<File> {
        val dir = logDir ?: return emptyArray()
        return File(dir).listFiles { file -> file.isFile }?.sortedBy { it.name }?.toTypedArray() ?: emptyArray()
    }

    private inner class Config : ILogConfig {
        private var level = LogConfig2.level
        private var singleMaxSize = 0
        private var processTag = "main"
        private var logcat = false
        private var publicKey = ""
        private var path: String? = null

        override fun logLevel(level: Int) = apply { this.level = level }
        override fun singleLogMaxSize(maxSize: Int) = apply { singleMaxSize = maxSize }
        override fun logCacheMaxSiz(maxSize: Long) = this
        override fun processTag(tag: String) = apply { processTag = tag }
        override fun logcat(visible: Boolean) = apply { logcat = visible }
        override fun publicKey(key: String) = apply { publicKey = key }
        override fun logPath(path: String?) = apply { this.path = path }

        override fun apply() {
            LogConfig2.level = level
            val dir = path ?: logDir
            LogWriter.startWriter(false, false)
            LogWriter.setLevel(level)
            if (singleMaxSize > 0) LogWriter.setFileMaxSize(singleMaxSize)
            LogWriter.setUseConsoleLog(logcat)
            if (dir != null && dir != logDir) {
                File(dir).mkdirs()
                logDir = dir
                LogWriter.open(dir, dir, processTag.ifEmpty { "main" }, 0, publicKey)
            }
            if (DualLogFacade.primaryLog == null) {
                DualLogFacade.primaryLog = LogAdapter().also { it.logcatVisible(logcat) }
            }
        }
    }
}

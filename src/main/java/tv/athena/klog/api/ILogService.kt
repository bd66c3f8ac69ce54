package tv.athena.klog.api

import java.io.File

/** The app's file log: its settings, flushing, and the log files written so far. */
interface ILogService {
    fun config(): ILogConfig
    fun flush()
    fun flushBlocking(timeoutMs: Long)
    fun fileLogList(): Array<File>
}

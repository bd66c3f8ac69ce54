/*
 * Consumes the LogWriter queue on one thread, turning each LogEntry into a FileLog call. run loops
 * forever: it polls an entry when one is there, and otherwise waits on LogWriter.condition under
 * LogWriter.lock until enqueue signals. handleEntry builds the message text for log-line types and
 * lets MsgWriterHolder.writer drop it. It then dispatches on entry.level and recycles the entry.
 * Exceptions are logged rather than thrown, so a bad entry does not stop the loop.
 */
package app.logging.writer

import android.os.Process
import android.util.Log
import app.log.MsgWriterHolder
import app.text2.format
import tv.athena.klog.hide.util.LogEntry
import tv.athena.klog.hide.writer.FileLog
import java.util.Queue

/**
 * Receives LogWriter.messageQueue; nothing else polls that queue in the code shown.
 */
class WriteLogThread(mQueue: Queue<LogEntry>) : Thread() {
    private val queue: Queue<LogEntry> = mQueue
    val tag = "WriteLogThread"

    /**
     * Works in two phases. The first builds msg and applies the filter, and an exception there is
     * logged and processing goes on. The second calls FileLog, which only the UnsatisfiedLinkError
     * catch guards.
     */
    fun handleEntry(entry: LogEntry?) {
        var msg = ""
        try {
            if (entry != null && (entry.level == LogWriter.TYPE_WRITE || entry.level == LogWriter.TYPE_MAJOR || entry.level == LogWriter.TYPE_ANR)) {
                // An entry with an empty format is written as its plain msg; otherwise msg is
                // built by applying entry.format to entry.args.
                if (entry.format == "") {
                    msg = entry.msg
                } else {
                    val format = entry.format
                    msg = format.format(*entry.args)
                }
                // If no writer is registered, every line is written; if the writer's
                // shouldMsgWrite returns false, the line is dropped.
                val writer = MsgWriterHolder.writer
                if (writer != null) {
                    if (!writer.shouldMsgWrite(entry.index, entry.logger, msg)) {
                        return
                    }
                }
            } else {
                msg = ""
            }
        } catch (e: Exception) {
            Log.i(tag, "intercept error :" + e.message)
        }
        try {
            if (entry != null) {
                when (entry.level) {
                    LogWriter.TYPE_WRITE -> FileLog.logWrite(
                        entry.index, entry.logger, entry.message, entry.method,
                        entry.line, entry.pid, entry.tid, entry.maintid, msg,
                        false, false
                    )
                    LogWriter.TYPE_MAJOR -> FileLog.logWrite(
                        entry.index, entry.logger, entry.message, entry.method,
                        entry.line, entry.pid, entry.tid, entry.maintid, msg,
                        true, false
                    )
                    LogWriter.TYPE_ANR -> FileLog.logWrite(
                        entry.index, entry.logger, entry.message, entry.method,
                        entry.line, entry.pid, entry.tid, entry.maintid, msg,
                        false, true
                    )
                    LogWriter.TYPE_OPEN -> {
                        // Plain substring checks, so a prefix such as "majorapp" also turns on
                        // major mode.
                        val major = entry.namePrefix.contains("major")
                        val anr = entry.namePrefix.contains("anr")
                        FileLog.open(
                            entry.extra, entry.suffix,
                            entry.namePrefix, entry.index,
                            0, entry.publicKey, major, anr, entry.pid
                        )
                    }
                    LogWriter.TYPE_FLUSH -> {
                        // The callback always receives true and is skipped when flushWithCallback
                        // was not used.
                        FileLog.flush(true)
                        val callback = entry.flusher
                        callback?.callback(true)
                    }
                    LogWriter.TYPE_CLOSE -> FileLog.close()
                    LogWriter.TYPE_LEVEL -> FileLog.level(entry.index)
                    LogWriter.TYPE_FILE_MAX_SIZE -> FileLog.fileMaxSize(entry.offset)
                    LogWriter.TYPE_CONSOLE_LOG -> FileLog.useConsoleLog(entry.async)
                    LogWriter.TYPE_TIME_ZONE -> FileLog.setTimeZone(entry.size)
                }
                // The entry goes back to the pool only after FileLog has used its fields.
                entry.recycle()
            }
        } catch (e: UnsatisfiedLinkError) {
            Log.i(tag, e.message ?: "")
        }
    }

    override fun run() {
        // Sets the OS priority of this thread from inside it, separately from the Java priority
        // given in startWriter.
        Process.setThreadPriority(-2)
        while (true) {
            try {
                if (queue.isEmpty()) {
                    // Sleeps until a new entry is queued and signals the condition.
                    try {
                        // If the lock is busy, for example while enqueue is signalling, it skips
                        // waiting and the loop checks the queue again.
                        if (LogWriter.lock.tryLock()) {
                            try {
                                // Checking again under the lock is needed because enqueue signals
                                // only while holding it. An entry offered before this check is
                                // seen here, and a signal sent after it arrives once await has
                                // released the lock.
                                if (queue.isEmpty()) {
                                    LogWriter.condition.await()
                                }
                            } finally {
                                LogWriter.lock.unlock()
                            }
                        }
                    } catch (e: Exception) {
                        Log.w(tag, e.message ?: "")
                    }
                } else {
                    val entry = queue.poll()
                    if (entry != null) {
                        handleEntry(entry)
                    }
                }
            } catch (e: Exception) {
                // Catching here keeps the loop alive, since it never exits on its own.
                Log.w(tag, e.message ?: "")
            }
        }
    }

    private fun release() {
    }
}

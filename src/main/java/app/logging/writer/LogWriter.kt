/*
 * Buffers log lines and control commands from any caller thread and hands them to one background
 * writer thread. Each public method fills a pooled LogEntry, using its level field as a command
 * type (TYPE_*) and index as the log level or a numeric setting, then offers it to messageQueue
 * and signals condition. WriteLogThread drains that same queue in order and forwards each entry to
 * FileLog. startWriter must succeed first: until then enabled is false and most calls return at
 * once. open should follow, because it sets the pid and maintid stamped on later lines.
 */
package app.logging.writer

import android.util.Log
import app.log.LogLevels
import app.logging.LogConfig2
import tv.athena.klog.api.IKLogFlush
import tv.athena.klog.hide.util.LogEntry
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

@Suppress("MemberVisibilityCanBePrivate")
object LogWriter {

    /**
     * Set by open to the process id and copied into every log entry; it stays 0 for lines queued
     * before open runs.
     */
    private var pid: Int = 0
    /**
     * open also sets this to the process id, not a thread id, and it is stamped on each entry as
     * entry.maintid.
     */
    private var maintid: Int = 0

    /**
     * Created by startWriter; it holds the consumer of messageQueue.
     */
    private var writerThread: WriteLogThread? = null
    /**
     * When true, major() queues entries even if enabled is false; it is set only after the native
     * library loads.
     */
    private var majorEnabled = false
    /**
     * Plays the same role for anr() as majorEnabled does for major().
     */
    private var anrEnabled = false

    // Log type.
    const val TYPE_OPEN = 1
    const val TYPE_FLUSH = 2
    const val TYPE_CLOSE = 3
    const val TYPE_LEVEL = 4
    const val TYPE_FILE_MAX_SIZE = 5
    const val TYPE_CONSOLE_LOG = 6
    /**
     * Only TYPE_WRITE, TYPE_MAJOR and TYPE_ANR entries carry a log line, which handleEntry formats
     * and filters; every other type is a command passed straight to FileLog.
     */
    const val TYPE_WRITE = 7
    const val TYPE_MAJOR = 8
    const val TYPE_ANR = 9
    const val TYPE_TIME_ZONE = 10

    private const val THREAD_NAME = "writer_klog"

    /**
     * Becomes true only after System.loadLibrary succeeds in startWriter; it gates most public
     * methods.
     */
    private val enabled = AtomicBoolean(false)
    /**
     * Once set, startWriter never tries again to start the thread or load the library.
     */
    private val loadFailed = AtomicBoolean(false)

    /**
     * Shared with WriteLogThread as its only input; being unbounded, offer always accepts an
     * entry.
     */
    private val messageQueue: Queue<LogEntry> = LinkedBlockingQueue()

    /**
     * Starts true, so errorConsole queues entries whether or not the writer is enabled.
     */
    private var consoleEnabled = true

    /**
     * While true, enqueue discards every entry, commands such as flush and close included.
     */
    private val paused = AtomicBoolean(false)

    /**
     * Public so WriteLogThread can await on condition while holding this lock.
     */
    val lock: Lock = ReentrantLock()
    val condition: Condition = lock.newCondition()

    // Queues a plain log line for the writer thread.
    private fun enqueueLog(
        level: Int,
        logger: String,
        message: String,
        method: String,
        line: Int,
        pid: Int,
        tid: Int,
        maintid: Int,
        msg: String,
        major: Boolean = false,
        anr: Boolean = false
    ) {
        // The entry is recycled by WriteLogThread.handleEntry after it has been written.
        val entry = LogEntry.obtain()
        // level carries the entry type and index carries the real log level; if both flags are
        // true, major wins and the entry becomes TYPE_MAJOR.
        entry.level = when {
            major -> TYPE_MAJOR
            anr -> TYPE_ANR
            else -> TYPE_WRITE
        }
        entry.index = level
        entry.logger = logger
        entry.message = message
        entry.method = method
        entry.msg = msg
        entry.line = line
        entry.pid = pid
        entry.tid = tid
        entry.maintid = maintid
        enqueue(entry)
    }

    // Queues a log line that the writer thread formats before writing.
    private fun enqueueFormatted(
        level: Int,
        logger: String,
        message: String,
        method: String,
        line: Int,
        pid: Int,
        tid: Int,
        maintid: Int,
        format: String,
        major: Boolean = false,
        anr: Boolean = false,
        vararg args: Any?
    ) {
        val entry = LogEntry.obtain()
        entry.level = when {
            major -> TYPE_MAJOR
            anr -> TYPE_ANR
            else -> TYPE_WRITE
        }
        entry.index = level
        entry.logger = logger
        entry.message = message
        entry.method = method
        // Null arguments become the string "null" so the array has no null elements; formatting is
        // left to the writer thread.
        entry.args = Array(args.size) { args[it] ?: "null" }
        entry.format = format
        entry.line = line
        entry.pid = pid
        entry.tid = tid
        entry.maintid = maintid
        enqueue(entry)
    }

    /**
     * Offers first and signals second, so a writer that wakes always finds the entry in the queue.
     */
    private fun enqueue(entry: LogEntry) {
        if (paused.get()) return
        messageQueue.offer(entry)
        try {
            // The writer thread holds the lock only until it waits, so the signal always reaches
            // it: it either sees this entry before waiting or is woken by the signal.
            lock.lock()
            try {
                condition.signal()
            } finally {
                lock.unlock()
            }
        } catch (e: Exception) {
            // A failure in locking or signalling is only logged; the entry stays queued and is
            // picked up on the writer's next check.
            Log.w("postMessage", e.message ?: "")
        }
    }

    /**
     * The writer thread passes index to FileLog.level.
     */
    fun setLevel(level: Int) {
        if (!enabled.get()) {
            return
        }
        val entry = LogEntry.obtain()
        entry.level = TYPE_LEVEL
        entry.index = level
        enqueue(entry)
    }

    fun setTimeZone(timeZone: Int) {
        if (!enabled.get()) {
            return
        }
        val entry = LogEntry.obtain()
        // The time zone travels in the size field; the writer hands entry.size to
        // FileLog.setTimeZone.
        entry.size = timeZone
        entry.level = TYPE_TIME_ZONE
        enqueue(entry)
    }

    fun setUseConsoleLog(useConsoleLog: Boolean) {
        if (!enabled.get()) {
            return
        }
        val entry = LogEntry.obtain()
        // The flag travels in the async field and reaches FileLog.useConsoleLog.
        entry.async = useConsoleLog
        entry.level = TYPE_CONSOLE_LOG
        enqueue(entry)
    }

    fun warn(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        msg: String) {
        if (!enabled.get()) {
            return
        }
        // Uses the pid and maintid captured by open, which are 0 if open has not run.
        enqueueLog(LogLevels.warn, tag, fileName, funcName, line, pid, tid, maintid, msg)
    }

    fun warnFormatted(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        format: String,
        vararg args: Any?) {
        if (!enabled.get()) {
            return
        }
        enqueueFormatted(
            LogLevels.warn, tag, fileName, funcName, line, pid, tid,
            maintid, format, false, false, *args
        )
    }

    fun error(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        msg: String) {
        if (!enabled.get()) {
            return
        }
        enqueueLog(LogLevels.error, tag, fileName, funcName, line, pid, tid, maintid, msg)
    }

    fun errorFormatted(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        format: String,
        vararg args: Any?
    ) {
        if (!enabled.get()) {
            return
        }
        enqueueFormatted(
            LogLevels.error, tag, fileName, funcName, line, pid, tid,
            maintid, format, false, false, *args
        )
    }

    fun anr(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        msg: String) {
        // The entry is queued at info level with type TYPE_ANR, so FileLog.logWrite is called with
        // its ANR flag set.
        if (enabled.get() || anrEnabled) {
            enqueueLog(LogLevels.info, tag, fileName, funcName, line, pid, tid, maintid, msg, anr = true)
        }
    }

    fun anrFormatted(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        format: String,
        vararg args: Any?
    ) {
        if (enabled.get() || anrEnabled) {
            enqueueFormatted(
                LogLevels.info, tag, fileName, funcName, line, pid, tid, maintid,
                format, false, true, *args)
        }
    }

    /**
     * Because close is queued behind earlier entries, every line queued before it reaches FileLog
     * before FileLog.close runs.
     */
    fun close() {
        if (!enabled.get()) {
            return
        }
        val entry = LogEntry.obtain()
        entry.level = TYPE_CLOSE
        enqueue(entry)
    }

    fun verbose(
                tag: String,
                fileName: String,
                funcName: String,
                line: Int,
                tid: Int,
                msg: String) {
        if (!enabled.get()) {
            return
        }
        enqueueLog(LogLevels.verbose, tag, fileName, funcName, line, pid, tid, maintid, msg)
    }

    fun verboseFormatted(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        format: String,
        vararg args: Any?
    ) {
        if (!enabled.get()) {
            return
        }
        enqueueFormatted(
            LogLevels.verbose, tag, fileName, funcName, line, pid, tid,
            maintid, format, major = false, anr = false, *args
        )
    }

    fun debug(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        msg: String) {
        if (!enabled.get()) {
            return
        }
        enqueueLog(LogLevels.debug, tag, fileName, funcName, line, pid, tid, maintid, msg)
    }

    fun debugFormatted(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        format: String,
        vararg args: Any?) {
        if (!enabled.get()) {
            return
        }
        enqueueFormatted(
            LogLevels.debug, tag, fileName, funcName, line, pid, tid,
            maintid, format, major = false, anr = false, *args
        )
    }

    fun flush() {
        if (!enabled.get()) {
            return
        }
        val entry = LogEntry.obtain()
        entry.level = TYPE_FLUSH
        enqueue(entry)
    }

    /**
     * The callback runs on the writer thread with true, right after FileLog.flush returns.
     */
    fun flushWithCallback(flushCallback : IKLogFlush) {
        if (!enabled.get()) {
            return
        }
        val entry = LogEntry.obtain()
        entry.level = TYPE_FLUSH
        entry.flusher = flushCallback
        enqueue(entry)
    }

    fun errorConsole(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        msg: String) {
        // The entry passes if either flag is true; since consoleEnabled starts true, the enabled
        // check alone does not block it.
        if (enabled.get() || consoleEnabled) {
            enqueueLog(LogLevels.error, tag, fileName, funcName, line, pid, tid, maintid, msg)
        }
    }

    fun errorConsoleFormatted(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        format: String,
        vararg args: Any?
    ) {
        if (enabled.get() || consoleEnabled) {
            enqueueFormatted(
                LogLevels.error, tag, fileName, funcName, line, pid, tid,
                maintid, format, false, false, *args
            )
        }
    }

    fun info(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        msg: String) {
        if (!enabled.get()) {
            return
        }
        enqueueLog(LogLevels.info, tag, fileName, funcName, line, pid, tid, maintid, msg)
    }

    fun infoFormatted(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        format: String,
        vararg args: Any?) {
        if (!enabled.get()) {
            return
        }
        enqueueFormatted(
            LogLevels.info, tag, fileName, funcName, line, pid, tid,
            maintid, format, false, false, *args)
    }

    // Starts the writer thread and loads the native log library.
    fun startWriter(majorEnabled: Boolean, anrEnabled: Boolean) {
        // The enabled and loadFailed checks mean a repeated call does not start a second writer thread.
        if (!enabled.get() && !loadFailed.get()) {
            // The thread is created and started before the library loads, so it runs even if
            // loading fails afterwards.
            writerThread = WriteLogThread(messageQueue)
            writerThread?.priority = LogConfig2.threadPriority()
            writerThread?.start()
            writerThread?.name = THREAD_NAME
            try {
                // Catching Throwable covers the Error raised when the library cannot be loaded, so
                // logging is turned off instead of the app crashing.
                System.loadLibrary("yylog")
                // These flags are stored only when loading succeeds.
                this.majorEnabled = majorEnabled
                this.anrEnabled = anrEnabled
                enabled.set(true)
            } catch (e: Throwable) {
                e.printStackTrace()
                Log.w("FileWriter", "load yylog.so failed!!!")
                enabled.set(false)
                loadFailed.set(true)
            }
        }
    }

    fun major(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        msg: String) {
        // Queued at info level as TYPE_MAJOR, so FileLog.logWrite gets its major flag.
        if (enabled.get() || majorEnabled) {
            enqueueLog(LogLevels.info, tag, fileName, funcName, line, pid,
                tid, maintid, msg, true)
        }
    }

    fun majorFormatted(
        tag: String,
        fileName: String,
        funcName: String,
        line: Int,
        tid: Int,
        format: String,
        vararg args: Any?
    ) {
        if (enabled.get() || majorEnabled) {
            enqueueFormatted(
                LogLevels.info, tag, fileName, funcName, line, pid, tid,
                maintid, format, true, false, *args
            )
        }
    }

    fun open(
        logDir: String, mmapDir: String, namePrefix: String,
        reserve: Int, publicKey: String) {
        if (!enabled.get()) {
            return
        }
        // Both fields take the value of Process.myPid().
        pid = android.os.Process.myPid()
        maintid = android.os.Process.myPid()
        val entry = LogEntry.obtain()
        entry.level = TYPE_OPEN
        // Paths ride in the extra and suffix fields and reserve rides in index. The writer derives
        // the major and anr flags from whether namePrefix contains "major" or "anr".
        entry.extra = logDir
        entry.suffix = mmapDir
        entry.namePrefix = namePrefix
        entry.index = reserve
        entry.publicKey = publicKey
        entry.pid = pid
        enqueue(entry)
    }

    fun setFileMaxSize(maxSize:Int) {
        if (!enabled.get()) {
            return
        }
        val entry = LogEntry.obtain()
        entry.level = TYPE_FILE_MAX_SIZE
        // The size travels in the offset field and reaches FileLog.fileMaxSize.
        entry.offset = maxSize
        enqueue(entry)
    }

    /**
     * Has no enabled check, so it takes effect even before startWriter; entries offered while
     * paused are lost, not delayed.
     */
    fun setPaused(paused: Boolean) {
        this.paused.set(paused)
    }

    fun isLoadFailed(): Boolean {
        return loadFailed.get()
    }
}

package logging

import android.content.Context
import android.util.Log
import java.util.IllegalFormatException
import java.util.Locale

/**
 * The app's one static log facade (every Logger/Logger2/Logger3/LogUtil/... spelling points here).
 * Messages go to the delegate set with setDelegate (the host sets one that writes through its
 * log files), or to android.util.Log while none is set. A tag may be any object: a String is used
 * as it is, a class gives its simple name, any other object its class's simple name.
 * A message with arguments is a format; a trailing Throwable among the arguments is logged as the
 * cause.
 */
object LogRegistry {

    /** A sink for the facade's messages. */
    interface Logger {
        fun debug(tag: String?, format: String?, vararg args: Any?)
        fun error(tag: String?, format: String?, vararg args: Any?)
        fun errorThrowable(tag: String?, format: String?, throwable: Throwable?, vararg args: Any?)
        fun info(tag: String?, format: String?, vararg args: Any?)
        fun verbose(tag: String?, format: String?, vararg args: Any?)
        fun warn(tag: String?, format: String?, vararg args: Any?)
    }

    private const val DEFAULT_TAG = "App"

    private const val VERBOSE = 2
    private const val DEBUG = 3
    private const val INFO = 4
    private const val WARN = 5
    private const val ERROR = 6

    @Volatile
    private var delegate: Logger? = null

    /** Debug and verbose lines are dropped while this is false. */
    @Volatile
    private var debugEnabled = true

    /** The upload type the live SDK asks for (set at its init). */
    @Volatile
    var uploadType = 0
        private set

    @JvmStatic
    fun setDelegate(logger: Logger?) {
        delegate = logger
    }

    /** Routes the facade through a signal SDK log delegate. */
    internal fun setLogDelegate(logDelegate: tv.athena.easysignal.log.ILogDelegate) {
        setDelegate(object : Logger {
            override fun debug(tag: String?, format: String?, vararg args: Any?) =
                logDelegate.d(tag.orEmpty(), formatMessage(format, args))

            override fun error(tag: String?, format: String?, vararg args: Any?) =
                logDelegate.e(tag.orEmpty(), formatMessage(format, args))

            override fun errorThrowable(tag: String?, format: String?, throwable: Throwable?, vararg args: Any?) {
                val message = formatMessage(format, args)
                if (throwable == null) logDelegate.e(tag.orEmpty(), message) else logDelegate.e(tag.orEmpty(), message, throwable)
            }

            override fun info(tag: String?, format: String?, vararg args: Any?) =
                logDelegate.i(tag.orEmpty(), formatMessage(format, args))

            override fun verbose(tag: String?, format: String?, vararg args: Any?) =
                logDelegate.v(tag.orEmpty(), formatMessage(format, args))

            override fun warn(tag: String?, format: String?, vararg args: Any?) =
                logDelegate.w(tag.orEmpty(), formatMessage(format, args))
        })
    }

    @JvmStatic
    fun init(context: Context?, channel: String?) {
        info(DEFAULT_TAG, "log init, package: %s, channel: %s", context?.packageName, channel)
    }

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    @JvmStatic
    fun isDebugEnabled(): Boolean = debugEnabled

    /** Routes the facade to the risk SDK's log delegate. */
    @JvmStatic
    fun setLogDelegate(logger: Logger?) = setDelegate(logger)

    @JvmStatic
    fun setUploadType(type: Int) {
        uploadType = type
    }

    // ---- levels: (tag, message or format, args...) ----

    @JvmStatic fun v(tag: Any?, msg: String?, vararg args: Any?) = write(VERBOSE, tag, msg, args)
    @JvmStatic fun verbose(tag: Any?, msg: String?, vararg args: Any?) = write(VERBOSE, tag, msg, args)
    @JvmStatic fun verboseFormat(tag: Any?, msg: String?, vararg args: Any?) = write(VERBOSE, tag, msg, args)

    @JvmStatic fun d(tag: Any?, msg: String?, vararg args: Any?) = write(DEBUG, tag, msg, args)
    @JvmStatic fun debug(tag: Any?, msg: String?, vararg args: Any?) = write(DEBUG, tag, msg, args)
    @JvmStatic fun debugFormat(tag: Any?, msg: String?, vararg args: Any?) = write(DEBUG, tag, msg, args)

    @JvmStatic fun i(tag: Any?, msg: String?, vararg args: Any?) = write(INFO, tag, msg, args)
    @JvmStatic fun info(tag: Any?, msg: String?, vararg args: Any?) = write(INFO, tag, msg, args)
    @JvmStatic fun infoFormat(tag: Any?, msg: String?, vararg args: Any?) = write(INFO, tag, msg, args)
    @JvmStatic fun iFormat(tag: Any?, msg: String?, vararg args: Any?) = write(INFO, tag, msg, args)
    @JvmStatic fun log(tag: Any?, msg: String?, vararg args: Any?) = write(INFO, tag, msg, args)
    @JvmStatic fun logFormat(tag: Any?, msg: String?, vararg args: Any?) = write(INFO, tag, msg, args)
    @JvmStatic fun format(tag: Any?, msg: String?, vararg args: Any?) = write(INFO, tag, msg, args)
    @JvmStatic fun l(tag: Any?, msg: String?, vararg args: Any?) = write(INFO, tag, msg, args)

    @JvmStatic fun w(tag: Any?, msg: String?, vararg args: Any?) = write(WARN, tag, msg, args)
    @JvmStatic fun warn(tag: Any?, msg: String?, vararg args: Any?) = write(WARN, tag, msg, args)
    @JvmStatic fun warnFormat(tag: Any?, msg: String?, vararg args: Any?) = write(WARN, tag, msg, args)

    @JvmStatic fun e(tag: Any?, msg: String?, vararg args: Any?) = write(ERROR, tag, msg, args)
    @JvmStatic fun error(tag: Any?, msg: String?, vararg args: Any?) = write(ERROR, tag, msg, args)
    @JvmStatic fun errorFormat(tag: Any?, msg: String?, vararg args: Any?) = write(ERROR, tag, msg, args)

    // ---- a message and its cause ----

    @JvmStatic fun v(tag: Any?, msg: String?, t: Throwable?) = write(VERBOSE, tag, msg, arrayOf(t))
    @JvmStatic fun d(tag: Any?, msg: String?, t: Throwable?) = write(DEBUG, tag, msg, arrayOf(t))
    @JvmStatic fun debug(tag: Any?, msg: String?, t: Throwable?) = write(DEBUG, tag, msg, arrayOf(t))
    @JvmStatic fun i(tag: Any?, msg: String?, t: Throwable?) = write(INFO, tag, msg, arrayOf(t))
    @JvmStatic fun info(tag: Any?, msg: String?, t: Throwable?) = write(INFO, tag, msg, arrayOf(t))
    @JvmStatic fun log(tag: Any?, msg: String?, t: Throwable?) = write(INFO, tag, msg, arrayOf(t))
    @JvmStatic fun w(tag: Any?, msg: String?, t: Throwable?) = write(WARN, tag, msg, arrayOf(t))
    @JvmStatic fun warn(tag: Any?, msg: String?, t: Throwable?) = write(WARN, tag, msg, arrayOf(t))
    @JvmStatic fun e(tag: Any?, msg: String?, t: Throwable?) = write(ERROR, tag, msg, arrayOf(t))
    @JvmStatic fun error(tag: Any?, msg: String?, t: Throwable?) = write(ERROR, tag, msg, arrayOf(t))

    @JvmStatic fun errorWithThrowable(tag: Any?, msg: String?, t: Throwable?) = write(ERROR, tag, msg, arrayOf(t))
    @JvmStatic fun errorWithCause(tag: Any?, msg: String?, t: Throwable?) = write(ERROR, tag, msg, arrayOf(t))
    @JvmStatic fun logError(tag: Any?, msg: String?, t: Throwable?) = write(ERROR, tag, msg, arrayOf(t))
    @JvmStatic fun warnWithCause(tag: Any?, msg: String?, t: Throwable?) = write(WARN, tag, msg, arrayOf(t))

    @JvmStatic
    fun errorThrowableFormat(tag: Any?, msg: String?, t: Throwable?, vararg args: Any?) =
        write(ERROR, tag, msg, arrayOf(*args, t))

    // ---- a cause alone ----

    @JvmStatic fun error(tag: Any?, t: Throwable?) = write(ERROR, tag, t?.toString(), arrayOf(t))
    @JvmStatic fun e(tag: Any?, t: Throwable?) = write(ERROR, tag, t?.toString(), arrayOf(t))
    @JvmStatic fun exception(tag: Any?, t: Throwable?) = write(ERROR, tag, t?.toString(), arrayOf(t))
    @JvmStatic fun logException(tag: Any?, t: Throwable?) = write(ERROR, tag, t?.toString(), arrayOf(t))
    @JvmStatic fun a(tag: Any?, t: Throwable?) = write(ERROR, tag, t?.toString(), arrayOf(t))
    @JvmStatic fun printException(t: Throwable?) = write(ERROR, DEFAULT_TAG, t?.toString(), arrayOf(t))

    // ---- a message without a tag ----

    @JvmStatic fun debug(msg: String?) = write(DEBUG, DEFAULT_TAG, msg, emptyArray())
    @JvmStatic fun info(msg: String?) = write(INFO, DEFAULT_TAG, msg, emptyArray())

    // ---- lazy messages: built only when the line is written ----

    fun debug(tag: Any?, msg: () -> Any?) {
        if (debugEnabled) write(DEBUG, tag, msg().toString(), emptyArray())
    }

    fun info(tag: Any?, msg: () -> Any?) = write(INFO, tag, msg().toString(), emptyArray())

    fun warn(tag: Any?, msg: () -> Any?) = write(WARN, tag, msg().toString(), emptyArray())

    fun error(tag: Any?, msg: () -> Any?) = write(ERROR, tag, msg().toString(), emptyArray())

    // ---- a value appended to a message being built ----

    @JvmStatic
    fun appendAndLog(message: StringBuilder, value: Any?, tag: String?) = info(tag, message.append(value).toString())

    @JvmStatic
    fun logWithValue(message: StringBuilder, value: Any?, tag: String?) = info(tag, message.append(value).toString())

    // ---- helpers ----

    /** The tag a caller's object stands for. */
    @JvmStatic
    fun tagOf(tag: Any?): String = when (tag) {
        null -> DEFAULT_TAG
        is String -> tag
        is Class<*> -> tag.simpleName
        else -> tag.javaClass.simpleName
    }

    /** The format filled with its arguments; a format that does not fit them is kept with the arguments after it. */
    @JvmStatic
    fun formatMessage(format: String?, args: Array<out Any?>): String {
        val text = format ?: "null"
        if (args.isEmpty()) return text
        return try {
            String.format(Locale.US, text, *args)
        } catch (e: IllegalFormatException) {
            text + " " + args.joinToString(", ", "[", "]")
        }
    }

    private fun write(level: Int, tagObject: Any?, msg: String?, rawArgs: Array<out Any?>) {
        if (!debugEnabled && level <= DEBUG) return
        val tag = tagOf(tagObject)
        val cause = rawArgs.lastOrNull() as? Throwable
        val args = if (cause != null) rawArgs.copyOfRange(0, rawArgs.size - 1) else rawArgs
        val sink = delegate
        if (sink != null) {
            when {
                level == ERROR && cause != null -> sink.errorThrowable(tag, msg, cause, *args)
                level == ERROR -> sink.error(tag, msg, *args)
                level == WARN -> sink.warn(tag, appendCause(formatMessage(msg, args), cause))
                level == INFO -> sink.info(tag, msg, *args)
                level == DEBUG -> sink.debug(tag, msg, *args)
                else -> sink.verbose(tag, msg, *args)
            }
            return
        }
        val text = formatMessage(msg, args)
        when (level) {
            VERBOSE -> Log.v(tag, text, cause)
            DEBUG -> Log.d(tag, text, cause)
            INFO -> Log.i(tag, text, cause)
            WARN -> Log.w(tag, text, cause)
            else -> Log.e(tag, text, cause)
        }
    }

    private fun appendCause(text: String, cause: Throwable?): String =
        if (cause == null) text else text + "\n" + Log.getStackTraceString(cause)
}

/** The facade, for callers that ask for a logger. */
fun appLogger(): LogRegistry = LogRegistry

fun logi(tag: Any?, msg: String?) = LogRegistry.info(tag, msg)

fun logw(tag: Any?, msg: String?) = LogRegistry.warn(tag, msg)

fun logd(tag: Any?, msg: String?) = LogRegistry.debug(tag, msg)

fun loge(tag: Any?, msg: String?) = LogRegistry.error(tag, msg)

fun loge(tag: Any?, cause: () -> Throwable?) = LogRegistry.error(tag, cause())

fun logiLazy(tag: Any?, msg: () -> Any?) = LogRegistry.info(tag, msg)

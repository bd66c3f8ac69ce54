package logging

/** The logger a library uses until it is handed one: it writes through the app's log facade. */
class DefaultLogger : ILogger {
    override fun v(tag: String, msg: String?) = LogRegistry.v(tag, msg)
    override fun d(tag: String, msg: String?) = LogRegistry.d(tag, msg)
    override fun i(tag: String, msg: String?) = LogRegistry.i(tag, msg)
    override fun w(tag: String, msg: String?) = LogRegistry.w(tag, msg)
    override fun e(tag: String, msg: String?) = LogRegistry.e(tag, msg)
    override fun e(tag: String, msg: String?, t: Throwable) = LogRegistry.e(tag, msg, t)
    override fun error(tag: String, t: Throwable) = LogRegistry.error(tag, t)
}

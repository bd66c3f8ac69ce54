package logging

/** Hands out the app's log facade and its switch. */
object AppLoggerHolder {

    @JvmStatic
    fun logger(): LogRegistry = LogRegistry

    @JvmStatic
    fun getLogger(): LogRegistry = LogRegistry

    @JvmStatic
    fun getConfig(): Config = Config

    object Config {
        /** On while the facade writes debug lines (LogRegistry.setDebugEnabled). */
        fun getIsEnabled(): Boolean = LogRegistry.isDebugEnabled()
    }
}

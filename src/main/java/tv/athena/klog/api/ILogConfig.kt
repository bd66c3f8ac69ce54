package tv.athena.klog.api

/** Settings of the file log, chained and taken into use by apply(). */
interface ILogConfig {
    fun logLevel(level: Int): ILogConfig
    fun singleLogMaxSize(maxSize: Int): ILogConfig
    fun logCacheMaxSiz(maxSize: Long): ILogConfig
    fun processTag(tag: String): ILogConfig
    fun logcat(visible: Boolean): ILogConfig
    fun publicKey(key: String): ILogConfig
    fun logPath(path: String?): ILogConfig
    fun apply()
}

package tv.athena.live.api

/**
 * 直播 SDK 的日志输出代理，由宿主设置（LivePlatformConfig.setLogDelegate）。
 */
interface ILogDelegate {
    fun v(tag: String, msg: String)

    fun v(tag: String, format: String, vararg args: Any)

    fun d(tag: String, msg: String)

    fun d(tag: String, msg: String, throwable: Throwable)

    fun d(tag: String, format: String, vararg args: Any)

    fun i(tag: String, msg: String)

    fun i(tag: String, format: String, vararg args: Any)

    fun w(tag: String, msg: String)

    fun w(tag: String, format: String, vararg args: Any)

    fun e(tag: String, msg: String, throwable: Throwable)

    fun e(tag: String, format: String, vararg args: Any)
}

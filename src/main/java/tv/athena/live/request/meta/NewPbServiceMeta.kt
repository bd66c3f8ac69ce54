package tv.athena.live.request.meta

/**
 * 命名服务（按服务名与方法名路由）的 PB 请求；方法上的 funcName 为空时用方法名。
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class NewPbServiceMeta(
    val serverName: String = "",
    val funcName: String = ""
)

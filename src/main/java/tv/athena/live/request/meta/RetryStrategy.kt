package tv.athena.live.request.meta

/**
 * PB 请求的重试方式：不重试、按给定间隔重试、默认重试。
 */
class RetryStrategy {
    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class NoRetry(val timeout: Long = 0L)

    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CustomRetry(val retryRange: LongArray, val timeout: Long = 0L)

    @Target(AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DefaultRetry
}

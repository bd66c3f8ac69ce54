package tv.athena.live.request.meta

import tv.athena.live.streambase.services.base.Operation

/**
 * 注解PB请求
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class OldPbServiceMeta(
    val max: Int = 0,
    val min: Int = 0,
    val packType: Operation.OperationType = Operation.OperationType.Normal,
    val serviceType: Int = 0,
    val uriOpId: Int = 0
)

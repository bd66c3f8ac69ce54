package tv.athena.live.request.env

/**
 * 从业务层中分离出来的服务间的请求环境隔离
 *
 */
interface ServiceEnv {
    //将请求的serviceType转化为实际的serviceType
    fun mapServiceType(srcServiceType: Int?): Int
}

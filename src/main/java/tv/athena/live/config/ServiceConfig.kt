/*
 * Carries an optional service environment and broadcast type and pairs them with
 * ServiceConfigConsumer.
 */
package tv.athena.live.config

import androidx.annotation.Keep

import tv.athena.live.common.BaseConfig
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.request.env.ServiceEnv

/**
 * XXXConfigConsumer初始化时会去检查该对象
 */
@Keep
class ServiceConfig : BaseConfig() {
    /**
     * Null leaves ServiceEnvHolder's current environment unchanged.
     */
    var serviceEnv: ServiceEnv? = null
    var broadcastType: Long? = null
    override fun getConsumerImplCls(): Class<out IConfigConsumer<out BaseConfig>>? = ServiceConfigConsumer::class.java
}

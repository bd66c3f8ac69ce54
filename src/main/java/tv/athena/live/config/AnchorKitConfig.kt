/*
 * Holds optional anchor kit init parameters and names AnchorKitConfigConsumer as the class that
 * applies them.
 */
package tv.athena.live.config

import androidx.annotation.Keep

import tv.athena.live.common.BaseConfig
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.streambase.model.YLKInitParams

/**
 * AnchorKitConfigConsumer初始化时会去检查该对象
 * - 如果为空，即不填写YLKInitParams，则会自动调用[IAnchorKitApi#init]进行初始化
 * - 如果不为空，则会使用YLKInitParams调用[IAnchorKitApi#init[YLKInitParams init]]进行初始化
 *
 */
@Keep
open class AnchorKitConfig : BaseConfig() {
    var params: YLKInitParams? = null

    override fun toString(): String {
        return "AnchorKitConfig(params = $params)"
    }

    /**
     * Pairs this config with AnchorKitConfigConsumer, whose onInit reads params to pick the init
     * form.
     */
    override fun getConsumerImplCls(): Class<out IConfigConsumer<out BaseConfig>>? = AnchorKitConfigConsumer::class.java
}

/*
 * Open config carrying the shared init params and CDN init config that ViewerConfigConsumer hands
 * to the audience kit on init.
 */
package tv.athena.live.api.config

import androidx.annotation.Keep
import cdn.CdnInitConfig
import tv.athena.live.common.BaseConfig
import tv.athena.live.common.IConfigConsumer
import tv.athena.live.streambase.model.YLKInitParams

@Keep
open class ViewerConfig : BaseConfig() {

    var params: YLKInitParams? = null

    var cdnInitParams: CdnInitConfig? = null

    override fun getConsumerImplCls(): Class<out IConfigConsumer<out BaseConfig>>? {
        return ViewerConfigConsumer::class.java
    }

}

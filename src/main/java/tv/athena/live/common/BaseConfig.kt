/*
 * Abstract base for configuration objects: it carries an optional CommonConfig and names the
 * IConfigConsumer class, if any, that consumes the config.
 */
package tv.athena.live.common

import androidx.annotation.Keep
import app.config.CommonConfig

@Keep
abstract class BaseConfig() {
    abstract fun getConsumerImplCls(): Class<out IConfigConsumer<out BaseConfig>>?
    var commonConfig: CommonConfig? = null

    override fun toString(): String {
        return "BaseConfig(commonConfig=$commonConfig)"
    }
}

package tv.athena.live.api.riskcontroller

import androidx.annotation.Keep
import tv.athena.live.api.IComponentProvider
import app.res.RiskCoverComponent

/**
 * Des: 组件api
 *
 */
@Keep
class `IRiskCoverComponentApi$$ComponentProvider` : IComponentProvider<RiskCoverComponent> {
    /**
     * Ignores clazz and builds a new RiskCoverComponent on every call.
     */
    override fun buildImpl(clazz: Class<RiskCoverComponent>): RiskCoverComponent {
        return RiskCoverComponent()
    }
}

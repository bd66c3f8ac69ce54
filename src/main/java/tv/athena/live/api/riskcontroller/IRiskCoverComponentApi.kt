/*
 * Declares the risk-cover component API for registering a broadcast listener by wup_name and
 * unregistering it, plus a provider that builds its RiskCoverComponent.
 */
package tv.athena.live.api.riskcontroller

import androidx.annotation.Keep

import app.res.RiskCoverComponent

import tv.athena.live.api.IComponentProvider
import tv.athena.live.base.arch.IComponentApi

/**
 * 风控组件API
 */
interface IRiskCoverComponentApi : IComponentApi {
    fun registerRiskCoverBroadCast(wup_name: String?, listener: IRiskCoverListener?)
    fun unRegisterRiskCoverBroadCast()
}

@Keep
class `IRiskCoverComponentApi$$ComponentProvider` : IComponentProvider<RiskCoverComponent> {
    /**
     * Ignores clazz and constructs a new RiskCoverComponent on every call.
     */
    override fun buildImpl(clazz: Class<RiskCoverComponent>): RiskCoverComponent {
        return RiskCoverComponent()
    }
}

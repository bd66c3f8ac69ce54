/*
 * Registers the risk-cover live-room component. The framework gets its API from onCreateApi, which
 * wraps the view model built by onCreateViewModel, and nothing happens once all components are
 * ready.
 */
package app.res

import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.riskcontroller.IRiskCoverComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponentV2

// Live组件注册
@ComponentRegister(componentApiClazz = IRiskCoverComponentApi::class)
class RiskCoverComponent : LiveRoomComponentV2<IRiskCoverComponentApi, RiskCoverViewModel>() {

    override fun onCreateApi(): IRiskCoverComponentApi {
        return RiskCoverComponentImpl(this.mViewModel)
    }

    override fun onCreateViewModel(): RiskCoverViewModel {
        return RiskCoverViewModel()
    }

    override fun onAllComponentsReady() {
        // do nothing
    }
}

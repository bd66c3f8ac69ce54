/*
 * Registers a component for IExternalSourceApi that builds an ExternalSourceViewModel and wraps
 * that same view model in ExternalSourceApiImpl; onAllComponentsReady does nothing.
 */
package tv.athena.live.component.screenRecord

import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.IExternalSourceApi
import tv.athena.live.base.mvvm.LiveRoomComponentV2

@ComponentRegister(componentApiClazz = IExternalSourceApi::class)
class ExternalSourceComponent : LiveRoomComponentV2<IExternalSourceApi, ExternalSourceViewModel>() {
    override fun onCreateViewModel() = ExternalSourceViewModel()
    override fun onCreateApi(): IExternalSourceApi = ExternalSourceApiImpl(mViewModel)


    override fun onAllComponentsReady() {

    }

}

/*
 * Registers the component for the base viewer API and gives it init priority 1. It builds a
 * BaseViewerViewModel and keeps it, then builds the API object around the base class's mViewModel,
 * so that view model must already exist when onCreateApi runs.
 */
package tv.athena.live.component

import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.IBaseViewerComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponentV2

@ComponentRegister(componentApiClazz = IBaseViewerComponentApi::class)
class BaseViewerComponent : LiveRoomComponentV2<IBaseViewerComponentApi, BaseViewerViewModel>() {

    override fun onAllComponentsReady() {

    }

    private var viewModel: BaseViewerViewModel? = null
    private var api: BaseViewerComponentApiImpl? = null

    override fun onCreateApi(): IBaseViewerComponentApi {
        // Keeping the new object in api means the component holds the same instance it hands out.
        api = BaseViewerComponentApiImpl(mViewModel as BaseViewerViewModel)
        return api!!
    }

    override fun getInitPriority(): Int {
        return 1
    }

    override fun onCreateViewModel(): BaseViewerViewModel {
        viewModel = BaseViewerViewModel()
        return viewModel!!
    }
}

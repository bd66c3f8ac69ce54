/*
 * Live-room component registered under IBaseStartLiveComponentApi that creates a
 * BaseStartLiveView, a BaseStartLiveViewModel, and an API object wrapping that view model.
 */
package tv.athena.live.component

import androidx.annotation.Keep
import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.component.basestartlive.BaseStartLiveApiImpl
import tv.athena.live.component.basestartlive.BaseStartLiveView
import tv.athena.live.component.basestartlive.BaseStartLiveViewModel

@ComponentRegister(componentApiClazz = IBaseStartLiveComponentApi::class)
@Keep
class BaseStartLiveComponent : LiveRoomComponent<IBaseStartLiveComponentApi, BaseStartLiveView, BaseStartLiveViewModel>() {
    /**
     * The cast needs mViewModel to already hold the BaseStartLiveViewModel from onCreateViewModel.
     * If it is null or of another type, the cast throws.
     */
    override fun onCreateApi(): IBaseStartLiveComponentApi =
        BaseStartLiveApiImpl(mViewModel as BaseStartLiveViewModel)

    override fun onCreateView(): BaseStartLiveView = BaseStartLiveView()

    override fun onCreateViewModel(): BaseStartLiveViewModel = BaseStartLiveViewModel()

    override fun onAllComponentsReady() {
    }

    override fun getInitPriority(): Int = 1
}

/*
 * Registers the start-live component for IYYLiveComponentApi, keeps it under @Keep and reports
 * init priority 0. It creates a RoomInfoView, a YYStartLiveViewModel and an API object built from
 * componentManager. The link-mic and base start-live APIs are declared as forced dependencies.
 * Room attach and detach only pass through to the base class, and destruction also releases
 * StepsCombinationFactory.
 */
package tv.athena.live.component

import androidx.annotation.Keep
import liveroom.LiveRoomBase
import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.component.roominfo.RoomInfoView
import tv.athena.live.component.roominfo.YYStartLiveViewModel
import tv.athena.live.component.roominfo.YYStartLiveComponentApiImpl
import tv.athena.live.factory.StepsCombinationFactory

@Keep
@ComponentRegister(componentApiClazz = IYYLiveComponentApi::class)
class YYStartLiveComponent : LiveRoomComponent<IYYLiveComponentApi, RoomInfoView, YYStartLiveViewModel>() {

    override fun getInitPriority(): Int {
        return 0
    }

    /**
     * The API object gets componentManager, not the view model.
     */
    override fun onCreateApi(): IYYLiveComponentApi = YYStartLiveComponentApiImpl(componentManager)

    override fun onCreateView(): RoomInfoView = RoomInfoView()

    override fun onCreateViewModel(): YYStartLiveViewModel = YYStartLiveViewModel()

    override fun getForceDependenciesComponentApi(): List<Class<out IComponentApi>> {
        return listOf(ILinkMicComponentApi::class.java, IBaseStartLiveComponentApi::class.java)
    }

    override fun onAllComponentsReady() {
    }

    override fun onAttachedToRoom(liveRoomBase: LiveRoomBase?) {
        super.onAttachedToRoom(liveRoomBase)
    }

    override fun onDetachedFromRoom() {
        super.onDetachedFromRoom()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown; StepsCombinationFactory is an object shared beyond this
        // instance, so its state is released for any later user.
        StepsCombinationFactory.release()
    }
}

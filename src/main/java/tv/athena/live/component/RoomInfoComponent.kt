/*
 * Registers the room-info component under IRoomInfoComponentApi through ComponentRegister. It
 * builds a RoomInfoViewModel and exposes a RoomInfoComponentApiImpl created from that view model,
 * with init priority 0 and no work once all components are ready.
 */
package tv.athena.live.component

import androidx.annotation.Keep
import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponentV2
import tv.athena.live.component.roominfo.RoomInfoComponentApiImpl
import tv.athena.live.component.roominfo.RoomInfoViewModel

@Keep
@ComponentRegister(componentApiClazz = IRoomInfoComponentApi::class)
class RoomInfoComponent : LiveRoomComponentV2<IRoomInfoComponentApi, RoomInfoViewModel>() {

    override fun onCreateViewModel() = RoomInfoViewModel()

    override fun onCreateApi(): IRoomInfoComponentApi = RoomInfoComponentApiImpl(mViewModel)

    override fun getInitPriority(): Int = 0

    override fun onAllComponentsReady() {}

}

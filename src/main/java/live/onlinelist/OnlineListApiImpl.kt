/*
 * Lets callers listen for the kick-out-of-channel broadcast and stop listening, by delegating to a
 * request API that RequestFactory builds once per instance. The room-info attach and detach
 * callbacks are accepted but do nothing.
 */
package live.onlinelist

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd

import tv.athena.live.api.IOnlineListApi
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.RoomInfoListener
import tv.athena.live.pbcommon.api.IOnlineListRequestApi
import tv.athena.live.request.RequestFactory
import tv.athena.live.request.callback.BroadcastCallback

/**
 * @Description The OnlineListApi implementation
 * @Note The OnlineListApi implementation
 */
class OnlineListApiImpl : RoomInfoListener(), IOnlineListApi {
    /** 请求Api  */
    private val requestApi = RequestFactory.create(IOnlineListRequestApi::class.java)

    /**
     * No room state is kept here, so attaching has nothing to set up.
     */
    override fun onRoomInfoAttached(roomInfoApi: RoomInfoComponent?) {
    }

    override fun onRoomInfoDetached(roomInfoApi: RoomInfoComponent?) {
    }

    /**
     * 监听被踢出频道广播消息
     */
    override fun registerAuditKickOutChannelBroadcast(callback: BroadcastCallback<Lpfm2ClientOnlineListBd.KickOutChannelBroadcast>): String {
        // Hand the key returned by register to unRegisterAuditKickOutChannelBroadcast to remove
        // this same callback.
        return requestApi.auditKickOutChannelBroadcast().register(callback)
    }

    override fun unRegisterAuditKickOutChannelBroadcast(key: String) {
        requestApi.auditKickOutChannelBroadcast().unregister(key)
    }
}

/*
 * Forwards beauty-config get and set requests, and the config unicast subscription, to one request
 * proxy that RequestFactory builds for each instance. Each callback goes straight to the
 * transport. Register returns a key that unregister later takes. The room attach and detach hooks
 * are empty, so the class keeps no room state.
 */
package app.beauty

import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import tv.athena.live.api.IBeautyConfigApi
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.LogTags
import tv.athena.live.component.roominfo.RoomInfoListener
import tv.athena.live.pbcommon.api.IBeautyConfigRequestApi
import tv.athena.live.request.RequestFactory
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.utils.AthLiveLog

class BeautyConfigApiImpl : RoomInfoListener(), IBeautyConfigApi {
    companion object {
        val TAG = LogTags.tagWithPrefix("BeautyConfigImpl")
    }

    /**
     * Created once at construction; every method below uses this same proxy.
     */
    private val requestApi = RequestFactory.create(IBeautyConfigRequestApi::class.java)

    override fun getLiveBeautyConfig(
        req: Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq,
        callback: PbCallback<Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp>
    ) {
        // The call is asynchronous; the result or failure arrives only through the callback, and
        // nothing is checked before sending.
        requestApi.getLiveBeautyConfig(req).enqueue(callback)
    }

    override fun registerLiveRoomInfoUnitcast(callback: BroadcastCallback<Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast>): String {
        AthLiveLog.info(TAG, "registerLiveRoomInfoUnitcast")
        // Pass this same key to unRegisterLiveRoomInfoUnitcast to remove the callback.
        return requestApi.liveBeautyConfigUnitcast().register(callback)
    }

    override fun setLiveBeautyConfig(
        req: Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq,
        callback: PbCallback<Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp>
    ) {
        requestApi.setLiveBeautyConfig(req).enqueue(callback)
    }

    override fun unRegisterLiveRoomInfoUnitcast(key: String) {
        AthLiveLog.info(TAG, "unRegisterLiveRoomInfoUnitcast, key=$key")
        requestApi.liveBeautyConfigUnitcast().unregister(key)
    }

    override fun onRoomInfoAttached(component: RoomInfoComponent?) {
    }

    override fun onRoomInfoDetached(component: RoomInfoComponent?) {
    }
}

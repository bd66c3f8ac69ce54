/*
 * Declares the beauty-config calls: a get request and a set request, each answered through a
 * PbCallback typed to its matching response message, plus a register/unregister pair for pushed
 * config messages.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

@Keep
interface IBeautyConfigApi : IFuncApi {

    fun getLiveBeautyConfig(
        req: Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq,
        callback: PbCallback<Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp>
    )

    fun setLiveBeautyConfig(
        req: Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq,
        callback: PbCallback<Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp>
    )

    /**
     * Returns an id string; pass that same id to unRegisterLiveRoomInfoUnitcast to stop delivery
     * to this callback.
     */
    fun registerLiveRoomInfoUnitcast(
        callback: BroadcastCallback<Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast>
    ): String

    fun unRegisterLiveRoomInfoUnitcast(callbackId: String)
}

package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Live room info requests and pushes: max is the messages' SERVICE_ID (2020) and min their
 * MESSAGE_TYPE; the channel info unicast belongs to the publish service (1018).
 */
@Keep
@OldPbServiceMeta(
    serviceType = 60035,
)
interface ILiveRoomRequestApi : IRequestApi {
    @OldPbServiceMeta(max = 2020, min = 1)
    fun getLiveRoomInfo(req: Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq): Call<Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp>

    @OldPbServiceMeta(max = 2020, min = 101)
    fun qryVoiceRoomInfo(req: Lpfm2ClientLiveroom.GetVoiceRoomInfoReq): Call<Lpfm2ClientLiveroom.GetVoiceRoomInfoResp>

    @OldPbServiceMeta(max = 2020, min = 10)
    fun updateLiveRoomInfoBroadcast(): Broadcast<Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast>

    @OldPbServiceMeta(max = 2020, min = 210)
    fun updateVoiceRoomInfoBroadcast(): Broadcast<Lpfm2ClientLiveroom.UpdateVoiceRoomInfoBroadcast>

    @OldPbServiceMeta(max = 1018, min = 19)
    fun updateMixLiveChannelInfoUnicast(): Broadcast<Lpfm2ClientLivepublish.UpdateLiveChannelInfoUnicast>
}

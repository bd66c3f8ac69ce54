package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Channel binding request of the channel service (max 1022, the messages' CHANNEL_LIMIT).
 */
@Keep
@OldPbServiceMeta(
    serviceType = 60035,
)
interface IChannelRequestApi : IRequestApi {
    @OldPbServiceMeta(max = 1022, min = 1)
    fun bindChannel(req: Lpfm2ClientChannel.BindChannelReq): Call<Lpfm2ClientChannel.BindChannelResp>
}

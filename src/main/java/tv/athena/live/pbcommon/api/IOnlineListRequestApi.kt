package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd
import tv.athena.live.request.Broadcast
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * The online list service's kick-out broadcast.
 */
@Keep
@OldPbServiceMeta(
    serviceType = 60035,
)
interface IOnlineListRequestApi : IRequestApi {
    @OldPbServiceMeta(max = 2026, min = 1001)
    fun auditKickOutChannelBroadcast(): Broadcast<Lpfm2ClientOnlineListBd.KickOutChannelBroadcast>
}

/*
 * Declares the kick-out-of-channel broadcast hooks. A caller registers a BroadcastCallback, keeps
 * the returned String, and passes it to the unregister method to stop delivery.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd.KickOutChannelBroadcast
import tv.athena.live.request.callback.BroadcastCallback

@Keep
interface IOnlineListApi : IFuncApi {
    /**
     * 审核通知，通知前端踢出频道。
     * @param callback BroadcastCallback<KickOutChannelBroadcast>
     * @return String
     */
    fun registerAuditKickOutChannelBroadcast(callback: BroadcastCallback<KickOutChannelBroadcast>): String

    /**
     * 注销审核踢出频道通知。
     * @param registerId String
     */
    fun unRegisterAuditKickOutChannelBroadcast(registerId: String)

}

/*
 * Declares the start-live calls of service type 60035. Checking permission, preparing data,
 * starting, editing, changing the title or extended info while live, and ending are each a Call on
 * a Lpfm2ClientLivepublish request under max 1018. It also declares two end-of-live pushes as
 * Broadcasts and one BOS token request.
 */
package tv.athena.live.pbcommon.api

import ads.reward.BosTokenProto
import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

@Keep
@OldPbServiceMeta(
    serviceType = 60035,
)
interface IStartLiveRequestApi : IRequestApi {
    @OldPbServiceMeta(max = 1018, min = 1)
    fun startLive(request: Lpfm2ClientLivepublish.StartLiveReq): Call<Lpfm2ClientLivepublish.StartLiveResp>

    @OldPbServiceMeta(max = 1018, min = 3)
    fun endLive(request: Lpfm2ClientLivepublish.EndLiveReq): Call<Lpfm2ClientLivepublish.EndLiveResp>

    @OldPbServiceMeta(max = 1018, min = 5)
    fun checkLivePermission(request: Lpfm2ClientLivepublish.CheckLivePermissionReq): Call<Lpfm2ClientLivepublish.CheckLivePermissionResp>

    @OldPbServiceMeta(max = 1018, min = 7)
    fun editLiveChannelInfo(request: Lpfm2ClientLivepublish.EditLiveChannelInfoReq): Call<Lpfm2ClientLivepublish.EditLiveChannelInfoResp>

    @OldPbServiceMeta(max = 1018, min = 9)
    fun prepareStartLiveData(request: Lpfm2ClientLivepublish.PrepareStartLiveDataReq): Call<Lpfm2ClientLivepublish.PrepareStartLiveDataResp>

    /**
     * Takes the same PrepareStartLiveDataReq and the same max/min pair as prepareStartLiveData,
     * but declares its result as QueryTitleResp.
     */
    @OldPbServiceMeta(max = 1018, min = 9)
    fun queryTitle(request: Lpfm2ClientLivepublish.PrepareStartLiveDataReq): Call<Lpfm2ClientLivepublish.QueryTitleResp>

    /**
     * 直播中修改直播相关信息，如直播间标题
     */
    @OldPbServiceMeta(max = 1018, min = 11)
    fun setLivingTitleReq(req: Lpfm2ClientLivepublish.SetLivingTitleReq): Call<Lpfm2ClientLivepublish.SetLivingTitleResp>

    /**
     * 直播中修改直播相关信息
     */
    @OldPbServiceMeta(max = 1018, min = 13)
    fun setLivingBzExtendReq(req: Lpfm2ClientLivepublish.SetLivingBzExtendReq): Call<Lpfm2ClientLivepublish.SetLivingBzExtendResp>

    /**
     * The end-of-live pushes use mins 1001 and 1003, the unicast here and the broadcast next.
     */
    @OldPbServiceMeta(max = 1018, min = 1001)
    fun endLiveUnicast(): Broadcast<Lpfm2ClientLivepublish.EndLiveUnicast>

    @OldPbServiceMeta(max = 1018, min = 1003)
    fun endLiveBroadcast(): Broadcast<Lpfm2ClientLivepublish.EndLiveBroadcast>


    /**
     * The only method here under max 2031, using the BosTokenProto messages rather than
     * Lpfm2ClientLivepublish.
     */
    @OldPbServiceMeta(max = 2031, min = 1)
    fun getBosTokenReq(req: BosTokenProto.BosTokenReq): Call<BosTokenProto.BosTokenResp>
}

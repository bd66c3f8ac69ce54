package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Live preview (trailer) requests and pushes: max is the messages' PROTOCOL_ID (2028) and min the
 * request's MSG_TAG.
 */
@Keep
@OldPbServiceMeta(
    serviceType = 60035,
)
interface ILiveCreatePreviewApi : IRequestApi {
    @OldPbServiceMeta(max = 2028, min = 1)
    fun createPreview(req: Lpfm2ClientLivepreview.CreatePreviewReq): Call<Lpfm2ClientLivepreview.CreatePreviewResp>

    @OldPbServiceMeta(max = 2028, min = 3)
    fun updatePreview(req: Lpfm2ClientLivepreview.UpdatePreviewReq): Call<Lpfm2ClientLivepreview.UpdatePreviewResp>

    @OldPbServiceMeta(max = 2028, min = 5)
    fun deletePreview(req: Lpfm2ClientLivepreview.DeletePreviewReq): Call<Lpfm2ClientLivepreview.DeletePreviewResp>

    @OldPbServiceMeta(max = 2028, min = 7)
    fun queryPreviewById(req: Lpfm2ClientLivepreview.QueryPreviewByIdReq): Call<Lpfm2ClientLivepreview.QueryPreviewByIdResp>

    @OldPbServiceMeta(max = 2028, min = 9)
    fun queryPreviewByUid(req: Lpfm2ClientLivepreview.QueryPreviewByUidReq): Call<Lpfm2ClientLivepreview.QueryPreviewByUidResp>

    @OldPbServiceMeta(max = 2028, min = 11)
    fun queryPreviewBySid(req: Lpfm2ClientLivepreview.QueryPreviewBySidReq): Call<Lpfm2ClientLivepreview.QueryPreviewBySidResp>

    @OldPbServiceMeta(max = 2028, min = 13)
    fun subscribePreview(req: Lpfm2ClientLivepreview.SubscribeReq): Call<Lpfm2ClientLivepreview.SubscribeResp>

    @OldPbServiceMeta(max = 2028, min = 15)
    fun unsubscribePreview(req: Lpfm2ClientLivepreview.UnsubscribeReq): Call<Lpfm2ClientLivepreview.UnsubscribeResp>

    @OldPbServiceMeta(max = 2028, min = 17)
    fun previewBroadcast(): Broadcast<Lpfm2ClientLivepreview.PreviewChangeBroadcast>

    @OldPbServiceMeta(max = 2028, min = 18)
    fun subscribeChangeUnicast(): Broadcast<Lpfm2ClientLivepreview.SubscribeChangeUnicast>
}

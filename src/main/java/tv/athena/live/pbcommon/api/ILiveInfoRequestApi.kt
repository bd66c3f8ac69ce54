/*
 * Declares the live-room information requests of service type 60035: popout state check and save,
 * assistant info, history summary, and notice modify and query. Each takes a request message and
 * returns a Call for its response, and there are no Broadcast methods.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

@Keep
@OldPbServiceMeta(
    serviceType = 60035
)
interface ILiveInfoRequestApi : IRequestApi {
    @OldPbServiceMeta(max = 2022, min = 1)
    fun checkPopState(request: Lpfm2ClientLiveinfo.LivePopoutQueryReq): Call<Lpfm2ClientLiveinfo.LivePopoutQueryResp>

    @OldPbServiceMeta(max = 2022, min = 3)
    fun setPopState(request: Lpfm2ClientLiveinfo.LivePopoutSaveReq): Call<Lpfm2ClientLiveinfo.LivePopoutSaveResp>

    @OldPbServiceMeta(max = 2022, min = 5)
    fun fetchLiveRoomAssistantInfo(request: Lpfm2ClientLiveinfo.LiveAssistantQueryReq): Call<Lpfm2ClientLiveinfo.LiveAssistantQueryResp>

    /**
     * Declared before the notice calls but numbered min 11, after their 7 and 9; the mins here run
     * 1, 3, 5, 7, 9, 11 under max 2022.
     */
    @OldPbServiceMeta(max = 2022, min = 11)
    fun queryHistorySummaryReq(req: Lpfm2ClientLiveinfo.LiveHistorySummaryReq): Call<Lpfm2ClientLiveinfo.LiveHistorySummaryResp>

    @OldPbServiceMeta(max = 2022, min = 7)
    fun modifyLiveRoomNoticeInfo(req: Lpfm2ClientLiveinfo.NoticeModifyReq): Call<Lpfm2ClientLiveinfo.NoticeModifyResp>

    @OldPbServiceMeta(max = 2022, min = 9)
    fun queryLiveRoomNoticeInfo(req: Lpfm2ClientLiveinfo.NoticeQueryReq): Call<Lpfm2ClientLiveinfo.NoticeQueryResp>
}

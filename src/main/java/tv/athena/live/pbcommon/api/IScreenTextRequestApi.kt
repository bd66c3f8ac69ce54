/*
 * Declares the screen-text calls of service type 60035 under max 2021. Five requests (set, check
 * availability, query text, query config and query gift config) each return a Call. Two
 * parameterless methods return Broadcasts for the text broadcast and the audit unicast.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

@Keep
@OldPbServiceMeta(
    serviceType = 60035,
)
interface IScreenTextRequestApi : IRequestApi {
   @OldPbServiceMeta(max = 2021, min = 1)
   fun setScreenTextReq(req: Lpfm2ClientScreentext.SetScreenTextReq): Call<Lpfm2ClientScreentext.SetScreenTextResp>

    @OldPbServiceMeta(max = 2021, min = 3)
    fun checkAvailable(req: Lpfm2ClientScreentext.CheckAvailableReq): Call<Lpfm2ClientScreentext.CheckAvailableResp>

    @OldPbServiceMeta(max = 2021, min = 5)
    fun queryScreenTextReq(req: Lpfm2ClientScreentext.QueryScreenTextReq): Call<Lpfm2ClientScreentext.QueryScreenTextResp>

    /**
     * The two config queries return Rsp types, while the other requests here return Resp types.
     */
    @OldPbServiceMeta(max = 2021, min = 7)
    fun queryConfigReq(req: Lpfm2ClientScreentext.QueryConfigReq): Call<Lpfm2ClientScreentext.QueryConfigRsp>

    @OldPbServiceMeta(max = 2021, min = 9)
    fun queryGiftConfigReq(req: Lpfm2ClientScreentext.QueryGiftConfigReq): Call<Lpfm2ClientScreentext.QueryGiftConfigRsp>

    /**
     * The pushes use mins 1001 and 1002, apart from the odd mins 1 to 9 used by the requests.
     */
    @OldPbServiceMeta(max = 2021, min = 1001)
    fun screenTextBroadcast(): Broadcast<Lpfm2ClientScreentext.ScreenTextBroadcast>

    @OldPbServiceMeta(max = 2021, min = 1002)
    fun auditUnicast(): Broadcast<Lpfm2ClientScreentext.AuditUnitcast>
}

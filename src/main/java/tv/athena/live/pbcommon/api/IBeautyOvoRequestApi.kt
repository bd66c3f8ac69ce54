/*
 * Declares the OVO and beauty-resource calls of service type 60035. Two queries and an upload each
 * take a request message and return a Call, and one parameterless method returns a Broadcast for
 * the resource unicast.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta
import app.ovo.OvoMessages

@Keep
@OldPbServiceMeta(
    serviceType = 60035,
)
interface IBeautyOvoRequestApi : IRequestApi {
    @OldPbServiceMeta(max = 2032, min = 1)
    fun queryOvoData(req: OvoMessages.QueryOvoDataReq): Call<OvoMessages.QueryOvoDataResp>

    @OldPbServiceMeta(max = 2032, min = 5)
    fun queryMultiOvoData(req: OvoMessages.QueryMultiOvoDataReq): Call<OvoMessages.QueryMultiOvoDataResp>

    /**
     * Uses max 2024 and the Lpfm2ClientLivebeautyconfig messages, unlike the two queries above,
     * which use max 2032 and OvoMessages.
     */
    @OldPbServiceMeta(max = 2024, min = 1001)
    fun ovoResourceUnicast(): Broadcast<Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast>

    @OldPbServiceMeta(max = 2024, min = 5)
    fun uploadUseOvoResource(
        req: Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq
    ): Call<Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp>
}

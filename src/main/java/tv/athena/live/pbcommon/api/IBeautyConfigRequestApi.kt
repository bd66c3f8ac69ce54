package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

/**
 * Beauty config requests and push of the live beauty config service (max 2024, as the ovo resource
 * upload and push in IBeautyOvoRequestApi).
 */
@Keep
@OldPbServiceMeta(
    serviceType = 60035,
)
interface IBeautyConfigRequestApi : IRequestApi {
    @OldPbServiceMeta(max = 2024, min = 1)
    fun getLiveBeautyConfig(
        req: Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigReq
    ): Call<Lpfm2ClientLivebeautyconfig.GetLiveBeautyConfigResp>

    @OldPbServiceMeta(max = 2024, min = 3)
    fun setLiveBeautyConfig(
        req: Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigReq
    ): Call<Lpfm2ClientLivebeautyconfig.SetLiveBeautyConfigResp>

    @OldPbServiceMeta(max = 2024, min = 1002)
    fun liveBeautyConfigUnitcast(): Broadcast<Lpfm2ClientLivebeautyconfig.LiveBeautyConfigUnitcast>
}

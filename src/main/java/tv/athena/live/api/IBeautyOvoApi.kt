/*
 * Declares the ovo resource calls: single and multi queries of ovo data, a report of resource use,
 * and a register/unregister pair for pushed resource messages. The query types come from
 * OvoMessages, while the upload and push types come from the beauty-config protocol.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback
import app.ovo.OvoMessages

@Keep
interface IBeautyOvoApi : IFuncApi {


    fun queryOvoData(
        req: OvoMessages.QueryOvoDataReq,
        callback: PbCallback<OvoMessages.QueryOvoDataResp>
    )

    fun queryMultiOvoData(
        req: OvoMessages.QueryMultiOvoDataReq,
        callback: PbCallback<OvoMessages.QueryMultiOvoDataResp>
    )

    fun uploadUseOvoResource(
        req: Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq,
        callback: PbCallback<Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp>
    )

   /**
    * The returned string is the id that unRegisterOvoResourceUnicast takes.
    */
   fun registerOvoResourceUnicast(
        callback: BroadcastCallback<Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast>
    ): String

    fun unRegisterOvoResourceUnicast(callbackId: String)
}

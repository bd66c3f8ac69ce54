/*
 * Declares only server-pushed notifications of service type 60035 under max 1023, with no Call
 * requests. They cover title, cover, feed-title and long-title check results and anchor warning
 * text, each as a parameterless Broadcast of its own message type.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify
import tv.athena.live.request.Broadcast
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

@Keep
@OldPbServiceMeta(
    serviceType = 60035,
)
interface INotifyRequestApi : IRequestApi {
    @OldPbServiceMeta(max = 1023, min = 1001)
    fun titleCheckResultUnicast(): Broadcast<Lpfm2ClientNotify.TitleCheckResultUnicast>

    @OldPbServiceMeta(max = 1023, min = 1002)
    fun coverCheckResultUnicast(): Broadcast<Lpfm2ClientNotify.CoverCheckResultUnicast>

    @OldPbServiceMeta(max = 1023, min = 1003)
    fun titleBaiduFeedCheckResultUnicast(): Broadcast<Lpfm2ClientNotify.TitleBaiduFeedCheckResultUnicast>

    /**
     * anchorWarnTextUnicast (min 1004) sits between the title checks, whose mins are 1001, 1003
     * and 1005.
     */
    @OldPbServiceMeta(max = 1023, min = 1004)
    fun anchorWarnTextUnicast(): Broadcast<Lpfm2ClientNotify.AnchorWarnTextUnicast>

    @OldPbServiceMeta(max = 1023, min = 1005)
    fun longTitleCheckResultUnicast(): Broadcast<Lpfm2ClientNotify.LongTitleCheckResultUnicast>
}

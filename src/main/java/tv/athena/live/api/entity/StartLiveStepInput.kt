/*
 * Mutable holder that pairs a live parameter with optional extension text, a media type code,
 * stream tokens, channel type and protobuf start-live data.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish

@Keep
data class StartLiveStepInput(
    var liveParam: AbsLiveParam,
    var bzExtend: String? = "",
    var mediaType: Int = 0,
    var streamToken: MutableMap<String, String>? = null,
    var yySpecialParam: Lpfm2ClientLivepublish.YyStartLiveSpecialParam? = null,
    var channelType: Int = 0,
    var startLiveResponse: Lpfm2ClientLivepublish.StartLiveResp? = null
)

/*
 * Completion handler for a CDN play-info report request. It tells the launch service to parse
 * replies as ChannelCdnPlayInfoReportResponse. On failure it keeps the base handling and adds one
 * debug log line; success uses the inherited behavior unchanged.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import app.live.log.Logger2
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.base.LaunchFailure

class CdnHeartbeatCallback  constructor(): LaunchCompletionWrapper<StreamCliMsg2CThunder.ChannelCdnPlayInfoReportResponse>() {

    override fun getMessageClass(): Class<ChannelCdnPlayInfoReportResponse> = ChannelCdnPlayInfoReportResponse::class.java

    override fun onFailure(failure: LaunchFailure?, msg: String?) {
        super.onFailure(failure, msg)
        Logger2.debug(TAG, "sendHeartbeatOnce heart send failed.")
    }

    companion object {
        private const val TAG = "csh=="

    }

}

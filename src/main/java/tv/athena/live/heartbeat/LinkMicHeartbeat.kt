/*
 * Sends a link-mic heartbeat request for the channel in liveParam each time the BaseHeartbeat job
 * fires, using an interval of 10000. The channel ids are read from liveParam on every beat, so
 * later changes to its channelInfo appear in the next request. Replies, whether success or
 * failure, are only logged.
 */
package tv.athena.live.heartbeat

import app.live.LiveStreamManager
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatResp
import tv.athena.live.api.LiveConstants
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.log.LiveLog
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody

class LinkMicHeartbeat(
    private val startLiveBaseData: LiveStreamManager,
    private val liveParam: AbsLiveParam
) : BaseHeartbeat() {
    override val tag: String = "LinkMicHeartbeat lhb=="

    override fun performHeartbeat() {
        sendHeartbeat()
    }

    private fun sendHeartbeat() {
        val channelInfo = liveParam.channelInfo
        // With no channelInfo, sid becomes "0" and ssid falls back to sid, so both would be "0".
        // Whether anything is sent then depends on checkSidValidation.
        val sid = channelInfo?.sid ?: "0"
        val ssid = liveParam.channelInfo?.ssid ?: sid
        if (!LiveConstants.Param.checkSidValidation(sid)) {
            LiveLog.e(tag, "invalid Sid, Ignore")
            return
        }
        val heartbeatReq = LiveInterconnectHeartbeatReq()
        heartbeatReq.sid = sid
        heartbeatReq.ssid = ssid
        heartbeatReq.liveBzType = liveParam.liveBzType
        LiveLog.i(tag, "sendLinkMicHeartbeat, liveParam = $liveParam")
        // A failed request is not retried here; the next attempt comes with the following beat.
        startLiveBaseData.linkMicApi.liveInterconnectHeartbeat(
            heartbeatReq,
            object : PbCallback<LiveInterconnectHeartbeatResp> {
                override fun onSuccess(response: SuccessBody<LiveInterconnectHeartbeatResp>) {
                    LiveLog.i(
                        tag,
                        "sendLinkMicHeartbeat onMessageSuccess, response = $response"
                    )
                }

                override fun onFailure(failureBody: FailureBody) {
                    LiveLog.i(tag, "sendLinkMicHeartbeat onMessageFail, failureBody = $failureBody")
                }
            })
    }

    /**
     * Read by start when it builds the PeriodicJob.
     */
    override val interval: Long = 10000
}

/*
 * Each heartbeat checks the channel's mic queue and tries to keep the current anchor at its top.
 * performHeartbeat validates the sid, and queryMicList then fetches the queue. The callback either
 * puts the anchor on top through addToTopMic, or, when the anchor already leads, reads the top mic
 * info and asks for more top-queue time when its micState is below 1000.
 */
package tv.athena.live.heartbeat

import app.live.LiveStreamManager
import com.bratevik.api.jni.YYSdk
import protocol.ChannelResponses
import protocol.Packets
import protocol.SessionModels
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.LiveConstants
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.log.LiveLog

class StartLiveHeartbeat(
    private val startLiveBaseData: LiveStreamManager,
    private val liveParam: AbsLiveParam
) : BaseHeartbeat() {
    override val tag: String = "StartLiveHeartbeat lhb=="
    override fun performHeartbeat() {
        val channelInfo = liveParam.channelInfo
        val sid = channelInfo?.sid ?: "0"

        if (!LiveConstants.Param.checkSidValidation(sid)) {
            LiveLog.e(tag, "invalid Sid, Ignore")
            return
        }
        queryMicList(sid)
    }

    private fun queryMicList(sid: String) {
        // The anchor uid is read once per beat, before the request, and the callback compares
        // against that value.
        val currentAnchorUid = startLiveBaseData.ylkLive.uid
        // sid must parse as a Long here, because toLong throws otherwise. A value of 0 ends the
        // beat with no request.
        val topMicSid = sid.toLong()
        LiveLog.i(tag, "sig3== queryMicList, topSid = $topMicSid")
        if (topMicSid == 0L) {
            return
        }
        startLiveBaseData.startLiveApi.requestMicQueueList(topMicSid, object : IDataCallback<ChannelResponses.MicQueueListResp> {

            override fun onDataLoaded(data: ChannelResponses.MicQueueListResp) {
                val topMicUid = data.micUidList().firstOrNull()
                LiveLog.i(tag, "requestMicQueueList Success, CurrentAnchorUid = $currentAnchorUid, TopMic Uid = $topMicUid")
                // The anchor is added when the queue is empty, or when its uid is nonzero and
                // differs from the first uid. For example, anchor 42 with queue [7, 42] is added,
                // anchor 42 with [42, 7] goes to the time check, and anchor 0 with [7] also goes
                // to the time check.
                if (topMicUid == null || (currentAnchorUid != 0L && currentAnchorUid != topMicUid)) {
                    LiveLog.i(tag, "Top Mic Uid: $topMicUid Not Equals Current Uid: $currentAnchorUid, So Add $currentAnchorUid To Top Mic")
                    addToTopMic(currentAnchorUid, sid)
                } else {
                    val micInfo = SessionModels.MicInfo()
                    val bytes = YYSdk.queryInfo(1, 1, topMicSid)
                    // If queryInfo returns null, micState is checked on a MicInfo that was never
                    // unmarshalled.
                    bytes?.let {
                        micInfo.unmarshall(it)
                    }
                    LiveLog.i(tag, "Top Mic Left Mic Time = ${micInfo.micState}s")
                    if (micInfo.micState < 1000) {
                        LiveLog.i(tag, "Top Mic Left Mic Time < 1000s, So Add Top Mic Time To 9999")
                        startLiveBaseData.startLiveApi.setTopQueueTime(topMicSid)
                    }
                }
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                LiveLog.i(tag, "requestMicQueueList Failure, errorCode = $errorCode, desc = $desc")
            }
        })
    }

    private fun addToTopMic(uid: Long, sid: String) {
        // Current time in whole seconds since the epoch, truncated to Int.
        val time = (System.currentTimeMillis() / 1000).toInt()
        val topSid = sid.toLong()
        val uidTimeStatePacket = Packets.UidTimeStatePacket(topSid, uid, time)
        startLiveBaseData.startLiveApi.micAdd2TopFirst(uidTimeStatePacket, null)
    }

    override val interval: Long = 10 * 1000
}

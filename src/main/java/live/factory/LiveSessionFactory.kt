/*
 * Picks the heartbeat for a live session from the runtime type of the parameter. LinkMicParam is
 * checked first and yields a LinkMicHeartbeat, StartLiveParam yields a StartLiveHeartbeat, and any
 * other AbsLiveParam subtype gives null. Both heartbeats receive the same LiveStreamManager.
 */
package live.factory

import app.live.LiveStreamManager
import tv.athena.live.api.entity.AbsLiveParam
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.heartbeat.BaseHeartbeat
import tv.athena.live.heartbeat.LinkMicHeartbeat
import tv.athena.live.heartbeat.StartLiveHeartbeat

internal class LiveSessionFactory private constructor() {

    companion object {

        fun create(
            startLiveBaseData: LiveStreamManager, liveParam: AbsLiveParam
        ): BaseHeartbeat? {
            return if (liveParam is LinkMicParam) {
                return LinkMicHeartbeat(startLiveBaseData, liveParam);
            } else if (liveParam is StartLiveParam) {
                return StartLiveHeartbeat(startLiveBaseData, liveParam)
            } else {
                null;
            }
        }
    }
}

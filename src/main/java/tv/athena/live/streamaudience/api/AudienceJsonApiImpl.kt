package tv.athena.live.streamaudience.api

import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.utils.AudienceJsonUtils

/**
 * IAudienceJsonApi over AudienceJsonUtils.makeLiveInfo (registered at start with the other viewer services).
 */
class AudienceJsonApiImpl : IAudienceJsonApi {
    override fun makeLiveInfo(json: String?, source: Int, realSeq: Int): Set<LiveInfo>? {
        return AudienceJsonUtils.makeLiveInfo(json, source, realSeq)
    }
}

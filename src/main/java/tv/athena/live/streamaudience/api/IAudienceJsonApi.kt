package tv.athena.live.streamaudience.api

import tv.athena.live.streamaudience.model.LiveInfo

/**
 * Builds LiveInfo sets from the stream JSON of the HTTP query (AudienceJsonApiImpl).
 */
interface IAudienceJsonApi {
    fun makeLiveInfo(json: String?, source: Int, realSeq: Int): Set<LiveInfo>?
}

/*
 * Pushes the stream's foreground or background state to the publisher as extra metadata, logging
 * each call.
 */
package app.live

import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.ILiveStreamPublishApi

class StreamMetaUpdater(publishApi: ILiveStreamPublishApi) {
    private val streamPublishApi: ILiveStreamPublishApi = publishApi
    private val logTag = "StreamMeta"

    fun updateBackground(background: Boolean) {
        LiveLog.i(logTag, "updateForeBackground, background = $background")
        // Meta key 95 carries the background flag: 1 in background, 0 in foreground
        val map = mapOf(Pair(95.toShort(), if (background) 1 else 0))
        // Each call sends a single-entry map, for example background true gives {95: 1}.
        streamPublishApi.setExtraMetaData(map)
    }
}

/*
 * Keeps three per-live objects keyed by YLKLive: an Audience, a StreamLineRepo and a
 * FastLineInfoHandler. Other code can look these up instead of creating them. AudienceKit adds an
 * entry through addLive for each YLKLive that YLKEngine creates, and each live's destroy listener
 * removes its entries again.
 */
package tv.athena.live.streamaudience

import app.tordano.FastLineInfoHandler
import app.live.log.Logger2
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streambase.YLKLive

//多房间进出不同房间时，AudienceProvider会缓存多个房间。
//允许直接去find对应房间的Audience，而不需要再去新建
object AudienceProvider {

    private val audienceMap = LinkedHashMap<YLKLive, Audience?>()

    private val streamLineRepoMap = LinkedHashMap<YLKLive, StreamLineRepo?>()

    private val fastLineHandlerMap = LinkedHashMap<YLKLive, FastLineInfoHandler?>()

    /**
     * These getters return null for a YLKLive that was never added or has already been destroyed.
     */
    fun getAudience(ylkLive: YLKLive): Audience? {
        return audienceMap[ylkLive]
    }

    fun getFastLineHandler(ylkLive: YLKLive): FastLineInfoHandler? {
        return fastLineHandlerMap[ylkLive]
    }

    fun getStreamLineRepo(ylkLive: YLKLive): StreamLineRepo? {
        return streamLineRepoMap[ylkLive]
    }


    /**
     * The three objects are created and the destroy listener installed in one step. Since only
     * this method and that listener change the maps, a live is in all three maps or in none.
     * Adding the same YLKLive again replaces its entries.
     */
    fun addLive(ylkLive: YLKLive) {
        audienceMap[ylkLive] = Audience(ylkLive)
        streamLineRepoMap[ylkLive] = StreamLineRepo(ylkLive)
        fastLineHandlerMap[ylkLive] = FastLineInfoHandler()

        // Each object is removed first and then released. A missing entry yields null, which the
        // safe calls skip.
        ylkLive.setDestroyListener {
            audienceMap.remove(ylkLive)?.destroy()
            streamLineRepoMap.remove(ylkLive)?.clear()
            fastLineHandlerMap.remove(ylkLive)?.clear()
            Logger2.info(
                AudienceLogTags.TAG,
                "onYLKLiveCreate: remove ylkLive:$ylkLive," +
                        " audienceMap:$audienceMap," +
                        "streamLineRepoMap:$streamLineRepoMap, fastLineHandlerMap:$fastLineHandlerMap"
            )
        }

        Logger2.info(
            AudienceLogTags.TAG,
            "onYLKLiveCreate: add ylkLive:$ylkLive, audienceMap:$audienceMap," +
                    "streamLineRepoMap:$streamLineRepoMap, fastLineHandlerMap:${fastLineHandlerMap}"
        )
    }
}

/*
 * Receives live media player callbacks and forwards them as VideoPlayInfo or SEI objects to every
 * registered AbsBasePlayerEventHandler. Handlers sit in a copy-on-write list, so adding or
 * removing one during a dispatch is allowed, and that dispatch keeps using the snapshot it started
 * with. Each event is stamped with playerImpl's current playing URL, and errors reported for a
 * different URL are dropped. Loading and stop are raised through notifyLoading and notifyStop.
 */
package player.events

import java.util.concurrent.CopyOnWriteArrayList
import app.support.PlayStatusFormatter
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.player.IBasicPlayerApi
import tv.athena.live.api.playstatus.AbsBasePlayerEventHandler
import tv.athena.live.player.IAthLiveMediaPlayer
import tv.athena.live.player.PlayerEventAdapter
import tv.athena.live.player.bean.ATHLiveMixVideoInfo
import tv.athena.live.player.bean.ATHVideoExtraInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.LiveLayoutSeiData
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.LiveStreamSeiData
import tv.athena.live.utils.AthLiveLog

class PlayerEventDispatcher(
    private val logTag: String,
    private val playerImpl: IBasicPlayerApi,
) : PlayerEventAdapter() {

    /**
     * Holds no nulls and no duplicates, since addEventHandler rejects both.
     */
    private val handlers = CopyOnWriteArrayList<AbsBasePlayerEventHandler>()

    private fun dispatchLoading() {
        handlers.forEach {
            // A new VideoPlayInfo is built for each handler, so changes one handler makes are not
            // seen by the next.
            it.onLoading(VideoPlayInfo().apply {
                curPlayingUrl = playerImpl.getPlayingUrl()
            })
        }
    }

    private fun dispatchStop() {
        // The iterator walks a snapshot, so a handler removed during onStop still gets this stop,
        // and one added during it does not.
        val iter = handlers.iterator()
        while (iter.hasNext()) {
            iter.next().onStop(VideoPlayInfo().apply {
                curPlayingUrl = playerImpl.getPlayingUrl()
            })
        }
    }

    override fun onVideoExtraInfo(
        player: IAthLiveMediaPlayer?,
        sei: List<ATHVideoExtraInfo>?
    ) {
        // A null list does nothing, and an empty list dispatches nothing.
        sei?.let { list ->
            // Group the extra info entries by payload
            val seiDataList: MutableMap<Int, LiveStreamSeiData> =
                HashMap<Int, LiveStreamSeiData>()
            // Entries with payloads 1, 1, 2 give two groups: payload 1 with two data items and
            // payload 2 with one. Each group's streamName comes from the first entry with that
            // payload.
            for (item in list) {
                var streamSei: LiveStreamSeiData? = seiDataList[item.payload]
                if (streamSei == null) {
                    streamSei = LiveStreamSeiData()
                    streamSei.streamName = item.uid
                    // pts and streamId are always zero for groups built here.
                    streamSei.pts = 0
                    streamSei.streamId = 0
                    streamSei.payload = item.payload
                    seiDataList[item.payload] = streamSei
                }
                streamSei.dataList.add(item.extraInfo)
            }
            run {
                // Every group goes to every handler. HashMap order means groups do not arrive in
                // any set payload order.
                for (streamSeiData in seiDataList.values) {
                    handlers.forEach { handler ->
                        handler.onLiveStreamSeiData(streamSeiData)
                    }
                }
            }
        }
    }

    override fun onFirstFrame(
        player: IAthLiveMediaPlayer?,
        width: Int,
        height: Int,
        elapsedTime: Int
    ) {
        AthLiveLog.info(logTag, "onVideoPlay: first frame: w=$width, h=$height")
        handlers.forEach {
            // onPlaying carries the first frame's size, which tells handlers that playback has
            // started.
            it.onPlaying(VideoPlayInfo().apply {
                curPlayingUrl = playerImpl.getPlayingUrl()
                this.width = width
                this.height = height
            })
        }
    }

    override fun onVideoSizeChanged2(player: IAthLiveMediaPlayer?, width: Int, height: Int) {
        AthLiveLog.info(logTag, "onVideoSizeChanged: w=$width, h=$height")
        handlers.forEach {
            // The size is passed both inside the info object and as separate arguments.
            it.onVideoSizeChanged(
                VideoPlayInfo().apply {
                    curPlayingUrl = playerImpl.getPlayingUrl()
                    this.width = width
                    this.height = height
                }, width, height
            )
        }
    }

    override fun onMixVideoInfo(
        player: IAthLiveMediaPlayer?,
        width: Int,
        height: Int,
        backgroundColor: Int,
        infos: ArrayList<ATHLiveMixVideoInfo>
    ) {
        // One layout object is built and shared by all handlers.
        val layoutSei = LiveLayoutSeiData(width, height, backgroundColor, infos)
        handlers.forEach {
            it.onLiveLayoutSeiData(layoutSei)
        }
    }

    fun addEventHandler(handler: AbsBasePlayerEventHandler?) {
        // contains uses equals, so a handler added twice is still notified only once per event.
        if (handler != null && !handlers.contains(handler)) handlers.add(handler)
    }

    /**
     * Only logs. No handler is told about bitrate changes.
     */
    override fun onBitrateChanged(
        player: IAthLiveMediaPlayer?,
        status: Int,
        elapsedTime: Int
    ) {
        AthLiveLog.info(
            logTag,
            "onPlayStatus: status=${PlayStatusFormatter.formatStatus(status)}, reason=${
                PlayStatusFormatter.formatReason(
                    elapsedTime
                )
            }"
        )
    }

    override fun onRecordResult(
        player: IAthLiveMediaPlayer?,
        errorCode: Int,
        elapsedTime: Int,
        playingUrl: String?
    ) {

        // 不是当前播放的视频错误消息
        if (playerImpl.getPlayingUrl() != playingUrl) {
            AthLiveLog.info(logTag, "onPlayerError: ignore, error url not match")
            return
        }

        AthLiveLog.info(
            logTag, "onPlayerError: what=${
                PlayStatusFormatter.formatError(
                    errorCode
                )
            }, url=$playingUrl"
        )
        // The error code is passed both in the info object and as an argument. A null playingUrl
        // gets this far only when the player's playing URL is also null.
        handlers.forEach {
            it.onPlayFailed(VideoPlayInfo().apply {
                curPlayingUrl = playerImpl.getPlayingUrl()
                this.errorCode = errorCode
            }, errorCode)
        }
    }

    /**
     * Lets the owner raise a loading event from outside the player callbacks.
     */
    fun notifyLoading() {
        dispatchLoading()
    }

    fun notifyStop() {
        dispatchStop()
    }

    fun removeEventHandler(handler: AbsBasePlayerEventHandler?) {
        handler?.let {
            // Removing a handler that is not registered changes nothing.
            handlers.remove(handler)
        }
    }

    fun clearEventHandlers() {
        // A dispatch already iterating keeps its snapshot, so it still reaches the cleared
        // handlers.
        handlers.clear()
    }
}

/*
 * Keeps thread-safe registries of player event handlers and play-status listeners, and turns a
 * LiveInfo and StreamInfo pair into VideoPlayInfo records that it broadcasts to every registered
 * play-status listener. Each notify method first calls buildPlayInfos. If no record results, it
 * logs an error and notifies nobody. Listener iteration goes through forEachSynchronized, so adds
 * and removes from other threads wait until a broadcast ends. The handler sets are only added to
 * and removed from here; they are public so that callers can read them.
 */
package app.playstatus

import java.util.Collections
import tv.athena.live.api.entity.VideoPlayInfo
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.api.playstatus.AbsPlayStatusListener
import tv.athena.live.api.playstatus.IMiscEventHandler
import tv.athena.live.api.playstatus.IVideoPlayStatusEventHandler
import tv.athena.live.api.playstatus.VideoPlayStatusListener
import tv.athena.live.api.util.StringUtils
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.AudiencePlayer
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.MixVideoLayout
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.VideoInfo
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog

class PlayStatusListenerManager : IVideoPlayStatusEventHandler {

    companion object {
        private const val TAG = "PlayStatusListenerManager"
    }

    /**
     * Both add and remove overloads share this one set, so AbsPlayStatusListener instances sit
     * beside plain listeners and are told apart only by the type check in notifyOnlyAudioPlaying.
     * Being a set, a listener added twice is stored once and notified once; mutableSetOf keeps
     * insertion order, so listeners are called in registration order.
     */
    private val playStatusListeners: MutableSet<VideoPlayStatusListener> =
        Collections.synchronizedSet(mutableSetOf())

    /**
     * Public synchronized set: code iterating it from outside must hold its monitor, for example
     * through forEachSynchronized, while single add and remove calls need no extra locking.
     */
    val qosEventHandlers: MutableSet<ILivePlayer.QosEventHandler> =
        Collections.synchronizedSet(mutableSetOf())

    val streamEventHandlers: MutableSet<ILivePlayer.StreamEventHandler> =
        Collections.synchronizedSet(mutableSetOf())

    val viewerEventHandlers: MutableSet<ILivePlayer.ViewerEventHandler> =
        Collections.synchronizedSet(mutableSetOf())

    val miscEventHandlers: MutableSet<IMiscEventHandler> =
        Collections.synchronizedSet(mutableSetOf())

    val playerExtraEventHandlers: MutableSet<ILivePlayer.PlayerEventAdapter> =
        Collections.synchronizedSet(mutableSetOf())

    override fun addQosEventHandler(qosEventHandler: ILivePlayer.QosEventHandler) {
        qosEventHandlers.add(qosEventHandler)
    }

    override fun removeQosEventHandler(qosEventHandler: ILivePlayer.QosEventHandler) {
        qosEventHandlers.remove(qosEventHandler)
    }

    override fun addStreamEventHandler(streamEventHandler: ILivePlayer.StreamEventHandler) {
        streamEventHandlers.add(streamEventHandler)
    }

    override fun removeStreamEventHandler(streamEventHandler: ILivePlayer.StreamEventHandler) {
        streamEventHandlers.remove(streamEventHandler)
    }

    override fun addViewerEventHandler(viewerEventHandler: ILivePlayer.ViewerEventHandler) {
        viewerEventHandlers.add(viewerEventHandler)
    }

    override fun removeViewerEventHandler(viewerEventHandler: ILivePlayer.ViewerEventHandler) {
        viewerEventHandlers.remove(viewerEventHandler)
    }

    /**
     * These overloads store into the same viewerEventHandlers set as the ViewerEventHandler
     * overloads, which compiles only because ViewerEventAdapter is a subtype of
     * ViewerEventHandler.
     */
    override fun addViewerEventHandler(viewerEventHandler: ILivePlayer.ViewerEventAdapter) {
        viewerEventHandlers.add(viewerEventHandler)
    }

    override fun removeViewerEventHandler(viewerEventHandler: ILivePlayer.ViewerEventAdapter) {
        viewerEventHandlers.remove(viewerEventHandler)
    }

    override fun addMiscEventHandler(miscEventHandler: IMiscEventHandler) {
        AthLiveLog.info(
            TAG,
            "addMiscEventHandler called with: miscEventHandler = $miscEventHandler"
        )
        miscEventHandlers.add(miscEventHandler)
    }

    override fun removeMiscEventHandler(miscEventHandler: IMiscEventHandler) {
        AthLiveLog.info(
            TAG,
            "removeMiscEventHandler called with: miscEventHandler = $miscEventHandler"
        )
        miscEventHandlers.remove(miscEventHandler)
    }

    override fun addPlayerExtraEventHandler(handler: ILivePlayer.PlayerEventAdapter) {
        playerExtraEventHandlers.add(handler)
    }

    override fun removePlayerExtraEventHandler(handler: ILivePlayer.PlayerEventAdapter) {
        playerExtraEventHandlers.remove(handler)
    }

    /**
     * A null listener is ignored without logging; a non-null one is logged together with the whole
     * set after insertion.
     */
    override fun addPlayStatusListener(listener: VideoPlayStatusListener?) {
        if (listener != null) {
            playStatusListeners.add(listener)
            AthLiveLog.info(TAG, "addListener: $listener, listeners: $playStatusListeners")
        }
    }

    override fun addPlayStatusListener(listener: AbsPlayStatusListener?) {
        if (listener != null) {
            playStatusListeners.add(listener)
            AthLiveLog.info(TAG, "addListenerV2: $listener, listeners: $playStatusListeners")
        }
    }

    /**
     * Removing a listener that was never added changes nothing but is still logged.
     */
    override fun removePlayStatusListener(listener: VideoPlayStatusListener?) {
        if (listener != null) {
            playStatusListeners.remove(listener)
            AthLiveLog.info(TAG, "removeListener: $listener, listeners: $playStatusListeners")
        }
    }

    override fun removePlayStatusListener(listener: AbsPlayStatusListener?) {
        if (listener != null) {
            playStatusListeners.remove(listener)
            AthLiveLog.info(TAG, "removeListenerV2: $listener, listeners: $playStatusListeners")
        }
    }

    /**
     * Builds the records every notify method sends. It returns an empty list when liveInfo,
     * streamInfo or streamInfo.video is null, or when a mix stream has no layout params. The
     * player argument is not read here.
     */
    private fun buildPlayInfos(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        streamInfo: StreamInfo?
    ): List<VideoPlayInfo> {
        val playInfos = mutableListOf<VideoPlayInfo>()
        if (liveInfo != null && streamInfo != null) {
            try {
                val video: VideoInfo? = streamInfo.video
                if (video != null) {
                    // Mix stream: one record per layout param, with uid, mic, width and height
                    // taken from the param and the mix flag true. appId, codeRate, fps, seat and
                    // extend come from the shared video, so a layout with three params yields
                    // three records that share the same seat and codeRate.
                    if (liveInfo.isMix) {
                        val mixLayout: MixVideoLayout? = video.mixLayout
                        val params = mixLayout?.params
                        if (params != null) {
                            for (param in params) {
                                val buzInfo: BuzInfo? = video.buzInfo
                                // Without buzInfo, seat becomes -1. A non-numeric appId also
                                // becomes -1 through the safeParseInt default.
                                val seat = buzInfo?.seat ?: -1
                                // Each record gets its own HashMap copy of extend, so a listener
                                // changing one record's map does not affect buzInfo or the other
                                // records.
                                val extend = buzInfo?.let { HashMap(it.extend) } ?: hashMapOf()
                                playInfos.add(
                                    VideoPlayInfo(
                                        StringUtils.safeParseInt(video.appId, -1).toInt(),
                                        param.uid, true, param.mic, seat,
                                        param.w, param.h, video.codeRate, video.fps,
                                        extend,
                                        LiveInfoUtils.getClientType(liveInfo)
                                    ).apply {
                                        encode = video.encode
                                        streamName = video.streamName
                                        this.liveInfo = liveInfo
                                    }
                                )
                            }
                        }
                    } else {
                        // Non-mix stream: a single record built from liveInfo's uid and micNo and
                        // the video's width and height, with the mix flag false.
                        val buzInfo: BuzInfo? = video.buzInfo
                        val seat = buzInfo?.seat ?: -1
                        val extend = buzInfo?.let { HashMap(it.extend) } ?: hashMapOf()
                        playInfos.add(
                            VideoPlayInfo(
                                StringUtils.safeParseInt(video.appId, -1).toInt(),
                                liveInfo.uid, false, liveInfo.micNo, seat,
                                video.width, video.height, video.codeRate,
                                video.fps, extend,
                                LiveInfoUtils.getClientType(liveInfo)
                            ).apply {
                                encode = video.encode
                                streamName = video.streamName
                                this.liveInfo = liveInfo
                            }
                        )
                    }
                }
            } catch (e: Exception) {
                AthLiveLog.error(TAG, "toPlayInfo failed", e)
            }
        }
        return playInfos
    }

    fun notifyPlaying(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        val playInfos = buildPlayInfos(player, liveInfo, streamInfo)
        if (FP.isEmpty(playInfos)) {
            AthLiveLog.errorFormat(TAG, "notifyPlaying: playing info is null, do nothing")
            return
        }
        // The uuid is used only when player is an AudiencePlayer; for any other player, or null,
        // curPlayingUrl is the empty string.
        val curPlayingUrl = (player as? AudiencePlayer)?.getPlayerUuid().orEmpty()
        AthLiveLog.info(TAG, "notifyPlaying called with: playInfos = $playInfos, curPlayingUrl=$curPlayingUrl")
        // Listeners form the outer loop and records the inner one, so each listener receives every
        // record before the next listener starts. The same record objects are handed to every
        // listener, so a change one listener makes to a record is visible to later ones.
        playStatusListeners.forEachSynchronized {
            playInfos.forEach { v ->
                v.curPlayingUrl = curPlayingUrl
                it.onPlaying(v)
            }
        }
    }

    fun notifyPlayFail(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        streamInfo: StreamInfo?,
        playFailEvent: CdnPlayFailEvent?
    ) {
        val playInfos = buildPlayInfos(player, liveInfo, streamInfo)
        if (FP.isEmpty(playInfos)) {
            AthLiveLog.errorFormat(TAG, "notifyPlayFail: playing info is null, do nothing")
            return
        }
        AthLiveLog.info(TAG, "notifyPlayFail called with: playInfos = $playInfos")
        playStatusListeners.forEachSynchronized {
            playInfos.forEach { v ->
                val errorCode = playFailEvent?.code
                v.errorCode = errorCode
                it.onPlayFailed(v, errorCode)
            }
        }
    }

    fun notifyStop(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        val playInfos = buildPlayInfos(player, liveInfo, streamInfo)
        if (FP.isEmpty(playInfos)) {
            AthLiveLog.errorFormat(TAG, "notifyStop: playing info is null, do nothing")
            return
        }
        AthLiveLog.info(TAG, "notifyStop called with: playInfos = $playInfos")
        // Unlike notifyPlaying, this does not set curPlayingUrl on the records.
        playStatusListeners.forEachSynchronized {
            playInfos.forEach { v ->
                it.onStop(v)
            }
        }
    }

    fun notifyLoading(player: ILivePlayer?, liveInfo: LiveInfo?, streamInfo: StreamInfo?) {
        val playInfos = buildPlayInfos(player, liveInfo, streamInfo)
        if (FP.isEmpty(playInfos)) {
            AthLiveLog.errorFormat(TAG, "notifyLoading: playing info is null, do nothing")
            return
        }
        AthLiveLog.info(TAG, "notifyLoading called with: playInfos = $playInfos")
        // As with notifyStop, curPlayingUrl is not assigned here; the records are fresh from
        // buildPlayInfos.
        playStatusListeners.forEachSynchronized {
            playInfos.forEach { v ->
                it.onLoading(v)
            }
        }
    }

    fun notifyOnlyAudioPlaying(
        player: ILivePlayer?,
        liveInfo: LiveInfo?,
        streamInfo: StreamInfo?
    ) {
        val playInfos = buildPlayInfos(player, liveInfo, streamInfo)
        if (FP.isEmpty(playInfos)) {
            AthLiveLog.errorFormat(TAG, "notifyOnlyAudioPlaying: playing info is null, do nothing")
            return
        }
        val curPlayingUrl = (player as? AudiencePlayer)?.getPlayerUuid().orEmpty()
        AthLiveLog.info(
            TAG,
            "notifyOnlyAudioPlaying called with: playInfos = $playInfos, curPlayingUrl=$curPlayingUrl"
        )
        playStatusListeners.forEachSynchronized {
            playInfos.forEach { v ->
                v.curPlayingUrl = curPlayingUrl
                // Only AbsPlayStatusListener instances receive onOnlyAudioPlaying, since plain
                // VideoPlayStatusListener has no such callback here. curPlayingUrl is still
                // written to the shared record for every listener, including those that are
                // skipped.
                if (it is AbsPlayStatusListener) {
                    it.onOnlyAudioPlaying(v)
                }
            }
        }
    }
}

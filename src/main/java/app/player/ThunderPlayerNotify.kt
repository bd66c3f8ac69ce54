/*
 * Turns Thunder engine callbacks into PlayerMessage objects with numeric codes and posts them to
 * PlayerMessageCenter, tagged with ThunderManager's current channel. Per-uid audio state (stopped
 * uids, volumes, audio stats) is guarded by audioLock, and per-uid video state (frame rate,
 * bitrate, decoder info) by videoLock. Messages about one uid carry the whole map, so consumers
 * see every remaining uid, and leaving the room clears all of it. registerListener hooks the
 * object into ThunderManager, and both it and onInitThunderEngine register the media extra
 * callback, which a flag keeps to one registration.
 */
package app.player

import app.live.log.Logger2
import app.support.ThresholdCounter
import app.thunder.ThunderFrozenProcessor
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.AudienceAudioParams
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.AudioVolumeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.BitRateInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.FirstFrameSeeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.FlvHttpStatusInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.FpsInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.ThunderIpInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.ThunderPrivateDebugInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoDecoderInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoSizeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoStreamStatus
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.entity.AthThunderNotification
import tv.athena.live.thunderapi.factory.ViewType
import java.util.concurrent.ConcurrentHashMap

class ThunderPlayerNotify : AbscThunderEventListener() {
    /**
     * Set by setUpMediaExtraInfoCallback, so registerListener and onInitThunderEngine together
     * register only one MediaExtraInfoCallback.
     */
    private var mediaExtraCallbackSet = false
    private val tag = "ThunderPlayerNotify"
    /**
     * Receives network quality and remote video state callbacks and is cleared in onLeaveRoom.
     */
    private val statsReporter = ThunderFrozenProcessor()
    private fun applyViewType(type: ViewType?) {

    }

    /**
     * Uids whose audio was reported as not arrived; they are left out of volume and audio stats
     * messages until onRemoteAudioArrived with arrive true, or onRemoteAudioPlay, removes them.
     */
    private val audioStoppedSet = HashSet<String>(8)
    /**
     * Latest volume per audible uid, rebuilt on each volume indication; onRemoteAudioArrived uses
     * it to resend the volumes left after a uid stops.
     */
    private val volumeInfoMap = HashMap<String, PlayerMessageModels.AudioVolumeInfo>(8)
    /**
     * Latest audio stats per uid; its full contents are copied into each code 604 message.
     */
    private val remoteAudioStatsMap =
        ConcurrentHashMap<String, AthThunderEventHandler.RemoteAudioStats>()
    /**
     * Maps the engine status to two messages: statuses 0, 1 and 2 go out as code 400 with the same
     * type, and 1 and 2 also go out as code 402 with status 0 and 1. Example: status 2 posts 400
     * with type 2 and 402 with status 1; status 0 posts only 400; any other value posts nothing.
     */
    override fun onConnectionStatus(status: Int) {
        super.onConnectionStatus(status)
        var type = -1
        when (status) {
            0 -> {
                type = 0
            }
            1 -> {
                type = 1
            }
            2 -> {
                type = 2
            }
        }
        var authorizedTo = -1
        when (status) {
            1 -> {
                authorizedTo = 0
            }
            2 -> {
                authorizedTo = 1
            }
        }
        if (type >= 0) {
            postToPlayerCenter(
                400,
                PlayerMessageModels.VideoLinkInfo(Env.getInstance().appInfo.appId, type)
            )
        }
        if (authorizedTo >= 0) {
            val info = FlvHttpStatusInfo()
            info.status = authorizedTo
            postToPlayerCenter(402, info)
        }
    }

    override fun onInitThunderEngine() {
        super.onInitThunderEngine()
        Logger2.info(tag, "onInitThunderEngine")
        setUpMediaExtraInfoCallback()
    }

    override fun onLeaveRoom(stats: AthThunderEventHandler.RoomStats?) {
        super.onLeaveRoom(stats)
        Logger2.info(tag, "onLeaveRoom: $stats")
        // Clears all per-uid state so a later room starts with no stopped uids, volumes, stats or
        // video info from this one.
        statsReporter.clear()
        synchronized(audioLock) {
            audioStoppedSet.clear()
            volumeInfoMap.clear()
            remoteAudioStatsMap.clear()
        }
        synchronized(videoLock) {
            remoteVideoBitrateMap.clear()
            remoteVideoRenderRateMap.clear()
            videoDecodeInfoMap.clear()
        }
    }

    override fun onNetworkQuality(uid: String?, arg1: Int, arg2: Int) {
        super.onNetworkQuality(uid, arg1, arg2)
        statsReporter.onNetworkQuality(uid, arg1, arg2)
    }

    /**
     * Only types 6 and 7 are forwarded, as codes 603 and 606 carrying the raw params string; other
     * types are ignored.
     */
    override fun onParamsCallback(type: Int, params: String?) {
        super.onParamsCallback(type, params)
        if (6 == type) {
            postToPlayerCenter(
                603,
                AudienceAudioParams(params)
            )

        } else if (7 == type) {
            postToPlayerCenter(
                606,
                ThunderPrivateDebugInfo(params)
            )
        }
    }

    override fun onPlayVolumeIndication(speakers: Array<AthThunderEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
        super.onPlayVolumeIndication(speakers, totalVolume)
        synchronized(audioLock) {
            val audioRenderVolumeInfo = PlayerMessageModels.AudioRenderVolumeInfo()
            audioRenderVolumeInfo.totalVolumes = totalVolume
            // The map is rebuilt from this indication alone, so a uid missing from speakers loses
            // its entry; with null speakers the map stays empty and only the total is sent.
            volumeInfoMap.clear()
            // The log line is written only when rateLimiter.tick() returns true.
            if (rateLimiter.tick()) {
                Logger2.info(
                    tag,
                    "onPlayVolumeIndication: $audioRenderVolumeInfo"
                )
            }
            if (speakers != null) {
                for (speaker in speakers) {
                    // Stopped uids are filtered out so a late indication shows no volume for audio
                    // that has gone.
                    if (!audioStoppedSet.contains(speaker.uid)) {
                        val volumeInfo = PlayerMessageModels.AudioVolumeInfo(
                            speaker.uid, speaker.volume
                        )
                        volumeInfoMap[speaker.uid] = volumeInfo
                        audioRenderVolumeInfo.volumeInfos.add(volumeInfo)
                    }
                }
            }
            // Unlike the other messages here, this one is built with create and handed to
            // dispatchDirect rather than obtain and post.
            val m = PlayerMessage.create(
                404, audioRenderVolumeInfo,
                ThunderManager.getInstance().channel
            )
            PlayerMessageCenter.INSTANCE.dispatchDirect(m)

        }
    }

    override fun onRemoteAudioArrived(roomId: String?, uid: String?, arrive: Boolean) {
        synchronized(audioLock) {
            super.onRemoteAudioArrived(roomId, uid, arrive)
            var stats: PlayerMessageModels.RemoteAudioStatsArray? = null
            if (uid != null) {
                // On a stop, the uid is marked stopped and the volume and stats views are re-sent
                // without it; on an arrive, the uid is only unmarked. A null uid changes nothing
                // and is only logged.
                if (!arrive) {
                    audioStoppedSet.add(uid)
                    volumeInfoMap.remove(uid)
                    // The re-sent volume message lists the remaining uids and leaves totalVolumes
                    // unset.
                    val audioRenderVolumeInfo = PlayerMessageModels.AudioRenderVolumeInfo()
                    for ((_, value) in volumeInfoMap) {
                        audioRenderVolumeInfo.volumeInfos.add(value)
                    }

                    var m = PlayerMessage.create(
                        404, audioRenderVolumeInfo,
                        ThunderManager.getInstance().channel
                    )
                    PlayerMessageCenter.INSTANCE.post(m)

                    // 音频流断开连接时同时发送移除该uid后的AudioStats
                    remoteAudioStatsMap.remove(uid)
                    stats = PlayerMessageModels.RemoteAudioStatsArray()
                    stats.remoteAudioStatsMap.putAll(remoteAudioStatsMap)
                    postToPlayerCenter(604, stats)

                } else {
                    audioStoppedSet.remove(uid)
                }
            }
            Logger2.info(
                tag, "onRemoteAudioArrived: uid:" + uid + ", arrive:" + arrive + ", roomId:" + roomId + " audioStoppedSet:" + audioStoppedSet.toString() + ", currentUidSetWithVolume:" + volumeInfoMap + "" +
                        ",mRemoteAudioStatsMap:" + (if (stats != null) stats.remoteAudioStatsMap else null)
            )
        }
    }

    /**
     * Playback of a uid's audio clears its stopped mark, the same as an arrive event.
     */
    override fun onRemoteAudioPlay(uid: String?, arg1: Int) {
        super.onRemoteAudioPlay(uid, arg1)
        synchronized(audioLock) {
            if (uid != null) {
                audioStoppedSet.remove(uid)
            }
        }
    }

    /**
     * State 1 posts code 406 with code 1, and state 0 posts it with code 3; other states post
     * nothing. The message carries the app id and a one-element uid array.
     */
    override fun onRemoteAudioStateChangedOfUid(uid: String?, state: Int, arg2: Int, arg3: Int) {
        super.onRemoteAudioStateChangedOfUid(uid, state, arg2, arg3)
        var code: Int = 0
        when (state) {
            1 -> {
                code = 1
            }
            0 -> {
                code = 3
            }
        }
        if (code > 0) {
            val info = PlayerMessageModels.LiveAudioStreamStatusInfo(
                Env.getInstance().appInfo.appId, code, arrayOf(uid)
            )
            postToPlayerCenter(406, info)
        }
    }

    override fun onRemoteAudioStatsOfUid(uid: String?, stats: AthThunderEventHandler.RemoteAudioStats?) {
        super.onRemoteAudioStatsOfUid(uid, stats)
        if (stats == null || uid == null) {
            Logger2.error(
                tag,
                "onRemoteAudioStatsOfUid invalid params, uid:$uid, stats:$stats"
            )
            return
        }
        // Stats for a stopped uid are dropped so they cannot put it back into remoteAudioStatsMap
        // after onRemoteAudioArrived removed it.
        if (audioStoppedSet.contains(uid)) {
            Logger2.error(tag, "onRemoteAudioStatsOfUid audio of uid:$uid has stopped")
            return
        }
        remoteAudioStatsMap[uid] = stats!!
        // A new RemoteAudioStatsArray is filled with the stats of every uid, so each 604 message
        // holds the full set, not just this uid's entry.
        val remoteAudioStatsArray = PlayerMessageModels.RemoteAudioStatsArray()
        remoteAudioStatsArray.remoteAudioStatsMap.putAll(remoteAudioStatsMap)
        Logger2.debug(
            tag,
            "onRemoteAudioStatsOfUid uid:" + uid + ", stats:" + stats + ", mRemoteAudioStatsMap:" + remoteAudioStatsArray.remoteAudioStatsMap
        )
        postToPlayerCenter(604, remoteAudioStatsArray)
    }

    /**
     * Monitor for the synchronized blocks that read or change the three audio collections.
     */
    private val audioLock = "audioLock"
    override fun onRemoteVideoArrived(roomId: String?, uid: String?, arrive: Boolean) {
        super.onRemoteVideoArrived(roomId, uid, arrive)
        Logger2.info(
            tag, "onRemoteVideoArrived: uid:" + uid + ", arrive:" + arrive + ", roomId:" + roomId
        )
        val mgrCode: Int
        synchronized(videoLock) {
            // When a uid's video leaves, the uid is removed from each video map and codes 307, 308
            // and 301 are re-sent with what remains, so consumers drop that uid.
            if (!arrive) {
                if (uid != null) {
                    remoteVideoRenderRateMap.remove(uid)
                    postToPlayerCenter(
                        307,
                        FpsInfo(uid, remoteVideoRenderRateMap)
                    )
                    remoteVideoBitrateMap.remove(uid)
                    postToPlayerCenter(
                        308,
                        BitRateInfo(uid, remoteVideoBitrateMap)
                    )
                    videoDecodeInfoMap.remove(uid)
                    postToPlayerCenter(
                        301,
                        VideoDecoderInfo(uid, videoDecodeInfoMap)
                    )
                }
            }
            // Code 100 for arrive and 102 for leave; it is posted after the lock is released, also
            // when uid is null.
            mgrCode = if (arrive) {
                100
            } else {
                102
            }
        }
        postToPlayerCenter(mgrCode, VideoStreamStatus(uid))
    }

    /**
     * Video playing posts 101 first and then 300 for the first frame seen.
     */
    override fun onRemoteVideoPlay(uid: String?, arg1: Int, arg2: Int, arg3: Int) {
        super.onRemoteVideoPlay(uid, arg1, arg2, arg3)
        postToPlayerCenter(101, VideoStreamStatus(uid))
        postToPlayerCenter(
            300,
            FirstFrameSeeInfo(uid)
        )
    }

    /**
     * Monitor for the synchronized blocks over the three video maps.
     */
    private val videoLock = "videoLock"
    override fun onRemoteVideoStateChangedOfUid(uid: String?, state: Int, arg2: Int, arg3: Int) {
        super.onRemoteVideoStateChangedOfUid(uid, state, arg2, arg3)
        statsReporter.onRemoteVideoStateChangedOfUid(uid, state, arg2, arg3)
    }

    /**
     * Each stats callback updates this uid's frame rate, bitrate and decoder entries and posts
     * 307, 308 and 301, each built from the whole map.
     */
    override fun onRemoteVideoStatsOfUid(uid: String, stats: AthThunderEventHandler.RemoteVideoStats) {
        super.onRemoteVideoStatsOfUid(uid, stats)
        synchronized(videoLock) {
            remoteVideoRenderRateMap[uid] = stats.rendererOutputFrameRate
            postToPlayerCenter(
                307,
                FpsInfo(uid, remoteVideoRenderRateMap)
            )
            remoteVideoBitrateMap[uid] = stats.receivedBitrate
            postToPlayerCenter(
                308,
                BitRateInfo(uid, remoteVideoBitrateMap)
            )
            // An existing decoder entry is updated in place, so any holder of that InnerInfo sees
            // the new type and codec; otherwise a new entry is added.
            val decodeInfo = videoDecodeInfoMap[uid]
            if (decodeInfo != null) {
                decodeInfo.type = stats.decodedType
                decodeInfo.codecId = stats.codecType
            } else {
                val newInfo =
                    PlayerMessageModels.VideoDecoderInfo.InnerInfo(stats.decodedType, stats.codecType)
                videoDecodeInfoMap[uid] = newInfo
            }
            postToPlayerCenter(
                301,
                VideoDecoderInfo(uid, videoDecodeInfoMap)
            )
        }
    }


    /**
     * Latest rendered frame rate per uid, taken from rendererOutputFrameRate; the next map holds
     * the latest received bitrate per uid.
     */
    private val remoteVideoRenderRateMap = HashMap<String, Int>()
    private val remoteVideoBitrateMap = HashMap<String, Int>()
    private val videoDecodeInfoMap = HashMap<String, PlayerMessageModels.VideoDecoderInfo.InnerInfo>()

    override fun onRoomStats(stats: AthThunderNotification.RoomStats?) {
        super.onRoomStats(stats)
        // Null stats are logged and dropped; otherwise the server IP type and local IP stack go
        // out as code 602.
        if (stats == null) {
            Logger2.error(tag, "onRoomStats: null stats")
            return
        }
        val ipInfo = ThunderIpInfo(stats.serverIpType, stats.localIpStack)
        Logger2.info(
            tag,
            "onRoomStats: anchorSysIpInfo:$ipInfo, channel:${ThunderManager.getInstance().channel}"
        )
        postToPlayerCenter(602, ipInfo)
    }

    override fun onVideoSizeChanged(uid: String?, width: Int, height: Int, arg3: Int) {
        super.onVideoSizeChanged(uid, width, height, arg3)
        postToPlayerCenter(
            302,
            VideoSizeInfo(uid, width, height)
        )
    }

    /**
     * Builds the message with obtain, using the channel ThunderManager reports at call time, then
     * posts it.
     */
    private fun postToPlayerCenter(code: Int, data: Any) {
        val m = PlayerMessage.obtain(code, data, ThunderManager.getInstance().channel)
        PlayerMessageCenter.INSTANCE.post(m)

    }

    /**
     * Used by onPlayVolumeIndication to decide when to write its log line.
     */
    private val rateLimiter = ThresholdCounter(60)

    /**
     * Must be called before any callback arrives here; it also registers the media extra callback
     * unless onInitThunderEngine already did.
     */
    fun registerListener() {
        ThunderManager.getInstance().registerThunderEventListener(this)
        setUpMediaExtraInfoCallback()

    }

    private fun setUpMediaExtraInfoCallback() {
        if (!mediaExtraCallbackSet) {
            mediaExtraCallbackSet = true
            ThunderManager.getInstance().registerMediaExtraListener(MediaExtraInfoCallback())
            Logger2.info(tag, "setUpMediaExtraInfoCallback")
        }
    }
}

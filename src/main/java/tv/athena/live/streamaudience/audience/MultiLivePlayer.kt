/*
 * Plays several audience live streams at once. Each LiveInfo is keyed by uid and shown in a seat
 * of a multi-video view that MultiMediaViewProxy manages on top of the Thunder engine. Callers
 * add, update or remove LiveInfo sets. Each change registers or unregisters the chosen StreamInfo
 * with the proxy, maps uids to seats through RequestUpdateSeatHandler, and reports the current
 * streams to stream event handlers via notifyStreamInfos. Two synchronized sets hold the state:
 * liveInfoSet holds what is playing, and removeCacheSet holds entries removed by seat, which
 * updateLiveInfo2 can still find. Player messages registered in onInit and unregistered in
 * onDestroy are mapped back to a LiveInfo by uid and forwarded to QoS, player and viewer handlers.
 */
package tv.athena.live.streamaudience.audience

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Pair
import android.view.View
import logging.LogRegistry as Logger
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import tv.athena.live.streamaudience.ILivePlayer.PlayState
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.BitRateInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.FirstFrameSeeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.FpsInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.LiveStreamSeiData
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoDecoderInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoSizeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoStreamStatus
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoViewerStatInfo
import tv.athena.live.streamaudience.model.AudioInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.VideoInfo
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate

/**
 * 视频直播播放器
 */
class MultiLivePlayer @JvmOverloads constructor(
    videoPositions: List<AthThunderMultiVideoViewCoordinate>,
    bgPosition: AthThunderMultiVideoViewCoordinate? = null,
    bgBitmap: Bitmap? = null,
    ylkLive: YLKLive
) : AbsLivePlayer(ylkLive) {
    /**
     * Supplies the seat index for a uid that has no seat yet. requestUpdateSeat passes the result
     * straight to innerUpdateSeat2, which ignores negative values, so returning -1 leaves the uid
     * unseated.
     */
    interface RequestUpdateSeatHandler {
        fun getSeatByUid(uid: Long): Int
    }

    /**
     * Forwards Thunder video size changes to the IVideoInfoCallback set by setVideoInfoCallback.
     * It is registered with ThunderManager in init and unregistered in destroy.
     */
    private var videoInfoListener: VideoInfoListener = VideoInfoListener()
    /**
     * Stays null until onInit builds the listener. It is then reused, so onDestroy unregisters the
     * same instance that was registered.
     */
    private var messageListener: PlayerMessageCenter.PlayerMessageListener? = null

    // 座位相关
    private var seatHandler: RequestUpdateSeatHandler? = null
    /**
     * Taken from the number of video positions given at construction and never updated, even when
     * updateMultiVideoLayout passes a new list.
     */
    private val maxCount: Int

    /**
     * Live Info 集合
     */
    private val liveInfoSet: MutableSet<LiveInfo?>
    /**
     * Holds entries removed through removeLiveInfoBySeat2 so that updateLiveInfo2 can still find
     * them by uid. addLiveInfos2, updateLiveInfo2, stopAll and removeLiveInfos take entries back
     * out.
     */
    private val removeCacheSet: MutableSet<LiveInfo?>
    /**
     * Owns the seat items, the media view and stream registration with the Thunder engine. Every
     * play, stop, seat and layout call in this class goes through it.
     */
    private val seatManager: MultiMediaViewProxy

    /**
     * 是否允许显示视频
     */
    private var videoEnabled: Boolean

    /**
     * 是否允许播放语音
     */
    private var audioEnabled: Boolean
    /**
     * Set to Connecting by innerStartPlay and by message 100, to Playing by message 101, and back
     * to Stopped only by a successful stopAll. Elsewhere it is only logged.
     */
    private var playState: PlayState
    private val counter: AtomicInteger = AtomicInteger(0)

    /**
     * Both sets are wrapped with Collections.synchronizedSet, so single add, remove and contains
     * calls are atomic. Iterating them still needs the set's own lock, which innerStartPlay takes.
     */
    init {
        Logger.info(TAG, "construct: " + hashCode() + ", videoPositionSize=" + FP.size(videoPositions))
        maxCount = FP.size(videoPositions)
        liveInfoSet = Collections.synchronizedSet<LiveInfo?>(HashSet<LiveInfo?>())
        removeCacheSet = Collections.synchronizedSet<LiveInfo?>(HashSet<LiveInfo?>())
        seatManager = MultiMediaViewProxy(
            ThunderManager.getInstance().engine,
            videoPositions, bgPosition, bgBitmap
        )
        // Registration happens here and is undone only in destroy, so a player that is never
        // destroyed keeps receiving Thunder events.
        ThunderManager.getInstance().registerThunderEventListener(videoInfoListener)
        videoEnabled = true
        audioEnabled = true
        playState = PlayState.Stopped
    }

    /**
     * Scans the given set, either liveInfoSet or removeCacheSet, and returns the first non-null
     * entry with a matching uid. Returns null when none matches.
     */
    private fun findLiveInfoByUid(dataSourceSet: Set<LiveInfo?>, uid: Long): LiveInfo? {
        for (liveInfo in dataSourceSet) {
            if (liveInfo != null) {
                val tarUid = liveInfo.uid
                if (tarUid == uid) {
                    return liveInfo
                }
            }
        }
        return null
    }

    /**
     * Sends one onStreamInfoEvent per entry. Each event carries the entry's main stream and its
     * current seat index, e.g. uid 7 linked to seat 2 reports 2. Callers pass the whole
     * liveInfoSet after any change, so listeners always see the full current list rather than a
     * delta.
     */
    private fun notifyStreamInfos(set: Set<LiveInfo?>) {
        for (liveInfoEntry in set) {
            val tarStreamInfo = getOriginalStream2(liveInfoEntry)
            // A null entry is reported with uid -1. Since the proxy has no seat for that uid, it
            // is reported with seat -1 as well.
            val userId = liveInfoEntry?.uid ?: -1
            val seatItem = seatManager.findByUid(userId)
            val seatItemPosition = seatItem?.seatIdx ?: -1
            Logger.info(
                logTag, "createStreamInfoNotify() called with: [uid: " + userId + "] [seatItemPosition : "
                        + seatItemPosition + "]" + "streamInfo --> [" + tarStreamInfo + "]"
            )
            visitStreamEventHandlers { it.onStreamInfoEvent(this, liveInfoEntry, tarStreamInfo, seatItemPosition) }
        }
    }

    /**
     * Appends the hash code so logs from several players can be told apart, e.g. TAG followed by
     * the hash digits. Falls back to the plain TAG if building the string throws.
     */
    private val logTag: String
        get() {
            try {
                return TAG + hashCode()
            } catch (th: Throwable) {
                Logger.errorWithThrowable(TAG, "getLogTag: exception:", th)
            }
            return TAG
        }

    /**
     * Prefers the stream whose type is 0 and otherwise falls back to the first entry. The result
     * is null for a null LiveInfo or an empty streamInfoList.
     */
    private fun getOriginalStream2(liveInfo: LiveInfo?): StreamInfo? {
        if (liveInfo == null) {
            return null
        }
        val streamInfos: List<StreamInfo> = liveInfo.streamInfoList
        for (stream in streamInfos) {
            if (stream.type == 0) {
                return stream
            }
        }
        Logger.warn(
            logTag, "getOriginalStream() had not found originStream: liveInfo = ["
                    + liveInfo + "]"
        )
        return liveInfo.streamInfoList.firstOrNull()
    }

    /**
     * Writes each entry on its own line after one leading newline. For example, entries A and B
     * give "\nA\nB", while a null or empty set gives an empty string.
     */
    private fun liveInfosToString(liveInfos: Set<LiveInfo?>?): String {
        val sb = StringBuilder()
        val size = if (liveInfos != null) liveInfos.size else 0
        if (liveInfos != null) {
            for ((index, liveInfo) in liveInfos.withIndex()) {
                if (index == 0) {
                    sb.append("\n")
                }
                sb.append(liveInfo.toString())
                if (index != size - 1) {
                    sb.append("\n")
                }
            }
        }
        return sb.toString()
    }

    /**
     * Drops entries only when stopPlayer returns 0; otherwise its code, such as 1002 for an empty
     * set, is returned and nothing changes. A true needCacheRemove keeps the removed entries in
     * removeCacheSet for a later updateLiveInfo2; false takes them out of it. Each entry's seat is
     * freed as well.
     */
    private fun innerRemoveLiveInfos2(saleSet: Set<LiveInfo?>, needCacheRemove: Boolean): Int {
        Logger.info(
            logTag, "mlp== hashCode : " + hashCode() + " innerRemoveLiveInfos() called with: " +
                    "saleSet = " + saleSet + ", needCacheRemove =" + needCacheRemove
        )
        val result = stopPlayer(saleSet)
        if (result == 0) {
            for (liveInfoEntry in saleSet) {
                if (needCacheRemove) {
                    removeCacheSet.add(liveInfoEntry)
                } else {
                    removeCacheSet.remove(liveInfoEntry)
                }
                liveInfoSet.remove(liveInfoEntry)
                liveInfoEntry?.uid.let { seatManager.removeByUid(it) }
            }
            // The remaining entries are re-announced so handlers learn which streams and seats are
            // still present.
            notifyStreamInfos(liveInfoSet)
            Logger.info(logTag, "innerRemoveLiveInfos Success, RemoveCacheSet=$removeCacheSet")
        }
        return result
    }

    /**
     * Re-subscribes every playable entry with the current audio and video flags, making sure each
     * uid has a seat first, and then sets playState to Connecting. startPlay, setAudioEnable,
     * setVideoEnabled and updateLiveInfo2 all rely on it. It returns 0 in every case, including an
     * empty set, where playState is left unchanged.
     */
    private fun innerStartPlay(): Int {
        Logger.info(
            logTag, "mlp== innerStartPlay: " + hashCode() + " size = " + liveInfoSet.size +
                " ;mLiveInfoSet : " + liveInfosToString(liveInfoSet)
        )
        // Holding the set's lock keeps add and remove calls from other threads out while the loop
        // iterates.
        synchronized(liveInfoSet) {
            if (FP.empty(liveInfoSet)) {
                return 0
            }
            for (liveInfoEntry in liveInfoSet) {
                // Null entries and entries without streams are skipped but stay in the set. Later
                // calls will skip them again until an update replaces them.
                if (liveInfoEntry == null || FP.empty(liveInfoEntry.streamInfoList)) {
                    Logger.error(logTag, "innerStartPlay current stream is nil:$liveInfoEntry")
                    continue
                }
                // The seat is linked before subscribing, so the stream registered next has a seat
                // to show in.
                requestUpdateSeat(liveInfoEntry.uid)
                // The returned copy carries only the enabled media. It is the StreamInfo handed to
                // the player handlers below.
                val tarStreamInfo: StreamInfo? =
                    subscribe(getOriginalStream2(liveInfoEntry), audioEnabled, videoEnabled)
                val seatItem = seatManager.findByUid(liveInfoEntry.uid)
                // No player event fires for an uid without a seat. With video enabled, an event
                // fires only while the seat has not yet been marked occupied by message 101.
                if (seatItem != null) {
                    if (videoEnabled) {
                        if (seatItem.status != SeatItem.getOccupiedStatus()) {
                            Logger.info(
                                logTag, "mlp== innerStartPlay postEvent onStart "
                                        + "enableVideo: " + videoEnabled + " ; seatItem : " + seatItem + " ;liveInfoEntry : " + liveInfoEntry
                                        + " ; tarStreamInfo: " + tarStreamInfo + " "
                            )
                            visitPlayerEventHandlers {
                                it.onStreamStop(
                                    this@MultiLivePlayer, liveInfoEntry,
                                    tarStreamInfo
                                )
                            }
                        }
                    } else {
                        Logger.info(
                            logTag, ("mlp== innerStartPlay postEvent onStop enableVideo: " + videoEnabled +
                                    " ; seatItem : " + seatItem + " liveInfoEntry : " + liveInfoEntry + " ; tarStreamInfo: " +
                                    tarStreamInfo) + " "
                        )
                        visitPlayerEventHandlers { it.onStreamStart(this@MultiLivePlayer, liveInfoEntry, tarStreamInfo) }
                    }
                }
            }
            playState = PlayState.Connecting
        }
        return 0
    }

    /**
     * Links a uid to a seat index in the proxy. A negative seat or uid is rejected, and so is a
     * known entry without video. The call also returns early when the uid already occupies that
     * same seat. Otherwise the proxy supplies the seat item, and only a non-negative index is
     * linked and announced.
     */
    private fun innerUpdateSeat2(uid: Long, seat: Int) {
        Logger.info(
            logTag, "mlp== innerUpdateSeat() called with: uid = [" + uid + "], " +
                    "seat = [" + seat + "], maxCount = " + maxCount
        )
        if (seat < 0 || uid < 0) {
            Logger.error(logTag, "innerUpdateSeat() called failed seat < 0 || uid < 0")
            return
        }
        val targetLiveInfo = findLiveInfoByUidString(uid.toString())
        // An uid with no LiveInfo yet yields null here and passes, so a seat can be linked before
        // its LiveInfo is added.
        if (targetLiveInfo != null && !targetLiveInfo.hasVideo()) {
            Logger.error(
                logTag, "innerUpdateSeat called failed targetLiveInfo has not videoInfo " +
                        "so can not link " + targetLiveInfo
            )
            return
        }
        val seatItem = seatManager.findByUid(uid)
        var originSeatItem: SeatItem? = null
        if (seatItem != null) {
            Logger.debug(logTag, "copy seatItem $seatItem")
            originSeatItem = seatItem.copy(seatItem)
        }
        // Example: uid 5 already occupying seat 2 with a new call for seat 2 returns here. The
        // same uid with seat 3, or at seat 2 but idle, goes on to relink.
        if (originSeatItem != null && originSeatItem.seatIdx == seat && originSeatItem.userId == uid
            && originSeatItem.status == SeatItem.getOccupiedStatus()
        ) {
            Logger.info(logTag, "mlp== innerUpdateSeat() ignore ; [originSeatItem : $originSeatItem]  ")
            return
        }
        // A negative seatIdx from the proxy means no seat was assigned. In that case nothing is
        // linked and no event is sent.
        val newSeatItem: SeatItem = seatManager.createSeatIfNotExists(uid, seat)
        if (newSeatItem.seatIdx >= 0) {
            seatManager.link(newSeatItem)
            notifyStreamInfos(liveInfoSet)
        }
    }

    /**
     * Two entries count as the same Thunder stream only when both have a main stream and those
     * share videoStreamUid. A null on either side gives false.
     */
    private fun isSameThunderStream(oldInfo: LiveInfo?, newInfo: LiveInfo?): Boolean {
        val oldStream: StreamInfo? = getOriginalStream2(oldInfo)
        val newStream: StreamInfo? = getOriginalStream2(newInfo)
        Logger.info(logTag, "check isTheSameThunderStream: oldStream=$oldStream, newStream=$newStream")
        return oldStream != null && newStream != null && (oldStream.videoStreamUid == newStream.videoStreamUid)
    }

    /**
     * Reuses the seat already held by the uid and asks seatHandler only for unseated uids. Either
     * way innerUpdateSeat2 decides whether to relink. Without a handler, nothing is linked, even
     * for uids that already have a seat.
     */
    private fun requestUpdateSeat(uid: Long) {
        if (seatHandler == null) {
            Logger.error(logTag, "requestUpdateSeat call, mRequestUpdateSeatHandler must not be null.")
            return
        }
        val seatItem = seatManager.findByUid(uid)
        Logger.info(logTag, "mlp== requestUpdateSeat seatItem $seatItem")
        if (seatItem == null) {
            val curSeatByUid = seatHandler!!.getSeatByUid(uid)
            Logger.info(logTag, "requestUpdateSeat getSeatByUid, uid=$uid,seat=$curSeatByUid")
            innerUpdateSeat2(uid, curSeatByUid)
            return
        }
        innerUpdateSeat2(uid, seatItem.seatIdx)
    }

    /**
     * Unregisters the main stream of each entry that has streams and is still in liveInfoSet,
     * firing one player event per stream. It leaves liveInfoSet untouched, since callers remove
     * entries afterwards. Returns 1002 for empty input and 0 otherwise; skipped entries do not
     * change the result.
     */
    private fun stopPlayer(liveInfoSet: Set<LiveInfo?>): Int {
        Logger.info(logTag, "mlp== stopPlayer : " + hashCode())
        // Iterating a private HashSet copy means that later removals from the caller's set, which
        // may be liveInfoSet itself, cannot disturb the loop.
        val infoMap: MutableSet<LiveInfo?> = HashSet<LiveInfo?>(liveInfoSet)
        if (FP.empty(infoMap)) {
            Logger.error(logTag, "stopPlayer infoMap must not null")
            return 1002
        }
        for (liveInfoEntry in infoMap) {
            if (FP.empty(if (liveInfoEntry != null) liveInfoEntry.streamInfoList else null)) {
                Logger.error(logTag, "stopPlay current stream is nil:$liveInfoEntry")
                continue
            }
            if (!this.liveInfoSet.contains(liveInfoEntry)) {
                Logger.warn(logTag, "stopPlay liveInfo not found uid:" + liveInfoEntry?.uid)
                continue
            }
            val streamInfo: StreamInfo = getOriginalStream2(liveInfoEntry) ?: continue
            // Both flags are false, the same pair subscribe passes when audio and video are both
            // disabled.
            seatManager.unRegisterStream(streamInfo, false, false)
            visitPlayerEventHandlers { it.onStreamStart(this@MultiLivePlayer, liveInfoEntry, streamInfo) }
        }
        return 0
    }

    /**
     * Builds a new StreamInfo holding only the enabled media and keeping the type; for example,
     * audio on and video off keeps audio and sets video to null. On every call, unRegisterStream
     * runs with the same flags before registerStream. Returns the new object, or null when the
     * input is null.
     */
    private fun subscribe(streamInfo: StreamInfo?, enableAudio: Boolean, enableVideo: Boolean): StreamInfo? {
        if (streamInfo != null) {
            seatManager.unRegisterStream(streamInfo, enableVideo, enableAudio)
            val audioInfo: AudioInfo? = if (enableAudio) streamInfo.audio else null
            val videoInfo: VideoInfo? = if (enableVideo) streamInfo.video else null
            val tarStreamInfo = StreamInfo(videoInfo, audioInfo, streamInfo.type)
            seatManager.registerStream(tarStreamInfo)
            Logger.info(
                logTag, "subscribe" + ", enableAudio:" + enableAudio +
                        ", enableVideo:" + enableVideo
            )
            return tarStreamInfo
        } else {
            Logger.error(logTag, "subscribe streamInfo = null")
        }
        return null
    }

    /**
     * 更新反馈播放视频的逻辑
     * @param uid 用户id
     * @param seat 座位号
     */
    fun updateSeat2(uid: Long, seat: Int) {
        // Goes straight to innerUpdateSeat2 without consulting seatHandler, so the seat given by
        // the caller is used as is.
        Logger.info(logTag, "mlp== updateSeat() called with: uid = [$uid], seat = [$seat]")
        innerUpdateSeat2(uid, seat)
    }

    /**
     * Applies each uid and seat pair in list order. A later pair for the same uid relinks that uid
     * again.
     */
    fun updateSeats(positions: List<Pair<Long, Int>>) {
        for (entry in positions) {
            updateSeat2(entry.first, entry.second)
        }
    }

    /**
     * Returns 1002 for null or empty input. Otherwise it adds the entries, takes them out of
     * removeCacheSet, announces the set and returns startPlay's result. An entry equal to one
     * already present stays single because liveInfoSet is a set.
     */
    fun addLiveInfos2(freshSet: Set<LiveInfo?>?): Int {
        if (FP.empty(freshSet)) {
            Logger.error(logTag, "addLiveInfos infoMap must not null")
            return 1002
        }
        // Iterates a copy so that changes to the caller's set during the loop do not affect it.
        val infoMap: MutableSet<LiveInfo?> = HashSet<LiveInfo?>(freshSet)
        for (liveInfo in infoMap) {
            if (removeCacheSet.contains(liveInfo)) {
                Logger.info(
                    logTag, "addLiveInfos() remove from RemoveCacheSet: = [$liveInfo]")
                removeCacheSet.remove(liveInfo)
            }
            liveInfoSet.add(liveInfo)
        }
        Logger.info(
            logTag,
            "mlp== hashCode : " + hashCode() + " addLiveInfos :" + liveInfosToString(liveInfoSet)
        )
        // Announcing before startPlay means a new uid that was never seated through updateSeat2 is
        // reported with seat -1. innerStartPlay seats it afterwards, and later notifies then
        // report the seat.
        notifyStreamInfos(liveInfoSet)
        return startPlay()
    }

    /**
     * 创建播放视图
     *
     * @param context 上下文环境
     * @return view实例
     */
    fun createMediaView(context: Context): View? {
        Logger.info(logTag, "createMediaView called${hashCode()}")
        return seatManager.createMediaView(context)
    }

    fun destroyMediaView(){
        Logger.info(logTag, "destroyMediaView:${hashCode()}")
        seatManager.destroyMediaView()
    }


    /**
     * Matches any stream of an entry by its video streamName. Audio-only streams never match, and
     * the first match in set order wins.
     */
    fun findLiveInfoByStreamName(streamName: String): LiveInfo? {
        for (liveInfo in liveInfoSet) {
            if (liveInfo == null) {
                continue
            }
            for (streamInfo in liveInfo.streamInfoList) {
                val videoInfo: VideoInfo? = streamInfo.video
                if (videoInfo == null || videoInfo.streamName != streamName) {
                    continue
                }
                return liveInfo
            }
        }
        return null
    }
    /**
     * Matches by the seat item's userId alone. The seat index itself is not compared.
     */
    fun findLiveInfoBySeat(seatItem: SeatItem): LiveInfo? {
        for (info in liveInfoSet) {
            if (info != null && info.uid == seatItem.userId) {
                return info
            }
        }
        return null
    }

    /**
     * Compares each uid's decimal text with targetUid. For example, "42" finds uid 42, while "042"
     * or " 42" do not.
     */
    fun findLiveInfoByUidString(targetUid: String?): LiveInfo? {
        if (targetUid == null) {
            return null
        }
        for (info in liveInfoSet) {
            if (TextUtils.equals((if (info != null) info.uid else null).toString(), targetUid)) {
                return info
            }
        }
        return null
    }

    /**
     * Removes the LiveInfo of the user in the given seat, caching it so a later updateLiveInfo2
     * for that uid can still find it. A seat with userId 0 is treated as holding no LiveInfo. When
     * nothing is found, it returns 1004 and still frees the seat item if one exists.
     */
    fun removeLiveInfoBySeat2(seat: Int): Int {
        Logger.info(
            logTag, "mlp== hashCode : " + hashCode() + " removeLiveInfoBySeat() called with: " +
                    "seat = [" + seat + "]"
        )
        val result: Int
        val infoMap: MutableSet<LiveInfo?> = HashSet<LiveInfo?>()
        val seatItem = seatManager.findBySeatIndex(seat)
        if (seatItem != null && seatItem.userId != 0L.toLong()) {
            val liveInfo = findLiveInfoByUid(liveInfoSet, seatItem.userId)
            if (liveInfo != null) {
                infoMap.add(liveInfo)
            }
        }
        if (!FP.empty(infoMap)) {
            result = innerRemoveLiveInfos2(infoMap, true)
        } else {
            Logger.error(logTag, "mlp== removeLiveInfoBySeat() called with: seat = [$seat], not found LiveInfo")
            result = 1004
            if (seatItem != null) {
                Logger.error(logTag, "mlp== removeLiveInfoBySeat() called with: remove seatItem =$seatItem")
                seatManager.removeByUid(seatItem.userId)
            }
        }
        return result
    }

    /**
     * Returns 1 for null. Unlike removal by seat, the removed entries are also taken out of
     * removeCacheSet, so updateLiveInfo2 cannot revive them.
     */
    fun removeLiveInfos(saleSet: Set<LiveInfo?>?): Int {
        Logger.info(logTag, "mlp== removeLiveInfos:$saleSet")
        if (saleSet == null) {
            return 1
        }
        return innerRemoveLiveInfos2(saleSet, false)
    }

    /**
     * 设置是否允许播放音频
     */
    fun setAudioEnable(enabled: Boolean): Int {
        Logger.info(
            logTag, "mlp== setAudioEnable:" + enabled + " playState : " + playState + " hasCode : "
                    + hashCode()
        )
        // An unchanged flag returns 1 with no work. A change stores the flag and re-subscribes
        // every entry through innerStartPlay, then returns 0.
        if (audioEnabled == enabled) {
            return 1
        }
        audioEnabled = enabled
        innerStartPlay()
        return 0
    }

    /**
     * 设置更新座位的回调处理器
     */
    fun setRequestUpdateSeat2(handler: RequestUpdateSeatHandler?) {
        // A null handler turns off seat lookups in requestUpdateSeat, so streams started
        // afterwards get no seat link.
        Logger.info(logTag, "setRequestUpdateSeat() called")
        seatHandler = handler
    }

    /**
     * 设置是否允许显示视频
     */
    fun setVideoEnabled(enabled: Boolean): Int {
        Logger.info(
            logTag, "mlp== setVideoEnabled:" + enabled + " playState : " + playState +
                    "hashCode : " + hashCode()
        )
        // Same pattern as setAudioEnable: 1 when unchanged; otherwise 0 after re-subscribing all
        // entries with the new video flag.
        if (videoEnabled == enabled) {
            return 1
        }
        videoEnabled = enabled
        innerStartPlay()
        return 0
    }

    fun setVideoInfoCallback(callback: IVideoInfoCallback?) {
        Logger.info(logTag, "setVideoInfoCallback called with: callback = [$callback]")
        // The same callback goes to the Thunder listener, for resolution changes, and to the
        // proxy.
        videoInfoListener.setCallback(callback)
        seatManager.setVideoInfoCallback(callback)
    }

    /**
     * 设置是否展示在SurfaceView之上
     */
    fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        Logger.info(logTag, "setZOrderMediaOverlay called with: isMediaOverlay = [$isMediaOverlay]")
        seatManager.setZOrderMediaOverlay(isMediaOverlay)
    }

    /**
     * 设置是否展示在SurfaceView之上
     */
    fun setZOrderOnTop(onTop: Boolean) {
        Logger.info(logTag, "setZOrderOnTop called with: onTop = [$onTop]")
        seatManager.setZOrderOnTop(onTop)
    }

    fun selectVideoUid(uid: String){
       seatManager.startAudioByUid(uid)
    }

    fun setSeatIndex(seatIndex:Int){
        seatManager.startAudioBySeat(seatIndex)
    }

    fun setSeatMode(seatMode:Int){
        seatManager.stopAudioBySeat(seatMode)
    }
        /**
         * Public entry to innerStartPlay. Entries must already be in liveInfoSet, and a seat
         * handler is needed for uids not yet seated.
         */
        fun startPlay(): Int {
        Logger.info(logTag, "mlp== startPlay:" + hashCode())
        return innerStartPlay()
    }

    fun unselectVideoUid(uid: String){
        seatManager.stopAudioByUid(uid)
    }


    /**
     * Calls super.destroy first, then unregisters each entry's main stream, clears liveInfoSet,
     * releases the proxy and unregisters the Thunder listener. Unlike stopAll, it fires no player
     * events, leaves removeCacheSet as it is and does not touch playState.
     */
    override fun destroy() {
        Logger.info(logTag, "mlp== release: " + hashCode())
        super.destroy()
        for (liveInfo in liveInfoSet) {
            var streamInfo: StreamInfo? = null
            // Null entries and entries without streams have nothing registered to undo, so they
            // are skipped.
            if (!FP.empty(if (liveInfo != null) liveInfo.streamInfoList else null)) {
                streamInfo = getOriginalStream2(liveInfo)
            }
            if (streamInfo == null) {
                continue
            }
            seatManager.unRegisterStream(streamInfo, false, false)
        }
        liveInfoSet.clear()
        seatManager.release()
        ThunderManager.getInstance().unregisterThunderEventListener(videoInfoListener)
    }

    /**
     * 停止移除全部播放流
     */
    fun stopAll(): Int {
        // Unregisters every stream and, only when that succeeds, frees each entry's seat, empties
        // both sets of those entries and sets playState to Stopped. With an empty liveInfoSet,
        // stopPlayer returns 1002, so this returns 1002 and playState stays as it was.
        Logger.info(logTag, "mlp== stopPlay execute: " + hashCode())
        val result = stopPlayer(liveInfoSet)
        if (result == 0) {
            // Removing through the iterator keeps the walk over the set valid while entries are
            // deleted.
            val iterator: MutableIterator<LiveInfo?> = liveInfoSet.iterator()
            while (iterator.hasNext()) {
                val liveInfo = iterator.next()
                removeCacheSet.remove(liveInfo)
                seatManager.removeByUid(liveInfo?.uid)
                iterator.remove()
            }
            playState = PlayState.Stopped
            Logger.info(logTag, "remove all Success playState " + playState + "}")
        }
        return result
    }

    /**
     * 更新对应的liveInfo
     * @param newInfo 需要更新的liveInfo对象
     * @return 0 成功 非0失败
     */
    fun updateLiveInfo2(newInfo: LiveInfo?): Int {
        // Finds the old entry by uid, first in liveInfoSet and then in removeCacheSet, and returns
        // 1004 if neither holds it. If nothing relevant changed, it swaps the object and returns 1
        // without re-subscribing. Otherwise it unregisters media the new info lost, swaps,
        // announces and re-runs innerStartPlay. Example: old has video and audio, new has audio
        // only, so unRegisterStream(false, true) runs and audio is subscribed again.
        if (newInfo == null) {
            Logger.error(logTag, "Can not update null object to LivePlayer")
            return 1
        }
        val oldInfo: LiveInfo = findLiveInfoByUid(liveInfoSet, newInfo.uid) ?: run {
            Logger.info(
                logTag, "updateLiveInfo() can not found: uid =" + newInfo
                    .uid + " from mLiveInfoSet"
            )
            findLiveInfoByUid(removeCacheSet, newInfo.uid) ?: run {
                Logger.info(
                    logTag, "updateLiveInfo() can not found: uid =" + newInfo
                        .uid + " from mRemoveCacheSet"
                )
                return 1004
            }
        }
        val isSameStream = isSameThunderStream(oldInfo, newInfo)
        Logger.info(
            logTag, "updateLiveInfo() -------------------- \nfrom = [" +
                    oldInfo + "] \n to = [" + newInfo + "]" + "\nisSameStream=" + isSameStream
        )
        // The short path needs equal LiveInfo objects, equal video and audio set sizes and the
        // same Thunder video stream uid. Any difference goes on to a full re-subscribe.
        if (oldInfo == newInfo && FP.size(oldInfo.videoSet) == FP.size(newInfo.videoSet)
            && FP.size(oldInfo.audioSet) == FP.size(newInfo.audioSet) && isSameStream
        ) {
            Logger.info(logTag, "updateLiveInfo old & new is same,")
            // An entry found in removeCacheSet is moved back into liveInfoSet here, so an update
            // revives an entry removed by seat.
            removeCacheSet.remove(oldInfo)
            liveInfoSet.remove(oldInfo)
            liveInfoSet.add(newInfo)
            notifyStreamInfos(liveInfoSet)
            return 1
        }
        removeCacheSet.remove(oldInfo)
        liveInfoSet.remove(oldInfo)
        // The flags follow subscribe's order, video then audio. Passing video false and audio true
        // matches the new info keeping only audio.
        if (oldInfo.hasVideo() && !newInfo.hasVideo()) {
            Logger.info(logTag, "mlp== updateLiveInfo() notify stopVideo, uid = " + oldInfo.uid)
            val streamInfo: StreamInfo? = getOriginalStream2(oldInfo)
            if (streamInfo != null) {
                Logger.info(logTag, "updateLiveInfo() unRegisterVideoStream $streamInfo")
                seatManager.unRegisterStream(streamInfo, false, true)
            }
            visitPlayerEventHandlers {
                it.onStreamStart(
                    this@MultiLivePlayer,
                    oldInfo, getOriginalStream2(oldInfo)
                )
            }
        }
        // Here the flags are video true and audio false, matching the new info keeping only video.
        if (oldInfo.hasAudio() && !newInfo.hasAudio()) {
            Logger.info(logTag, "mlp== updateLiveInfo() notify stopAudio, uid = {" + oldInfo.uid + "}")
            val streamInfo: StreamInfo? = getOriginalStream2(oldInfo)
            if (streamInfo != null) {
                Logger.info(logTag, "updateLiveInfo() unRegisterAudioStream $streamInfo")
                seatManager.unRegisterStream(streamInfo, true, false)
            }
        }
        // The new object is added even if it has no streams; innerStartPlay then skips it until a
        // later update.
        liveInfoSet.add(newInfo)
        notifyStreamInfos(liveInfoSet)
        return innerStartPlay()
    }

    /**
     * The listener is built once and kept in messageListener, so a later onInit registers the same
     * instance and onDestroy can unregister it. Each type's data is cast to the type shown; a
     * different type throws ClassCastException.
     */
    override fun onInit() {
        val handler: PlayerMessageCenter.PlayerMessageListener = messageListener ?: object : PlayerMessageCenter.PlayerMessageListener {
            override fun onMessage(message: PlayerMessage) {
                when (message.type) {
                    // Each QoS message finds its LiveInfo by comparing the data's uid text with
                    // each entry's uid, and is dropped when no entry matches.
                    307 -> {
                        val fpsInfo: FpsInfo = message.data as FpsInfo
                        val liveInfo: LiveInfo? = findLiveInfoByUidString(fpsInfo.uid)
                        if (liveInfo != null) {
                            visitQosEventHandlers {
                                it.onUpdateVideoFps(this@MultiLivePlayer, liveInfo, fpsInfo)
                            }
                        }
                    }
                    301 -> {
                        val videoDecoderInfo: VideoDecoderInfo = message.data as VideoDecoderInfo
                        val liveInfo: LiveInfo? = findLiveInfoByUidString(videoDecoderInfo.uid)
                        if (liveInfo != null) {
                            visitQosEventHandlers {
                                it.onVideoDecoderNotify(this@MultiLivePlayer, liveInfo, videoDecoderInfo)
                            }
                        }
                    }
                    300 -> {
                        val firstFrameSeeInfo = message.data as FirstFrameSeeInfo
                        val liveInfo: LiveInfo? = findLiveInfoByUidString(firstFrameSeeInfo.uid)
                        if (liveInfo != null) {
                            visitQosEventHandlers {
                                it.onFirstFrameRenderNotify(this@MultiLivePlayer,
                                    liveInfo, firstFrameSeeInfo)
                            }
                        }
                    }
                    302 -> {
                        val videoSizeInfo = message.data as VideoSizeInfo
                        val liveInfo: LiveInfo? = findLiveInfoByUidString(videoSizeInfo.uid)
                        if (liveInfo != null) {
                            visitQosEventHandlers {
                                it.onVideoSizeChanged(this@MultiLivePlayer, liveInfo, videoSizeInfo)
                            }
                        }
                    }
                    308 -> {
                        val bitRateInfo: BitRateInfo = message.data as BitRateInfo
                        val liveInfo: LiveInfo? = findLiveInfoByUidString(bitRateInfo.uid)
                        if (liveInfo != null) {
                            visitQosEventHandlers {
                                it.onUpdateVideoBitrate(this@MultiLivePlayer, liveInfo, bitRateInfo)
                            }
                        }
                    }
                    // playState becomes Connecting even when the uid matches no entry.
                    100 -> {
                        playState = PlayState.Connecting
                        val videoStreamStatus: VideoStreamStatus = message.data as VideoStreamStatus
                        val liveInfo: LiveInfo? = findLiveInfoByUidString(videoStreamStatus.uid)
                        if (liveInfo != null) {
                            visitPlayerEventHandlers {
                                Logger.info(logTag, "meh== setupMessageHandle onVideoStart [$liveInfo]")
                                it.onStreamStop(
                                    this@MultiLivePlayer, liveInfo,
                                    getOriginalStream2(liveInfo)
                                )
                            }
                        }
                    }
                    // Marking the seat occupied means a later innerStartPlay with video enabled
                    // fires no event for this entry until message 102 sets it idle.
                    101 -> {
                        playState = PlayState.Playing
                        val videoStreamStatus: VideoStreamStatus = message.data as VideoStreamStatus
                        val liveInfo: LiveInfo? = findLiveInfoByUidString(videoStreamStatus.uid)
                        if (liveInfo != null) {
                            val seatItem: SeatItem? = seatManager.findByUid(liveInfo.uid)
                            if (seatItem != null) {
                                seatItem.status = SeatItem.getOccupiedStatus()
                            }
                            Logger.info(
                                logTag, "meh== ,setupMessageHandle onVideoPlaying" +
                                        " [seatItem: " + seatItem + "] \n[liveInfo : $liveInfo]"
                            )
                            visitPlayerEventHandlers {
                                it.onStreamPlay(
                                    this@MultiLivePlayer, liveInfo,
                                    getOriginalStream2(liveInfo)
                                )
                            }
                        } else {
                            Logger.error(logTag, "meh== ,setupMessageHandle onVideoPlaying liveInfo == null")
                        }
                    }
                    // The seat is set idle inside the handler visitor, so this runs once per
                    // registered player handler and not at all when there are none.
                    102 -> {
                        val videoStreamStatus: VideoStreamStatus = message.data as VideoStreamStatus
                        val liveInfo: LiveInfo? = findLiveInfoByUidString(videoStreamStatus.uid)
                        if (liveInfo != null) {
                            visitPlayerEventHandlers {
                                val seatItem: SeatItem? = seatManager.findByUid(liveInfo.uid)
                                if (seatItem != null) {
                                    seatItem.status = SeatItem.getIdleStatus()
                                }
                                Logger.info(
                                    logTag, "meh== setupMessageHandle onVideoStop [seatItem: " + seatItem + "]"
                                )
                                it.onStreamStart(
                                    this@MultiLivePlayer, liveInfo,
                                    getOriginalStream2(liveInfo)
                                )
                            }
                        } else {
                            Logger.error(logTag, "meh== ,setupMessageHandle onVideoStop [$liveInfo]")
                        }
                    }
                    // No LiveInfo lookup happens here, and the data is cast only inside the
                    // visitor, once per viewer handler.
                    200 -> {
                        visitViewerEventHandlers {
                            val videoViewerStatInfo: VideoViewerStatInfo =
                                message.data as VideoViewerStatInfo
                            it.onViewerNotify(this@MultiLivePlayer, videoViewerStatInfo)
                        }
                    }
                    // The LiveInfo passed may be null. It is found by comparing streamName with
                    // each entry's uid text.
                    201 -> {
                        visitViewerEventHandlers {
                            val liveStreamSeiData: LiveStreamSeiData =
                                message.data as LiveStreamSeiData
                            it.onViewerStatus(
                                this@MultiLivePlayer,
                                findLiveInfoByUidString(liveStreamSeiData.streamName), liveStreamSeiData
                            )
                        }
                    }
                    else -> {
                    }
                }
            }

            override fun preCheck(message: PlayerMessage): Boolean {
                return true
            }

            // Gives null when live is null or has no channel.
            override fun getChannel(): Channel? {
                return live?.getChannel()
            }
        }.also {
            // Storing the new listener lets later onInit calls and onDestroy refer to the same
            // object.
            messageListener = it
        }
        Logger.info(logTag, "setupMessageHandle: $handler")
        PlayerMessageCenter.INSTANCE.register(handler)
    }


    fun updateMultiVideoBackground(bitmap: Bitmap?, bgPosition: AthThunderMultiVideoViewCoordinate) {
        Logger.info(logTag, "updateMultiVideoBackground called${hashCode()}")
        seatManager.updateMultiVideoBackground(bitmap, bgPosition)
    }

    /**
     * Passes null when onInit never ran.
     */
    override fun onDestroy() {
        Logger.info(logTag, "unSetupMessageHandle: $messageListener")
        PlayerMessageCenter.INSTANCE.unRegister(messageListener)
    }

    /**
     * Forwards the values in the proxy's order, bitmap before the background position. The bitmap
     * defaults to null.
     */
    fun updateMultiVideoLayout(videoPositions: List<AthThunderMultiVideoViewCoordinate>,
                               bgPosition: AthThunderMultiVideoViewCoordinate, bitmap: Bitmap? = null) {
        Logger.info(logTag, "updateMultiVideoLayout called${hashCode()}, videoPositions=$videoPositions" +
                " bgPosition=$bgPosition, bgBitmap=$bitmap")
        seatManager.updateMultiVideoLayout(videoPositions, bitmap, bgPosition)
    }

    /**
     * Returns the live synchronized set itself, so callers see later changes and should hold its
     * lock while iterating.
     */
    fun getLiveInfoSet(): Set<LiveInfo?> {
        return liveInfoSet
    }

    fun getMediaBitmap(): Bitmap? {
        return seatManager.getVideoScreenShot()
    }

    /**
     * The proxy captures the view of the given seat index.
     */
    fun getSeatBitmap(seatIndex:Int): Bitmap? {
        return seatManager.getVideoScreenShotBySeat(seatIndex)
    }

    override fun isPlaying(): Boolean {
        return true
    }

    /**
     * Calls the base handler first, then passes width and height, without rotation, to the
     * callback when one is set. A null callback drops the event.
     */
    class VideoInfoListener : AbscThunderEventListener() {
        private var callback: IVideoInfoCallback? = null
        override fun onVideoSizeChanged(userId: String, width: Int, height: Int, rotation: Int) {
            super.onVideoSizeChanged(userId, width, height, rotation)
            if (callback != null) {
                callback!!.onResolutionChanged(userId, width, height)
            }
        }

        fun setCallback(callback: IVideoInfoCallback?) {
            this.callback = callback
        }
    }

    companion object {
        private const val TAG = "MultiLivePlayer"
    }
}

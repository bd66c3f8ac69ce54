/*
 * Drives one MultiLivePlayer that shows every co-host seat for a viewer, all inside a single
 * native media view placed in a caller-supplied container. initVideoView creates the player or
 * reuses one kept by release(true), wires event handlers and the holder, builds the view and seeds
 * a new player with current live infos. Live-info change callbacks then add, remove or update
 * streams on the player, and playVideo and the stop methods bind uids to seats or clear them. Most
 * calls only log while the player is null; release unregisters the listener, hides and removes the
 * view, and keeps the player only when needAudio is true.
 */
package tv.athena.live.component.player.multi

import android.content.Context
import android.graphics.Bitmap
import android.util.Pair
import android.view.View
import android.view.ViewGroup

import tv.athena.live.api.entity.VideoLocation
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.api.player.IViewerMultiPlayerApi
import tv.athena.live.api.player.callback.UpdateVideoSeatCallback
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.audio.AudioLogUtil
import tv.athena.live.streamaudience.audience.MultiLivePlayer
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate
import tv.athena.live.utils.AthLiveLog

/**
 * @Description : 观看端多人连麦实现
 */
class ViewerMultiPlayerApiImpl(private val viewerComponentApi: YYViewerComponentApiImpl) : IViewerMultiPlayerApi, LiveInfoChangeListener {

    /**
     * Maps a uid to a seat, both for the player's seat requests and for stopVideoByUid; while it
     * is null both lookups yield -1.
     */
    private var seatCallback: UpdateVideoSeatCallback? = null

    //存放原生 videoview
    private var mVideoView: View? = null

    private var mMultiLivePlayer: MultiLivePlayer? = null

    /**
     * Background coordinate from the last initVideoView or updateMultiVideoLayout; while null,
     * layout and background updates are not sent to the player.
     */
    private var mBgPosition: AthThunderMultiVideoViewCoordinate? = null

    private var mContext: Context? = null

    private var mVideoContainer: ViewGroup? = null

    /**
     * Makes initVideoView run once until release resets it.
     */
    private var inited = false

    /**
     * Registered at construction, so live-info changes can arrive before initVideoView; the
     * handlers drop them while the player is null. release removes the listener and
     * initVideoView adds it again.
     */
    init {
        AthLiveLog.info(TAG, "ViewerMultiPlayerApiImpl init called")
        viewerComponentApi.getLiveInfoChangeEventHandler().addLiveInfoChangeListener(this)
    }

    /**
     * 补加LiveInfo到MultiPlayer中
     */
    private fun addLiveInfoIfNeeded(uid: Long) {
        // Finds the first holder live info with this uid that the player lacks and feeds it
        // through onAddLiveInfos, so the view is also recreated if needed; the break limits this
        // to one info per call.
        val livePlayer = mMultiLivePlayer
        if (livePlayer == null) {
            AthLiveLog.errorFormat(logTag, "addLiveInfoIfNeeded: null mMultiLivePlayer")
        } else {
            // A null set from the player counts as empty, so any matching info is treated as
            // missing.
            val multiPlayerLiveInfoSet = livePlayer.getLiveInfoSet() ?: LinkedHashSet()
            for (liveInfo in HashSet(viewerComponentApi.getLiveInfoListHolder().getLiveInfoList())) {
                if (liveInfo.uid == uid && !multiPlayerLiveInfoSet.contains(liveInfo)) {
                    onAddLiveInfos(mutableListOf<LiveInfo>().apply {
                        add(liveInfo)
                    })
                    AthLiveLog.infoFormat(logTag, "re add live info to multi player, uid: %d, liveinfo: %s", uid, liveInfo)
                    break
                }
            }
        }
    }

    private fun addLiveInfoOnInit() {
        // Seeds a newly created player with every live info the live-info API currently lists;
        // nothing is added when FP.empty reports the list empty.
        val list = viewerComponentApi.getLiveInfoApi().getLiveInfoList()
        if (!FP.empty(list)) {
            AthLiveLog.info(logTag, "addLiveInfoOnInit: $list")
            mMultiLivePlayer?.addLiveInfos2(HashSet(list))
            mMultiLivePlayer?.getLiveInfoSet()
        }
    }

    private fun removeViewFromParent(view: View?) {
        // A View can have only one parent, so detaching it first keeps the following addView from
        // throwing IllegalStateException.
        if (view != null && view.parent != null) {
            AthLiveLog.warn(logTag, "checkViewAddSafe: try to remove parent: ${view.parent}")
            view.parent.let {
                if (it is ViewGroup) {
                    it.removeView(view)
                }
            }
        }
    }

    /**
     * Keeps input order, so element i of the result corresponds to videoLocations[i].
     */
    private fun convertLocations(videoLocations: Array<out VideoLocation>): List<AthThunderMultiVideoViewCoordinate> {
        val locations = mutableListOf<AthThunderMultiVideoViewCoordinate>()
        videoLocations.forEach {
            locations.add(it.toAthLocation())
        }
        return locations
    }

    /**
     * Needs a player, no current view, and the context and container that initVideoView sets and
     * release clears; the mVideoView check makes repeated calls from onAddLiveInfos or
     * setVideoEnable(true) create at most one view, sized MATCH_PARENT in the container.
     */
    private fun createAndAddVideoView() {
        if (mMultiLivePlayer == null) {
            AthLiveLog.errorFormat(logTag, "createMediaView failed, multi live player is null")
            return
        }
        if (mVideoView != null) {
            AthLiveLog.warn(logTag, "createAndAddVideoViewToContainer ignore, mVideoView is not null")
            return
        }
        if (mContext == null || mVideoContainer == null) {
            AthLiveLog.warn(logTag, "createAndAddVideoViewToContainer ignore, context is null")
            return
        }
        AthLiveLog.info(logTag, "createAndAddVideoViewToContainer called")
        mVideoView = mMultiLivePlayer?.createMediaView(mContext!!)
        removeViewFromParent(mVideoView)
        mVideoContainer?.addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Without a player nothing happens; otherwise the view is detached and mVideoView cleared,
     * which lets createAndAddVideoView build a new one later.
     */
    private fun destroyVideoView() {
        AthLiveLog.info(logTag, "destroyVideoView called")
        if (mMultiLivePlayer != null) {
            mMultiLivePlayer?.destroyMediaView()
            if (mVideoContainer != null && mVideoView != null && mVideoContainer != null) {
                mVideoContainer?.removeView(mVideoView)
            }
            mVideoView = null
        }
    }

    override fun batchUpdateSeat(positions: List<Pair<Long, Int>>) {
        if (mMultiLivePlayer == null) {
            AthLiveLog.info(logTag, "batchUpdateSeat: null mLivePlayer")
            return
        }
        mMultiLivePlayer?.updateSeats(positions)
    }

    /**
     * Returns null when there is no player.
     */
    override fun getVideoScreenShot(seatIndex: Int): Bitmap? {
        val screenShot = mMultiLivePlayer?.getSeatBitmap(seatIndex)
        AthLiveLog.infoFormat(logTag, "getVideoScreenshot called: %s", screenShot)
        return screenShot
    }

    override fun getVideoScreenshot(): Bitmap? {
        val screenshot = mMultiLivePlayer?.getMediaBitmap()
        AthLiveLog.infoFormat(logTag, "getVideoScreenshot called: %s", screenshot)
        return screenshot
    }

    /**
     * A second call before release only logs and returns, so new locations and background from it
     * are ignored; use updateMultiVideoLayout for that.
     */
    override fun initVideoView(videoContainer: ViewGroup, videoLocations: Array<VideoLocation>, videoBgLocation: VideoLocation?, videoBackground: Bitmap?) {
        // only a newly created player needs the current live infos added
        var needAddInitLiveInfos = false
        if (inited) {
            AthLiveLog.warn(TAG, "initVideoView: ignored, already inited")
            return
        }
        inited = true
        // release removes the listener, so it is registered again here, at most once and without
        // a replay: a new player gets the current live infos from addLiveInfoOnInit.
        viewerComponentApi.getLiveInfoChangeEventHandler().addLiveInfoChangeListener(this, false)
        AthLiveLog.info(TAG, "initVideoView called with: videoContainer = " +
                "$videoContainer, videoLocations = ${videoLocations.contentDeepToString()}, videoBgLocation = $videoBgLocation, videoBackground = $videoBackground")
        mVideoContainer = videoContainer
        mContext = videoContainer.context
        val locations = convertLocations(videoLocations)
        mBgPosition = videoBgLocation?.toAthLocation()
        // A player kept by release(true) is reused and only its layout refreshed, and only when a
        // background location was given; otherwise the factory's live players are released and a
        // fresh multi player is built.
        if (mMultiLivePlayer == null) {
            viewerComponentApi.mLivePlayerFactory.releaseLivePlayers()
            AthLiveLog.info(logTag, "initVideoView: new player")
            mMultiLivePlayer = MultiLivePlayer(locations, mBgPosition, videoBackground, viewerComponentApi.getYLKLive())
            needAddInitLiveInfos = true
        } else {
            AthLiveLog.info(logTag, "initVideoView: old player")
            // 多人连麦，背景与其他位置一起刷新
            if (mBgPosition != null) {
                mMultiLivePlayer?.updateMultiVideoLayout(locations, mBgPosition!!, videoBackground)
            }
        }
        // 根据uid获得位置
        mMultiLivePlayer?.setRequestUpdateSeat2(object : MultiLivePlayer.RequestUpdateSeatHandler {
            override fun getSeatByUid(uid: Long): Int {
                return seatCallback?.getSeatByUid(uid) ?: -1
            }
        })
        mMultiLivePlayer?.addPlayerEventHandler(viewerComponentApi.mPlayerEventHandler)
        mMultiLivePlayer?.addQosEventHandler(viewerComponentApi.mQosEventHandler)
        mMultiLivePlayer?.addViewerEventHandler(viewerComponentApi.mViewerEventHandler)
        mMultiLivePlayer?.addStreamEventHandler(viewerComponentApi.mStreamEventHandler)
        // Publishes the player and this API in the shared holder; release clears the API entry
        // and, when needAudio is false, releases the holder.
        viewerComponentApi.mMultiPlayerHolder.setMultiLivePlayer(mMultiLivePlayer)
        viewerComponentApi.mMultiPlayerHolder.setViewerMultiPlayerApi(this)

        // The view is built before seeding, and seeding runs only for a new player, because
        // release(true) keeps the player without removing its live infos.
        createAndAddVideoView()
        if (needAddInitLiveInfos) {
            addLiveInfoOnInit()
        }
    }

    /**
     * Also recreates the view if it was destroyed, e.g. after setVideoEnable(false), as long as
     * the container is still set.
     */
    override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
        if (mMultiLivePlayer == null) {
            AthLiveLog.warn(logTag, "onAddLiveInfos, do nothing, player is null")
            return
        }
        createAndAddVideoView()
        AthLiveLog.info(logTag, "innerAddVideos, add liveinfo")
        mMultiLivePlayer?.addLiveInfos2(HashSet(liveInfos))
    }

    override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
        if (mMultiLivePlayer == null) {
            AthLiveLog.warn(logTag, "onRemoveLiveInfos, do nothing, player is null")
            return
        }
        AthLiveLog.info(logTag, "innerRemoveVideos, remove live info")
        mMultiLivePlayer?.removeLiveInfos(HashSet(liveInfos))
    }

    /**
     * Each entry of toLiveInfos is passed to the player one at a time.
     */
    override fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
        val liveInfos = toLiveInfos.toString()
        if (mMultiLivePlayer == null) {
            AthLiveLog.errorFormat(logTag, "onUpdateLiveInfos, player is null, return, liveInfos: %s", liveInfos)
            return
        }
        AthLiveLog.info(logTag, "onUpdateLiveInfos called with: liveInfos = [$liveInfos]")
        toLiveInfos.forEach {
            mMultiLivePlayer?.updateLiveInfo2(it)
        }
    }

    /**
     * First puts the uid's live info back into the player if it is missing, for instance after a
     * stopVideo call removed it, then binds the uid to the seat.
     */
    override fun playVideo(position: Int, uid: Long) {
        AthLiveLog.info(logTag, "playVideo called with: position = $position, uid = $uid")
        addLiveInfoIfNeeded(uid)
        mMultiLivePlayer?.updateSeat2(uid, position)
    }

    /**
     * Order matters: the listener goes first so no callbacks reach the player during teardown, and
     * destroyVideoView runs while mMultiLivePlayer is still set because it needs it. With
     * needAudio true the player survives and the next initVideoView reuses it; audio
     * auto-subscribe is turned on in both cases.
     */
    override fun release(needAudio: Boolean) {
        AudioLogUtil.logValue("release called, needAudio: ", needAudio, logTag)
        viewerComponentApi.getLiveInfoChangeEventHandler().removeLiveInfoChangeListener(this)
        inited = false
        stopAll()
        mMultiLivePlayer?.setRequestUpdateSeat2(null)
        destroyVideoView()
        viewerComponentApi.mMultiPlayerHolder.setViewerMultiPlayerApi(null)
        if(!needAudio){
            mMultiLivePlayer = null
            viewerComponentApi.mMultiPlayerHolder.release()
        }
        viewerComponentApi.getAudioApi().autoSubscribeAudio(true)
        mContext = null
        mVideoContainer = null
    }

    /**
     * The view is removed or recreated together with the player's video flag.
     */
    override fun setVideoEnable(enable: Boolean) {
        if (mMultiLivePlayer != null) {
            AthLiveLog.info(logTag, "setVideoEnable called with: enable = [$enable]")
            if (enable) {
                createAndAddVideoView()
            } else {
                destroyVideoView()
            }
            mMultiLivePlayer?.setVideoEnabled(enable)
        } else {
            AthLiveLog.info(logTag, "setVideoEnable called with: enable = [$enable], player is null, ignore")
        }
    }

    override fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        AthLiveLog.info(logTag, "setZOrderMediaOverlay called with: isMediaOverlay = [$isMediaOverlay]")
        mMultiLivePlayer?.setZOrderMediaOverlay(isMediaOverlay)
                ?: AthLiveLog.info(logTag, "setZOrderMediaOverlay: null mLivePlayer")
    }

    override fun setZOrderOnTop(onTop: Boolean) {
        AthLiveLog.info(logTag, "setZOrderOnTop called with: onTop = [$onTop]")
        mMultiLivePlayer?.setZOrderOnTop(onTop)
                ?: AthLiveLog.info(logTag, "setZOrderOnTop: null mLivePlayer")
    }

    /**
     * Only disables video; live infos and seat bindings stay in the player.
     */
    override fun stopAll() {
        AthLiveLog.info(logTag, "stopAll called")
        mMultiLivePlayer?.setVideoEnabled(false)
    }

    override fun stopVideoByPosition(position: Int) {
        AthLiveLog.info(logTag, "stopVideoByPosition called with: position = $position")
        innerStopVideoBySeat(position)
    }

    /**
     * A negative seat, such as the -1 from a missing callback, is ignored.
     */
    private fun innerStopVideoBySeat(seat: Int) {
        if (seat < 0 || mMultiLivePlayer == null) {
            AthLiveLog.info(logTag, "innerStopVideoBySeat failed, seat: $seat, player: $mMultiLivePlayer")
            return
        }
        mMultiLivePlayer?.removeLiveInfoBySeat2(seat)
        AthLiveLog.info(logTag, "innerStopVideoBySeat called with: seat = $seat")
    }

    override fun stopVideoByUid(uid: Long) {
        if (mMultiLivePlayer != null) {
            // Falls back to -1 when no callback is set, which innerStopVideoBySeat ignores.
            val seat = seatCallback?.getSeatByUid(uid) ?: -1
            innerStopVideoBySeat(seat)
            AthLiveLog.info(logTag, "stopVideoByUid called with: uid = $uid")
        } else {
            AthLiveLog.errorFormat(logTag, "stopVideoByUid failed, player is null")
        }
    }

    /**
     * Ignored until a background position has been set.
     */
    override fun updateBackground(bitmap: Bitmap) {
        AthLiveLog.info(logTag,"updateBackground called with: bitmap = $bitmap, bgPosition: $mBgPosition,player: $mMultiLivePlayer")
        if (mBgPosition != null) {
            mMultiLivePlayer?.updateMultiVideoBackground(bitmap, mBgPosition!!)
        }
    }

    /**
     * mBgPosition is overwritten even with null, which then skips this layout update and any later
     * updateBackground.
     */
    override fun updateMultiVideoLayout(videoLocations: Array<VideoLocation>, videoBgLocation: VideoLocation?, videoBackground: Bitmap?) {
        AthLiveLog.info(TAG, "updateMultiVideoLayout called with: videoLocations = " +
                "$videoLocations, videoBgLocation: $videoBgLocation, videoBackground:$videoBackground player: $mMultiLivePlayer")
        if (mMultiLivePlayer != null) {
            val locations = convertLocations(videoLocations)
            mBgPosition = videoBgLocation?.toAthLocation()
            if (mBgPosition != null) {
                mMultiLivePlayer?.updateMultiVideoLayout(locations, mBgPosition!!, videoBackground)
            }
        }
    }

    override fun setUpdateSeatCallback(seatCallback: UpdateVideoSeatCallback?) {
        this.seatCallback = seatCallback
    }

    /**
     * Appends hashCode so logs from separate instances can be told apart.
     */
    private val logTag: String
        get() = "$TAG${hashCode()}"

    companion object {
        private const val TAG = "ViewerMultiPlayerApiImpl"
    }

}

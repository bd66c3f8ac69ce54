/*
 * Manages one multi-person video view from the Thunder engine and maps remote users to seats
 * inside it. Callers register seats by uid. createMediaView then builds the engine view, sets its
 * layout from the position list, background bitmap and background position, and binds every known
 * seat through link, which hands the engine a per-uid video canvas carrying the view and seat
 * index. registerStream and unRegisterStream turn a remote user's video and audio on or off, while
 * unLink detaches a seat's canvas. Z-order flags and the video-info callback live in observable
 * values whose observers push them to the view's SurfaceView or to the field read on each decoded
 * frame. destroyMediaView drops only the view, so seats survive for the next createMediaView,
 * while release also clears the seat and canvas maps.
 */
package tv.athena.live.streamaudience.audience

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import logging.LogRegistry as Logger
import app.stream.report.ThunderReportUtil
import java.util.concurrent.ConcurrentHashMap
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.ThunderInfo
import tv.athena.live.streambase.hiidoreport.ThunderFunction
import tv.athena.live.streambase.observables.ObservableValue
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.thunder.ThunderCompat
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.streambase.thunder.ThunderManager.ThunderState
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewParam
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas
import tv.athena.live.thunderapi.factory.ViewType

/**
 * 多人音视频View代理类
 */
class MultiMediaViewProxy(
    private val mThunderEngine: IAthThunderEngineApi?,
    private var mVideoPositions: List<AthThunderMultiVideoViewCoordinate>,
    private var bgVideoPosition: AthThunderMultiVideoViewCoordinate?,
    private var mBitmap: Bitmap?
) : IAthIVideoDecodeObserver {



    companion object {
        private const val TAG = "MultiMediaViewProxy"
        /**
         * Same value as the -400 literal that registerStream and unRegisterStream return when a
         * step did not run or had no engine.
         */
        private const val RET_FAILED = -400
        /**
         * Same value as the -500 literal that unRegisterStream returns for rejected arguments.
         */
        private const val RET_INVALID_PARAM = -500
    }

    /**
     * Stays null until createMediaView succeeds. While it is null, findSurfaceView and
     * createMultiVideoViewParam return null, and link and unLink build canvases with no view.
     */
    private var mediaView: View? = null
    /**
     * Never reassigned in this class, so every layout param sent to the engine carries mode 0.
     */
    private var layoutMode: Int = 0


    /**
     * Holds one canvas per uid so link can update the existing canvas's view and seat index
     * instead of building a new one on every relink.
     */
    private val videoCanvases = HashMap<Long, AthThunderVideoCanvas>()
    private var videoCount = 0
    private var multiVideoViewParam: AthThunderMultiVideoViewParam? = null

    init {
        // videoCount is taken once from the constructor list; updateMultiVideoLayout replaces
        // mVideoPositions without changing it, and it only sizes the seat map.
        videoCount = FP.size(mVideoPositions)
    }

    /**
     * These flags may be set before any view exists. reloadProperty reapplies both once
     * createMediaView has built the view, because the observers find no SurfaceView before then.
     */
    private val mediaOverlayFlag = ObservableValue(false)
    private val mediaOnTopFlag = ObservableValue(false)

    private var videoInfoCallback: IVideoInfoCallback? = null
    /**
     * Setting this holder is the only way videoInfoCallback changes. The observer registered in
     * observeProperties copies each new value into the field.
     */
    private val videoInfoCallbackHolder = ObservableValue<IVideoInfoCallback?>(null)

    /**
     * Keyed by uid, so one uid owns at most one seat. Seat indices are not checked for uniqueness.
     */
    private val seatItemsByUid = ConcurrentHashMap<Long, SeatItem>(videoCount)

    init {
        observeProperties()
    }

    private fun observeProperties() {
        // onVideoDecodeFrame reads the plain field rather than the holder, so the callback reaches
        // it only through this observer.
        videoInfoCallbackHolder.addObserverDirect(this, false,
            object : ObservableValue.ValueObserver<IVideoInfoCallback?>() {
                override fun onChanged(propertyChanged: Boolean, oldValue: IVideoInfoCallback?, newValue: IVideoInfoCallback?) {
                    this@MultiMediaViewProxy.videoInfoCallback = newValue
                }
            })

        mediaOnTopFlag.addObserverDirect(this, false,
            object : ObservableValue.ValueObserver<Boolean>() {
                override fun onChanged(propertyChanged: Boolean, oldValue: Boolean, newValue: Boolean) {
                    // Applies the new flag right away if a SurfaceView child is present. Otherwise
                    // nothing happens until reloadProperty runs.
                    this@MultiMediaViewProxy.findSurfaceView()?.setZOrderOnTop(newValue)
                }

            })

        mediaOverlayFlag.addObserverDirect(this, false,
            object : ObservableValue.ValueObserver<Boolean>() {
                override fun onChanged(propertyChanged: Boolean, oldValue: Boolean, newValue: Boolean) {
                    this@MultiMediaViewProxy.findSurfaceView()?.setZOrderMediaOverlay(newValue)
                }

            })
    }

    private fun unLink(seatItem: SeatItem?) {
         val  realSeatItem = seatItem
          // A seat with uid 0 is treated like a missing seat and is never passed to the engine.
          if (null == realSeatItem || 0L == realSeatItem.userId) {
              Logger.i(TAG, "mmvp== unLink called failed, SeatItem:$realSeatItem")
              return
          }
        // Outside a successful room join the method returns before touching the maps or the seat
        // status, so the seat stays registered and keeps its canvas.
        if (ThunderManager.getInstance().thunderState != ThunderState.JOIN_SUCCESS) {
            Logger.w(TAG, "unLink: ignore, cur has leave room. seatItem=$realSeatItem");
            return;
        }
        // The canvas is rebuilt or updated with seat index -1. Sending it with that index detaches
        // the uid from its seat in the multi-video view.
        var thunderVideoCanvas = videoCanvases[realSeatItem.userId]
        if (null == thunderVideoCanvas) {
            thunderVideoCanvas =
                AthThunderVideoCanvas(
                    mediaView,
                    2,
                    realSeatItem.userId.toString(),
                    -1)
            videoCanvases[realSeatItem.userId] = thunderVideoCanvas
        } else {
            thunderVideoCanvas.mView = mediaView
            thunderVideoCanvas.mSeatIndex = -1
        }


        // The seat is marked idle and dropped from both maps before the engine call, so the maps
        // change even if the engine is null or returns an error. With no engine, ret is -13.
        realSeatItem.status = SeatItem.getIdleStatus()

        videoCanvases.remove(realSeatItem.userId)
        seatItemsByUid.remove(realSeatItem.userId)

        val ret = mThunderEngine?.setRemoteVideoCanvas(thunderVideoCanvas) ?: -13
        if (ret == 0) {//设置成功
            ThunderReportUtil.recordThunderFunction(
                ThunderFunction.CallSetRemoteVideoCanvas(
                    realSeatItem.userId.toString(),
                    -1))
        }
        Logger.i(
            TAG,
            "mmvp== unLink called, SeatItem:" + realSeatItem + ", ret:" + ret
                    + ", thunderVideoCanvas:" + thunderVideoCanvas
        )
    }

    private fun addSeatItemToMap(uid: Long, seatItem: SeatItem) {
        Logger.i(
            TAG,
            "addSeatItemToMap called ,uid: " + uid
                    + ", seatItem: " + seatItem + ", uidSeatMap: " + seatItemsByUid
        )
        // Put overwrites any earlier entry for the same uid, so a repeat call simply replaces it.
        seatItemsByUid[uid] = seatItem
    }

    /**
     * Scans only direct children of the media view and returns the first SurfaceView. If none is
     * found, the last child visited is not a SurfaceView and the safe cast yields null. A media
     * view that is not a ViewGroup also yields null.
     */
    private fun findSurfaceView(): SurfaceView? {
        val context = mediaView ?: return null
        val v: ViewGroup = context as? ViewGroup ?: return null
        var surfaceView: View? = null
        for (i in 0 until v.childCount) {
            surfaceView = v.getChildAt(i)
            if (surfaceView is SurfaceView) {
                break
            }
        }
        return surfaceView as? SurfaceView
    }

    /**
     * Logs each coordinate with its index and returns a new ArrayList. Later changes to the list
     * stored in the layout param therefore do not reach mVideoPositions.
     */
    private fun getVideoPositions2(): ArrayList<AthThunderMultiVideoViewCoordinate> {
        var i = 0
        for (athThunderMultiVideoViewCoordinate in mVideoPositions) {
            Logger.i(TAG, "mmvp== getVideoPositions() " + i + " -- " + athThunderMultiVideoViewCoordinate.toString());
            i ++
        }

        return ArrayList(mVideoPositions)
    }

    private fun createMultiVideoViewParam(): AthThunderMultiVideoViewParam? {
        // The param cannot exist without a view. Callers that get null skip or defer the engine
        // layout call.
        val realMediaView = mediaView?:return null
        return AthThunderMultiVideoViewParam(
            layoutMode,
            realMediaView,
            mBitmap,
            getVideoPositions2(), bgVideoPosition
        )
    }

    /**
     * Calls findSurfaceView once per flag. Both setters act on the same child, because the view's
     * children do not change between the two calls.
     */
    private fun reloadProperty() {
        Logger.i(TAG, "MultiMediaViewProxy reloadProperty ${mediaOnTopFlag.value} - ${mediaOverlayFlag.value}")
        findSurfaceView()?.setZOrderOnTop(mediaOnTopFlag.value)
        findSurfaceView()?.setZOrderMediaOverlay(mediaOverlayFlag.value)
    }

    fun createMediaView(context: Context): View? {
        Logger.i(TAG, "mmvp== createMediaView " + hashCode());
        val playerFactory = mThunderEngine?.playerFactoryManager

        // The view is created only once. A second call skips creation and the layout call but
        // still relinks every seat and returns the existing view.
        if (null == mediaView && playerFactory != null) {
            mediaView = playerFactory.create<View>(context, ViewType.MULTI)
            // The param is built after mediaView is assigned, because createMultiVideoViewParam
            // returns null while mediaView is null.
            multiVideoViewParam = createMultiVideoViewParam()

            val ret = mThunderEngine?.setMultiVideoViewLayout(multiVideoViewParam);
            Logger.i(TAG, "mmvp== " + hashCode()
                    + " createMediaView value = " + ret + " mThunderMultiVideoViewParam : " + multiVideoViewParam)
            reloadProperty()
        }
        // Seats registered before the view existed, or kept across destroyMediaView, get bound to
        // the new view here. Each link reuses the uid's cached canvas.
        for ((key, value) in seatItemsByUid) {
            link(value)
        }
        return mediaView
    }

    fun createSeatIfNotExists(uid: Long, seatNo: Int): SeatItem {
        Logger.i(TAG, "createSeatIfNotExists called with: uid = [$uid], seatNo = [$seatNo]")
        // Locks the map object itself, while findByUid is synchronized on this proxy. The nested
        // findByUid call takes that second lock.
        synchronized(seatItemsByUid) {
            var seatItem = findByUid(uid)
            if (null == seatItem) {
                seatItem = SeatItem()
                seatItem.userId = uid
                seatItem.seatIdx = seatNo;
            } else {
                seatItem.seatIdx = seatNo
            }
            addSeatItemToMap(uid, seatItem)
            Logger.i(TAG, "createSeatIfNotExists called, seatItem:$seatItem")
            return seatItem;
        }
    }

    fun destroyMediaView() {
        Logger.i(TAG, "mmvp== destroyMediaView " + hashCode());
        // Sends a layout with null view, bitmap and positions before the view is destroyed. Seat
        // and canvas maps are kept for a later createMediaView.
        val thunderMultiVideoViewParam: AthThunderMultiVideoViewParam? =
            AthThunderMultiVideoViewParam(
                layoutMode, null, null,
                null,
                null
            )

        val ret = mThunderEngine?.setMultiVideoViewLayout(thunderMultiVideoViewParam);
        mediaView?.let {
            mThunderEngine?.playerFactoryManager?.destroy(ViewType.MULTI, it)
        }
        mediaView = null
        multiVideoViewParam = null
        Logger.i(TAG, "mmvp== release called unite multiVideoView value = " + ret)
    }

    @Synchronized
    fun findBySeatIndex(seatIndex: Int): SeatItem? {
        // A linear scan that returns the first match in map iteration order. If two seats share an
        // index, which one is returned is not fixed.
        for ((_, value) in seatItemsByUid) {
            if (value.seatIdx == seatIndex) {
                return value
            }
        }
        return null
    }

    @Synchronized
    fun findByUid(uid: Long): SeatItem? {
        Logger.i(TAG, "findByUid:$uid, caches:$seatItemsByUid")
        return seatItemsByUid[uid];
    }


    /**
     * Composes a single bitmap from each seat's capture, sized from the view's layout params.
     * Those params must hold positive pixel sizes, because Bitmap.createBitmap rejects
     * non-positive sizes such as MATCH_PARENT's -1.
     */
    fun getVideoScreenShot(): Bitmap? {
        val mediaViewLp: ViewGroup.LayoutParams? = mediaView?.layoutParams
        Logger.i(
            TAG,
            "getVideoScreenShot called, mMultiMediaView =" + mediaView + ", mediaViewLp = " + mediaViewLp
        )
        if (mediaView == null || mediaViewLp == null || mVideoPositions.isEmpty()) {
            return null
        }
        val bitmap = Bitmap.createBitmap(
            mediaViewLp.width,
            mediaViewLp.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The list position doubles as the seat index. Entry 2 of mVideoPositions is filled from
        // the seat whose seatIdx is 2. Seats with no item or no capture leave their area
        // transparent.
        for (index in mVideoPositions.indices) {
            val videoBitmap = getVideoScreenShotBySeat(index)
            if (videoBitmap != null) {
                val dstPosition: AthThunderMultiVideoViewCoordinate = mVideoPositions[index]
                // The capture is scaled into the coordinate's box. For example, mX 10, mY 20,
                // mWidth 100, mHeight 50 gives the rect left 10, top 20, right 110, bottom 70.
                val rect = Rect()
                rect.left = dstPosition.mX
                rect.right = dstPosition.mX + dstPosition.mWidth
                rect.top = dstPosition.mY
                rect.bottom = dstPosition.mY + dstPosition.mHeight
                canvas.drawBitmap(videoBitmap, null, rect, null)
            }
        }
        return bitmap
    }

    fun getVideoScreenShotBySeat(seatIndex: Int): Bitmap? {
        val seatItem = findBySeatIndex(seatIndex)
        Logger.i(
            TAG,
            "getVideoScreenShotBySeat called, seatIndex = $seatIndex, seatItem = $seatItem"
        )
        // Returns null when no seat has that index or the engine is null. Otherwise it returns
        // whatever the engine's capture returns for the seat's uid.
        return seatItem?.let {
            mThunderEngine?.captureRemoteScreenShot(it.userId.toString())
        }
    }

    /**
     * Returns the engine's code, or -13 when the seat is null, the uid is 0 or there is no engine.
     * Unlike unLink, it does not check the room-join state.
     */
    fun link(seatItem: SeatItem?): Int {
        var result = -13
        if (null == seatItem || 0L == seatItem.userId) {
            return result
        }
        var thunderVideoCanvas = videoCanvases[seatItem.userId]
        if (null == thunderVideoCanvas) {
            thunderVideoCanvas =
                AthThunderVideoCanvas(
                    mediaView,
                    2,
                    seatItem.userId.toString(),
                    seatItem.seatIdx)
            videoCanvases[seatItem.userId] = thunderVideoCanvas
        } else {
            // A cached canvas is refreshed with the current view, so a canvas made while mediaView
            // was null, or before destroyMediaView, points at the new view after relinking.
            thunderVideoCanvas.mView = mediaView
            thunderVideoCanvas.mSeatIndex = seatItem.seatIdx
        }

        mThunderEngine?.let {
            result = it.setRemoteVideoCanvas(thunderVideoCanvas)
        }

        // A success is reported only when the engine returns exactly 0.
        if (result == 0) {
            ThunderReportUtil.recordThunderFunction(
                ThunderFunction.CallSetRemoteVideoCanvas(
                    seatItem.userId.toString(),
                    seatItem.seatIdx))
        }
        Logger.i(
            TAG,
            "mmvp== link called, SeatItem:" + seatItem + ", ret:" + result
                    + ", thunderVideoCanvas:" + thunderVideoCanvas
        )
        return result
    }

    fun registerStream(streamInfo: StreamInfo): Int {
        Logger.i(TAG, "registerStream called $streamInfo")
        val thunderInfo: ThunderInfo? = streamInfo.thunderInfo
        // Each engine step starts at -400, so a skipped step keeps that value in the log and in
        // the combined return value.
        var subscribe = -400
        var videoRet = -400
        var audioRet = -400
        // The stream's Thunder info must carry a non-empty room and uid. Otherwise the method
        // returns -400 without calling the engine.
        if (thunderInfo == null) {
            Logger.i(TAG, "registerStream thunderInfo == null")
            return -400
        }
        if (TextUtils.isEmpty(thunderInfo.thunderRoom)) {
            Logger.i(TAG, "registerStream thunderInfo thunderRoom == null or empty")
            return -400
        }
        if (TextUtils.isEmpty(thunderInfo.thunderUid)) {
            Logger.i(TAG, "registerStream thunderInfo thunderUid == null or empty")
            return -400
        }
        val currentJoinRoomId = ThunderManager.getInstance().roomId
        // A cross-room subscription is added only while some room is joined and the stream belongs
        // to a different room. With no joined room, or the same room, the step is skipped and
        // subscribe stays -400.
        if (!TextUtils.isEmpty(currentJoinRoomId) && !TextUtils.equals(
                currentJoinRoomId,
                thunderInfo.thunderRoom
            )
        ) {
            Logger.i(
                TAG,
                "registerStream addSubscribe [thunderRoom : " + thunderInfo.thunderRoom + "] [uid: " + thunderInfo.thunderUid + "]"
            )
            subscribe = mThunderEngine?.addSubscribe(
                thunderInfo.thunderRoom,
                thunderInfo.thunderUid
            ) ?: - 400
            if (subscribe == 0) {
                ThunderReportUtil.recordThunderFunction(
                    ThunderFunction.CallStopRemoteVideoStreamByFalse(
                        thunderInfo.thunderUid
                    )
                )
            }
        }
        // Video is resumed only when the stream carries video, by calling stopRemoteVideoStream
        // with false for the uid.
        if (streamInfo.video != null) {
            Logger.i(
                TAG,
                "registerStream [stopRemoteVideoStream false ] - [uid: " + thunderInfo.thunderUid + "]"
            )
            videoRet = mThunderEngine?.stopRemoteVideoStream(
                thunderInfo.thunderUid,
                false
            ) ?: - 400
            if (videoRet == 0) {
                ThunderReportUtil.recordThunderFunction(
                    ThunderFunction.CallStopRemoteVideoStreamByFalse(
                        thunderInfo.thunderUid
                    )
                )
            }
        }
        if (streamInfo.audio != null) {
            // The audio uid comes from the audio part's own Thunder info and falls back to an
            // empty string, not to the stream-level uid.
            val uid = streamInfo.audio.thunderInfo?.thunderUid?:""
            Logger.i(
                TAG,
                "registerStream [stopRemoteAudioStream false] -  [uid: " + uid + "]"
            )
            val json = ThunderCompat.makeAudioSubscribeJson(true, uid)
            audioRet = ThunderManager.getInstance().setCompatParameter(json)
        }
        Logger.i(
            TAG, "mmvp== " + hashCode() + " registerStream called, "
                    + " thunderInfo = " + thunderInfo
                    + " ,videoRet = " + videoRet
                    + " ,audioRet =" + audioRet
                    + ",subscribe = " + subscribe
                    + "joinedRoomId = " + currentJoinRoomId + ", "
        )

        // Bitwise OR of the two codes, so it is 0 only when both are 0. For a video-only stream
        // audioRet stays -400, and -400 or 0 gives -400.
        return videoRet or audioRet
    }

    override fun onVideoDecodeFrame(
        uid: String, videoWidth: Int, videoHeight: Int,
        data: ByteArray, fps: Int, ts: Long
    ) {
        // Only the uid and timestamp are forwarded. The frame size, data and fps are not passed
        // on.
        videoInfoCallback?.onSyncTime(uid, ts)

    }

    /**
     * Same engine teardown as destroyMediaView, but it also empties the seat and canvas maps. A
     * later createMediaView therefore starts with no seats to relink.
     */
    fun release() {
        val thunderMultiVideoViewParam: AthThunderMultiVideoViewParam? =
            AthThunderMultiVideoViewParam(
                layoutMode, null, null,
                null,
                null
            )
        val ret = mThunderEngine?.setMultiVideoViewLayout(thunderMultiVideoViewParam);
        mediaView?.let {
            mThunderEngine?.playerFactoryManager?.destroy(ViewType.MULTI, it)
        }
        mediaView = null
        seatItemsByUid.clear()
        videoCanvases.clear()
        Logger.i(TAG, "mmvp== release called unite multiVideoView value = " + ret)
    }

    @Synchronized
    fun removeByUid(uid: Long?): SeatItem? {
        // The cached canvas is dropped first, so the unLink below builds a fresh canvas with seat
        // index -1 for this uid. unLink runs only when the uid had a seat.
        videoCanvases.remove(uid)
        val seatItem = seatItemsByUid.remove(uid)
        // unLink may return early outside a joined room. The seat has already been removed from
        // the map here either way.
        seatItem?.apply { unLink(this) }
        Logger.i(TAG, "mmvp== removeByUid:$uid, caches:$seatItemsByUid, ")
        return seatItem;
    }

    fun setVideoInfoCallback(callback: IVideoInfoCallback?) {
        Logger.i(
            TAG,
            String.format("setVideoInfoCallback called with: callback = [%s]", callback)
        )
        // Goes through the observable holder so its observer updates the field read by
        // onVideoDecodeFrame.
        videoInfoCallbackHolder.setValue(callback)
    }

    fun setZOrderMediaOverlay(isMediaOverlay: Boolean) {
        Logger.i(TAG, "setZOrderMediaOverlay called with: isMediaOverlay = [$isMediaOverlay]")
        // The observer applies this to the SurfaceView if the view exists. createMediaView applies
        // it later otherwise.
        mediaOverlayFlag.value = isMediaOverlay
    }

    fun setZOrderOnTop(onTop: Boolean) {
        Logger.i(TAG, "setZOrderOnTop called with: onTop = [$onTop]")
        mediaOnTopFlag.value = onTop
    }

    /**
     * Resolves the seat to its uid and subscribes to that uid's audio through a compatibility JSON
     * parameter. Nothing happens when no seat has the index.
     */
    fun startAudioBySeat(seatIndex: Int) {
        val seatItem = findBySeatIndex(seatIndex)
        Logger.i(
            TAG,
            String.format(
                "stopAudioBySeat called, seatIndex = %s, seatItem = %s",
                seatIndex,
                seatItem
            )
        )
        if (seatItem != null) {
            val json = ThunderCompat.makeAudioSubscribeJson(true, seatItem?.userId.toString())
            val ret = ThunderManager.getInstance().setCompatParameter(json)
            Logger.i(TAG, "startAudioBySeat called, ret = $ret")
        }
    }

    fun startAudioByUid(uid: String) {
        // Same subscribe request as startAudioBySeat, but keyed by uid directly, with no seat
        // lookup.
        val json = ThunderCompat.makeAudioSubscribeJson(true, uid)
        val ret = ThunderManager.getInstance().setCompatParameter(json)
        Logger.i(TAG, "startAudioByUid called, uid = " + uid + ", ret = " + ret + " ")
    }

    fun stopAudioBySeat(seatIndex: Int) {
        val seatItem = findBySeatIndex(seatIndex)
        Logger.i(
            TAG,
            String.format(
                "stopAudioBySeat called, seatIndex = %s, seatItem = %s",
                seatIndex,
                seatItem
            )
        )
        if (seatItem != null) {
            // Passing false to makeAudioSubscribeJson builds the matching unsubscribe request for
            // the seat's uid.
            val json = ThunderCompat.makeAudioSubscribeJson(false, seatItem?.userId.toString())
            val ret = ThunderManager.getInstance().setCompatParameter(json)
            Logger.i(TAG, "stopAudioBySeat called, ret = $ret")
        }
    }

    fun stopAudioByUid(uid: String) {
        // Unsubscribes audio for the uid without touching any seat or canvas.
        val json = ThunderCompat.makeAudioSubscribeJson(false, uid)
        val ret = ThunderManager.getInstance().setCompatParameter(json)
        Logger.i(TAG, "stopAudioByUid called, uid = " + uid + ", ret = " + ret + " ")
    }


    fun unRegisterStream(
        streamInfo: StreamInfo,
        enableVideo: Boolean,
        enableAudio: Boolean
    ): Int {
        // Rejects a call where both media are kept, since there would be nothing to stop. It
        // returns -500 before any logging.
        if (enableVideo && enableAudio) {
            return -500
        }
        val thunderInfo: ThunderInfo = streamInfo.thunderInfo ?: return -500
        if (TextUtils.isEmpty(thunderInfo.thunderRoom)) {
            Logger.i(TAG, "unRegisterStream thunderRoom == null or empty")
            return -500
        }
        if (TextUtils.isEmpty(thunderInfo.thunderUid)) {
            Logger.i(TAG, "unRegisterStream thunderUid == null or empty")
            return -500
        }
        Logger.i(TAG, "unRegisterStream called $streamInfo")
        var removeSubscribe = -400
        var stopRemoteVideoStream = -400
        var stopRemoteAudioStream = -400
        val joinedRoomId = ThunderManager.getInstance().roomId
        //当音视频都不订阅并且房间id发生切换时候，通知底层删除订阅
        if (!TextUtils.isEmpty(joinedRoomId) && !TextUtils.equals(
                joinedRoomId,
                thunderInfo.thunderRoom
            ) && !enableVideo && !enableAudio
        ) {
            Logger.i(
                TAG,
                "unRegisterStream removeSubscribe [currentJoinRoomId : " + joinedRoomId
                        + "] [thunderRoom : " + thunderInfo.thunderRoom
                        + "] [uid: " + thunderInfo.thunderUid + "] "
            )
            ThunderReportUtil.recordThunderFunction(
                ThunderFunction.CallStopRemoteVideoStreamByTrue(
                    thunderInfo.thunderUid
                )
            )
            removeSubscribe = mThunderEngine?.removeSubscribe(
                thunderInfo.thunderRoom,
                thunderInfo.thunderUid
            ) ?: -400
        }
        if (!enableVideo) {
            Logger.i(
                TAG,
                "unRegisterStream stopRemoteVideoStream true [uid :" + thunderInfo.thunderUid + "]"
            )
            ThunderReportUtil.recordThunderFunction(
                ThunderFunction.CallStopRemoteVideoStreamByTrue(
                    thunderInfo.thunderUid
                )
            )
            // The stream uid must be a decimal long here, or parseLong throws
            // NumberFormatException. The seat is unlinked before the engine stops the video
            // stream.
            val seatItem: SeatItem? = findByUid(java.lang.Long.parseLong(thunderInfo.thunderUid))
            unLink(seatItem)
            stopRemoteVideoStream = mThunderEngine?.stopRemoteVideoStream(
                thunderInfo.thunderUid,
                true
            ) ?: - 400
        }
        // Audio is stopped through the same compatibility JSON path that registerStream used to
        // start it.
        if (!enableAudio) {
            Logger.i(
                TAG,
                "unRegisterStream stopRemoteAudioStream true [uid: " + thunderInfo.thunderUid + "]"
            )
            val json = ThunderCompat.makeAudioSubscribeJson(false, thunderInfo.thunderUid)
            stopRemoteAudioStream = ThunderManager.getInstance().setCompatParameter(json)
        }

        Logger.i(
            TAG, "mmvp== " + hashCode() + " unRegisterStream called, [thunderInfo = " + thunderInfo + " ] "
                    + ",[videoRet = " + stopRemoteVideoStream + "] "
                    + ",[audioRet = " + stopRemoteAudioStream + "] "
                    + ",[subscribe = " + removeSubscribe + "]"
                    + "[joinedRoomId = " + joinedRoomId + "]"
                    + ", [enableVideo : " + enableVideo + "] [enableAudio : " + enableAudio + "]"
        )
        // Bitwise OR of the video and audio codes. For example, with enableVideo true and audio
        // stopped with 0, stopRemoteVideoStream stays -400 and the result is -400.
        return stopRemoteVideoStream or stopRemoteAudioStream
    }

    fun updateMultiVideoBackground(bitmap: Bitmap?, bgPosition: AthThunderMultiVideoViewCoordinate) {
        Logger.i(TAG, "updateMultiVideoBackground called")
        // The fields are stored even when no view exists, so a later createMediaView builds its
        // param from them.
        mBitmap = bitmap
        bgVideoPosition = bgPosition
        if (multiVideoViewParam == null) {
            multiVideoViewParam = createMultiVideoViewParam()
        } else {
            // An existing param is edited in place and sent again. Its view and video positions
            // are left unchanged.
            multiVideoViewParam!!.mBgViewPosition = bgVideoPosition
            multiVideoViewParam!!.mBgBitmap = mBitmap
        }
        mThunderEngine?.setMultiVideoViewLayout(multiVideoViewParam)
    }

    fun updateMultiVideoLayout(
        videoPositions: List<AthThunderMultiVideoViewCoordinate>,
        bgBitmap: Bitmap?,
        bgPosition: AthThunderMultiVideoViewCoordinate
    ) {
        Logger.i(
            TAG,
            "updateMultiVideoLayout called, videoPositions=$videoPositions, bgPosition=$bgPosition, bgBitmap=$bgBitmap"
        )
        mBitmap = bgBitmap
        bgVideoPosition = bgPosition
        // The new list replaces the stored one, so getVideoScreenShot and later params use it. The
        // seat map's sizing is not touched.
        mVideoPositions = videoPositions
        if (multiVideoViewParam != null) {
            multiVideoViewParam!!.mBgViewPosition = bgPosition
            multiVideoViewParam!!.mBgBitmap = bgBitmap
            // The engine receives a copy of the new positions, not the caller's list.
            multiVideoViewParam!!.mVideoViewPositions = getVideoPositions2()
        } else {
            multiVideoViewParam = createMultiVideoViewParam()
        }
        // With no view, the new values are only stored, and the engine call is skipped until
        // createMediaView builds the param.
        if (null == multiVideoViewParam) {
            Logger.i(
                TAG,
                "updateMultiVideoLayout called, but ignore! mThunderMultiVideoViewParam is null"
            )
            return
        }
        mThunderEngine?.setMultiVideoViewLayout(multiVideoViewParam)
    }
}

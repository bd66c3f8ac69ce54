/*
 * Drives a viewer-side AudiencePlayer from live-info change events and keeps its render view
 * inside a container supplied by the caller. startPlay only stores the params and registers this
 * object as a live-info listener and a quality/line listener. Playback begins later, when
 * onAddLiveInfos or onUpdateLiveInfos yields new infos for the params' videoId; that path runs
 * through tryToStartVideo, innerStartVideo, createLivePlayer and startLivePlayer. Video, audio,
 * z-order, scale and extra-info settings are cached so they can be applied to a player created
 * later. stopPlay, release and a videoId that loses its video all end in innerStopVideo and
 * resetData, which drop the player, the view and any bound playerId.
 */
package tv.athena.live.component.player

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.entity.StartVideoParams
import tv.athena.live.api.entity.VideoScaleMode
import tv.athena.live.api.liveinfo.LiveInfoChangeEventHandler
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.video.quality.VideoQualityLineChangeListener
import tv.athena.live.api.videoid.AbsVideoId
import tv.athena.live.base.manager.ComponentManager
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.audio.AudioLogUtil
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.bean.ATHJoyPkPipParameter
import tv.athena.live.player.vodplayer.AthLiveMediaPlayerFactory
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.AudiencePlayer
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo
import tv.athena.live.streamaudience.model.EmptyLiveInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.VideoGearInfo
import tv.athena.live.streamaudience.model.VideoScale
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog
import app.host.ServiceLocator

/**
 * Acts as both a LiveInfoChangeListener and a VideoQualityLineChangeListener. Construction only
 * registers it with the component's video api; the event handlers are subscribed in startPlay.
 */
internal class ViewerPlayerApiImpl
    constructor(
        playerId: String?,
        private val componentManager: ComponentManager,
        private val livePlayerFactory: LivePlayerFactory,
        private val componentApi: YYViewerComponentApiImpl,
    ) : IViewerPlayerApi, LiveInfoChangeListener, VideoQualityLineChangeListener {

        /**
         * 视频容器，播放视频层将添加到这个视图上
         */
        private var videoContainer: ViewGroup? = null

        /**
         * 保存startPlay传过来的参数
         */
        private var startVideoParams: StartVideoParams? = null

        /**
         * 播放器实例
         */
        @Volatile
        private var livePlayer: AudiencePlayer? = null

        /**
         * 是否已释放
         */
        private var isReleased = false

        /**
         * 标识是否调用过startPlay
         */
        private var hasStarted = false

        // Taken from the container in setVideoContainer. It is passed to createMediaView and
        // checked in innerStartVideo to skip starting while the Activity is finishing.
        private var context: Context? = null

        // The view this object last placed in videoContainer. It is compared by identity to avoid
        // re-adding the same view, and cleared by destroyVideoView and removeOldVideoView.
        private var videoView: View? = null

        // Id of an existing native player in AthLiveMediaPlayerFactory that may be reused.
        // requestPlayStatusCallbackAgain and releaseUnprocessedPlayerId both set it to null once
        // handled, so each id is acted on at most once.
        private var playerId: String? = null

        // Stays null until setScaleMode or bindPlayerId sets it. setScaleModeToPlayer skips a null
        // value, so no scale is pushed to the player before then.
        private var scaleMode: VideoScaleMode? = null

        // Cached so innerStartVideo can apply it to a player that did not yet exist when
        // setZOrderMediaOverlay was called.
        private var isMediaOverlay: Boolean = false

        // Cached for the same reason as isMediaOverlay and applied in innerStartVideo.
        private var zOrderOnTop: Boolean = false
        // Cached and reapplied in innerStartVideo, so a setting made before the player exists is
        // not lost.
        private var mediaExtraInfoEnabled: Boolean = false
        // Set only by a successful bindPlayerId. It is consumed by the first startLivePlayer that
        // follows, which resets the bound native player.
        private var playStatusCallbackPending: Boolean = false
        // Forced back to true on every startPlay. It feeds playOption and gates
        // createAndAddVideoViewToContainer.
        private var videoEnable: Boolean = true
        // Local audio switch; playOption also requires the component audio api to be enabled
        // before it includes audio.
        private var audioEnable: Boolean = true

        // The no-argument Handler binds to the Looper of the thread that constructs this object.
        // It is used only for the delayed container-status log.
        private val handler = Handler()

        // The same addViewerPlayer registration is repeated by init(), which re-arms the object
        // after release has removed it.
        init {
            // An empty playerId adds nothing to the log line.
            val playIdInfo = if (playerId.isNullOrEmpty()) "" else ", with playId:$playerId"
            AthLiveLog.info(logTag, "ViewerPlayerApiImpl init called$playIdInfo")
            this.playerId = playerId
            componentApi.mVideoApi.addViewerPlayer(this)
        }

        /**
         * 为startVideoParams赋值
         */
        private fun setStartParams(startParmas: StartVideoParams?) {
            AthLiveLog.info(logTag, "setStartParams from $startVideoParams to $startParmas")
            // The stored object is later changed in place by updateStartParam and
            // onVideoQualityLineChange rather than replaced.
            startVideoParams = startParmas
        }

        // Reads the volatile livePlayer field once into a local, so the null check and the
        // setVideoQuality call act on the same instance.
        private fun setVideoQualityInner(quality: VideoGearInfo?) {
            AthLiveLog.info(logTag, "setVideoQualityInner called with: quality = [$quality]")
            val currentPlayer = livePlayer
            if (quality != null && currentPlayer != null) {
                //根据提供的流清晰度设置要播放的视频分辨率
                currentPlayer.setVideoQuality(quality)
            } else {
                AthLiveLog.errorFormat(logTag, "setVideoQualityInner, video quality or player is null")
            }
        }

        /**
         * 开始播放
         */
        private fun startLivePlayer() {
            // playOption is a computed getter. Reading it once keeps the logged value and the
            // value passed to startPlay identical.
            val playOption = playOption
            AthLiveLog.info(logTag, "startLivePlayer, playOption:$playOption")
            // If both video and audio are off, playOption is null and nothing is started.
            if (playOption != null) {
                livePlayer?.startPlay(playOption)
                // Runs after startPlay, so a pending bound native player is reset only once the
                // new stream has been requested.
                requestPlayStatusCallbackAgain()
            } else {
                AthLiveLog.errorFormat(logTag, "startLivePlayer failed, play option is null")
            }
        }

        //转换VideoScaleMode类型
        private fun convertScaleMode(scaleMode: VideoScaleMode?): VideoScale {
            // A null mode falls into the else branch and throws. Both setScaleModeToPlayer and
            // setScaleMode check for null before calling.
            return when (scaleMode) {
                VideoScaleMode.FILL_PARENT -> {
                    VideoScale.FillParent
                }
                VideoScaleMode.ASPECT_FIT -> {
                    VideoScale.AspectFit
                }
                VideoScaleMode.CLIP_TO_BOUNDS -> {
                    VideoScale.ClipToBounds
                }
                else -> {
                    throw RuntimeException("no scale mode found, current mode is: $this")
                }
            }
        }

        // Returns true when there are added infos to play. They are recorded on videoId before
        // innerStartVideo runs, so its hasVideo check in createAndAddVideoViewToContainer already
        // sees them.
        private fun tryToStartVideo(addedLiveInfos: Set<LiveInfo>?): Boolean {
            // An empty set means nothing to start; the method logs and returns false.
            val isNeedToStartVideo = !FP.empty(addedLiveInfos)
            return if (isNeedToStartVideo) {
                AthLiveLog.info(logTag, "===found live info to start video, addedLiveInfos = [$addedLiveInfos]")
                videoId?.addLiveInfos(addedLiveInfos)
                innerStartVideo(addedLiveInfos)
                true
            } else {
                AthLiveLog.info(logTag, "tryToStartVideo called with empty live info, do nothing")
                false
            }
        }

        // Runs after the update has been applied to videoId. When videoId reports no video,
        // playback is stopped with needAudio = true: the player's video is disabled and resetData
        // then drops the player.
        private fun checkStopVideoIfNoVideo(
            fromLiveInfos: List<LiveInfo>,
            toLiveInfos: List<LiveInfo>,
            newUpdatedLiveInfos: Set<LiveInfo>?
        ) {
            //如果videoId没有视频信息，停止播放
            if (videoId != null && FP.eq(false, videoId?.hasVideo())) {
                AthLiveLog.infoFormat(
                    logTag,
                    "====onUpdateLiveInfos, VideoId has no video, ====stop video====, videoId: %s, fromLiveInfos = [$fromLiveInfos], toLiveInfos = [$toLiveInfos], newUpdatedLiveInfos: %s",
                    videoId,
                    newUpdatedLiveInfos
                )
                innerStopVideo(true)
            }
        }

        // Acts only when some infos actually changed. If any of them carry video, the view, scale
        // mode and start quality are reapplied before the player receives the updated set, so a
        // stream that gains video gets a surface.
        private fun updatePlayerLiveInfos(
            fromLiveInfos: List<LiveInfo>,
            toLiveInfos: List<LiveInfo>,
            newUpdatedLiveInfos: Set<LiveInfo>?
        ) {
            if (newUpdatedLiveInfos.isNullOrEmpty().not()) {
                AthLiveLog.infoFormat(
                    logTag,
                    "====onUpdateLiveInfos found live info to update player, newUpdatedLiveInfo: %s: fromLiveInfos = [$fromLiveInfos], toLiveInfos = [$toLiveInfos]",
                    newUpdatedLiveInfos
                )
                if (hasVideo(newUpdatedLiveInfos)) {
                    createAndAddVideoViewToContainer()
                    setScaleModeToPlayer(scaleMode)
                    setVideoQualityInner(startVideoParams?.videoQuality)
                }
                // If no player exists yet, the update only reaches videoId and the player is not
                // touched.
                livePlayer?.updateLiveInfoSet(newUpdatedLiveInfos)
            }
        }

        /**
         * 记录视频开关状态
         */
        private fun updateEnableVideo(enable: Boolean) {
            AthLiveLog.info(logTag, "updateEnableVideo from $videoEnable to $enable")
            videoEnable = enable
        }

        /**
         * 标记是否已释放，释放后不响应后续的直播信息变化
         */
        private fun updateIsReleased(isRelease: Boolean) {
            AthLiveLog.info(logTag, "updateIsReleased from $isReleased to $isRelease")
            isReleased = isRelease
        }

        /**
         * 切换线路、清晰度时改变对应startParams参数
         */
        private fun updateStartParam(lineNum: Int, videoSource: Int, quality: VideoGearInfo) {
            // If startPlay was never called, startVideoParams is null and these assignments do
            // nothing; the switch then is not remembered for a later start.
            AthLiveLog.info(
                logTag,
                "updateStartParam to line: $lineNum" + ", source: $videoSource" + ", quality: $quality" + ", from $startVideoParams "
            )
            startVideoParams?.videoLine = lineNum
            startVideoParams?.videoSource = videoSource
            startVideoParams?.videoQuality = quality
        }

        /**
         * 给播放器添加新的liveInfos，已有的则更新
         */
        private fun addOrUpdateLiveInfoToPlayer(liveInfos: Set<LiveInfo>?) {
            // Splits the infos by whether the player already holds them. Example: the player holds
            // A and the input is {A, B}, so update = {A} and add = {B}. Both calls are made even
            // when one of the sets is empty.
            if (liveInfos != null && livePlayer != null) {
                val addLiveInfoSet = HashSet<LiveInfo>()
                val updateLiveInfoSet = HashSet<LiveInfo>()

                liveInfos.forEach {
                    if (livePlayer!!.containsLiveInfo(it)) {
                        updateLiveInfoSet.add(it)
                    } else {
                        addLiveInfoSet.add(it)
                    }
                }
                AthLiveLog.infoFormat(
                    logTag,
                    "addOrUpdateLiveInfoToPlayer called with: liveInfos = [$liveInfos]" + "addLiveInfoSet: %s, updateLiveInfoSet: %s",
                    addLiveInfoSet,
                    updateLiveInfoSet
                )
                livePlayer?.addLiveInfoSet(addLiveInfoSet)
                livePlayer?.updateLiveInfoSet(updateLiveInfoSet)
            }
        }

        /**
         * 把直播视频界面添加到容器内,同时移除老的videoview
         */
        private fun addVideoViewToContainer(videoView: View) {
            // The guards run in order: same view, missing container, then detach the old view,
            // then handle a view already attached elsewhere.
            AthLiveLog.info(logTag, "try to addVideoViewToContainer called with: videoView = [$videoView]")
            // Identity check against the view already placed, so a repeated call does not remove
            // and re-add it.
            if (videoView == this.videoView) {
                AthLiveLog.warn(logTag, "addVideoViewToContainer ignored, same video view")
                return
            }

            // With no container there is nowhere to attach. videoView stays unchanged, so a later
            // setVideoContainer can retry.
            if (videoContainer == null) {
                AthLiveLog.errorFormat(logTag, "addVideoViewToContainer: ignore, video container is null")
                return
            }
            // Removing the previous view first keeps at most one video view from this object in
            // the container.
            if (this.videoView != null) {
                AthLiveLog.info(logTag, "addVideoViewToContainer: remove pre video view")
                this.videoContainer?.removeView(this.videoView)
            }
            // The view is already a child of this container, so it is only recorded.
            if (videoView.parent == this.videoContainer) {
                AthLiveLog.info(logTag, "addVideoViewToContainer: ignore, video view has added")
                this.videoView = videoView
                return
            }
            // Android rejects adding a view that already has a parent, so the view is detached
            // from its old ViewGroup first.
            if (videoView.parent != null && videoView.parent is ViewGroup) {
                AthLiveLog.warn(logTag, "has parent, try remove! view=" + videoView + ", parent=" + videoView.parent)
                (videoView.parent as ViewGroup).removeView(videoView)
            }
            //添加到视频容器内
            videoContainer?.addView(videoView, -1, -1)
            // Recorded only after a successful addView, so videoView always reflects what is in
            // the container.
            this.videoView = videoView
            AthLiveLog.info(logTag, "----addVideoViewToContainer success")
        }

        /**
         * 绑定playerId后，让对应的播放器再回调一次播放状态
         */
        private fun requestPlayStatusCallbackAgain() {
            // Acts only after bindPlayerId succeeded and while the id is still held. Clearing
            // playerId afterwards keeps releaseUnprocessedPlayerId from destroying the player that
            // was just reset.
            if (playStatusCallbackPending && playerId != null) {
                AthLiveLog.info("ViewerPlayerApiImpl", "requestPlayStatusCallbackAgain")
                val player = AthLiveMediaPlayerFactory.instance.getPlayer2(playerId!!)
                player?.reset()
                playerId = null
            }
            // Cleared on every call, so only the first start after a bind triggers the reset.
            playStatusCallbackPending = false
        }

        /**
         * 当mLivePlayer出现/更新时，
         * 通过得到videoView，把直播视频界面添加到容器内
         */
        private fun createAndAddVideoViewToContainer() {
            // Three gates must pass: video enabled, a container present, and a videoId that
            // reports video.
            if (videoEnable.not()) {
                AthLiveLog.warn("ViewerPlayerApiImpl", "createAndAddVideoViewToContainer ignored, video is not enable")
                return
            }
            if (videoContainer == null) {
                AthLiveLog.info(logTag, "ignore createAndAddVideoViewToContainer, video container is null")
                return
            }
            // A null videoId gives null here, which counts as no video.
            if (videoId?.hasVideo() != true) {
                AthLiveLog.info(logTag, "ignore createAndAddVideoViewToContainer: no video, do nothing, videoId: $videoId")
                return
            }
            try {
                // createMediaView may return the view already attached; that case is skipped as
                // already added.
                val videoView = livePlayer?.createMediaView(context)
                if (videoView != null && videoView != this.videoView) {
                    AthLiveLog.info(logTag, "createAndAddVideoViewToContainer called, params: $startVideoParams")
                    addVideoViewToContainer(videoView)
                } else {
                    AthLiveLog.info(logTag, "ignore createAndAddVideoViewToContainer, already added ")
                }
            } catch (e: Exception) {
                // Exceptions from view creation are logged together with the released flag and not
                // rethrown, so a stream update cannot crash the caller.
                AthLiveLog.errorFormat(
                    logTag,
                    "[Bug]createAndAddVideoViewToContainer failed, mIsReleased: %b, error: %s",
                    isReleased,
                    e
                )
            }
        }

        // Chooses among three sources: the cached native player named by playerId, a player cached
        // in the factory for this liveInfo, or a newly created one.
        private fun createLivePlayer(liveInfos: Set<LiveInfo>?) {
            if (FP.empty(liveInfos)) {
                AthLiveLog.errorFormat(logTag, "err==peh==[Bug]createLivePlayer with empty liveInfos: %s", liveInfos)
                return
            }

            // An existing player is stopped with audio before being replaced. That goes through
            // resetData, which clears videoId's infos.
            livePlayer?.let {
                AthLiveLog.infoFormat(
                    logTag,
                    "createLivePlayer, mLivePlayer is not null, stop it before create new live player, %s",
                    livePlayer
                )
                innerStopVideo(false)
                // Puts back the infos that resetData just cleared from videoId, so later hasVideo
                // checks still see them.
                this.videoId?.addLiveInfos(liveInfos)
            }

            // Only one info from the set is passed to the factory. The rest reach the player
            // through addLiveInfoSet, addOrUpdateLiveInfoToPlayer or innerStartVideo.
            val liveInfo: LiveInfo = FP.first(liveInfos)

            // True only when a playerId is held and AthLiveMediaPlayerFactory still has a player
            // under that id.
            val hitNativeCache = hasCachedPlayer(playerId)
            AthLiveLog.info(logTag, "createLivePlayerIfNeeded: mPlayerId=$playerId, hitNativeCache=$hitNativeCache")
            if (hitNativeCache) {
                // Passing playerId lets the factory bind the new player to the cached native one.
                // No info set is added on this path.
                livePlayer = livePlayerFactory.createLivePlayer(liveInfo, this, playerId)
                AthLiveLog.infoFormat(logTag, "-----createLivePlayer2 called with: liveInfo = [$liveInfo], player: %s, playerId: %s", livePlayer, playerId)
            } else {
                // The factory may already hold a player for this liveInfo; reusing it avoids
                // creating a second one.
                livePlayer = livePlayerFactory.getLivePlayer(liveInfo)

                if (livePlayer == null) {
                    livePlayer = livePlayerFactory.createLivePlayer(liveInfo, this)
                    AthLiveLog.infoFormat(logTag, "-----createLivePlayer1 called with: liveInfo = [$liveInfo], player: %s, ", livePlayer)
                    livePlayer?.addLiveInfoSet(liveInfos)
                } else {
                    AthLiveLog.infoFormat(logTag, "-----get LivePlayer from cache, update liveInfo = [$liveInfo], player: %s", livePlayer)
                    // For a reused player, quality is set before its infos are updated, and only
                    // when the set carries video.
                    if (LiveInfoUtils.hasVideo(liveInfos)) {
                        setVideoQualityInner(startVideoParams?.videoQuality)
                    }
                    addOrUpdateLiveInfoToPlayer(liveInfos)
                }
            }
        }

        /**
         * 外部手动调用stopPlay或者检查到无视频时直接停止播放，此时需要销毁视频界面
         */
        private fun destroyVideoView() {
            // Needs the player to destroy its media view, so resetData calls it before nulling
            // livePlayer. Without a player the view is left in place.
            if (livePlayer != null) {
                AthLiveLog.infoFormat(logTag, "-----destroyVideoView called, mVideoView: %s, mVideoContainer: %s", videoView, videoContainer)
                livePlayer?.destroyMediaView()
                videoView?.let {
                    videoContainer?.removeView(it)
                    videoView = null
                }
            } else {
                AthLiveLog.info(logTag, "destroyVideoView ignored, live player is null")
            }
        }

        private fun registerListeners() {
            // Called only from startPlay. The live-info listener is removed in stopPlay,
            // innerRelease and a restarted startPlay; the quality listener is removed only in
            // innerRelease.
            liveInfoChangeEventHandler.addLiveInfoChangeListenerToHead(this, true)
            componentApi.mVideoQualityLineEventHandler.addVideoQualityLineChangeListener(this)
        }

        //组织播放模式
        private val playOption: ILivePlayer.MediaKind?
            get() {
                // The component-wide audio flag is read on each access, so it reflects changes
                // made elsewhere in the component.
                val audioApiAudioEnable = componentApi.mAudioApi.isAudioEnable()
                // Truth table: video on with both audio flags on gives ALL; video on with either
                // audio flag off gives Video; video off with both audio flags on gives Audio;
                // video off with either audio flag off gives null.
                val playOption = when {
                    videoEnable && audioEnable && audioApiAudioEnable -> {
                        ILivePlayer.MediaKind.ALL
                    }
                    videoEnable && (!audioApiAudioEnable || !audioEnable) -> {
                        ILivePlayer.MediaKind.Video
                    }
                    !videoEnable && audioApiAudioEnable && audioEnable -> {
                        ILivePlayer.MediaKind.Audio
                    }
                    else -> {
                        null
                    }
                }

                AthLiveLog.info(
                    logTag,
                    "getPlayOption called: $playOption, mIsAudioEnable: $audioEnable, mIsVideoEnable: $videoEnable, audioApiAudioEnable: $audioApiAudioEnable"
                )
                return playOption
            }

        // With the defaults, both video and audio are stopped. enableVideo = true skips
        // innerStopVideo, and so resetData, entirely; enableAudio = true stops by disabling video
        // instead of stopping with audio.
        private fun innerRelease(enableVideo: Boolean = false, enableAudio: Boolean = false) {
            AthLiveLog.info(logTag, "innerRelease called with: enableVideo = $enableVideo, enableAudio = $enableAudio")
            // The listener is removed and the released flag set before stopping, so no live-info
            // callback restarts playback during teardown.
            liveInfoChangeEventHandler.removeLiveInfoChangeListener(this)
            updateIsReleased(true)
            if (!enableVideo) {
                innerStopVideo(enableAudio)
            }
            componentApi.mLivePlayerFactory.removeViewerPlayer(this)
            componentApi.mVideoQualityLineEventHandler.removeVideoQualityLineChangeListener(this)
            componentApi.mVideoApi.removeViewerPlayer(this)
            // Also runs in resetData, but is needed here when enableVideo = true skipped the stop.
            releaseUnprocessedPlayerId()
        }

        /**
         * 组织播放参数（音/视频模式、线路、清晰度）并开始播放
         */
        private fun innerStartVideo(addedLiveInfos: Set<LiveInfo>?) {
            AthLiveLog.info(logTag, "innerStartVideo start, param: $startVideoParams")
            // Starting while the hosting Activity is finishing would build a view that is about to
            // be torn down.
            if (context != null && context is Activity && (context as Activity).isFinishing) {
                AthLiveLog.warn(logTag, "innerStartVideo: ignore, cur act is finishing")
                return
            }

            val hasVideo = hasVideo(addedLiveInfos)
            // Without params, line -1 and source 0 are used.
            val lineNum = startVideoParams?.videoLine ?: -1
            val videoSource = startVideoParams?.videoSource ?: 0
            // Captured before createLivePlayer, so the branch below knows whether this call
            // created the player.
            val playerExist = livePlayer != null

            if (playerExist.not()) {
                createLivePlayer(addedLiveInfos)
            }

            var videoQuality: VideoGearInfo? = null
            //视频流需要创建RenderView再添加到container
            if (hasVideo) {
                // These settings are applied only for streams with video; audio-only starts skip
                // the view, z-order, scale, line, source and quality.
                createAndAddVideoViewToContainer()
                livePlayer?.setZOrderOnTop(zOrderOnTop)
                livePlayer?.setZOrderMediaOverlay(isMediaOverlay)
                setScaleModeToPlayer(scaleMode)
                livePlayer?.enableMediaExtraInfoCallBack(mediaExtraInfoEnabled)
                livePlayer?.setVideoLine(lineNum)
                livePlayer?.setVideoSource(videoSource)

                videoQuality = startVideoParams?.videoQuality
                setVideoQualityInner(videoQuality)
            }

            // A player that already existed gets the new infos and is started only if it is not
            // already playing.
            if (playerExist) {
                AthLiveLog.infoFormat(
                    logTag,
                    "-----innerStartVideo, live player exist, add live infos to player, hasVideo: %b, VideoQuality: %s, linNum: %d, videoSource: %dliveInfos = [$addedLiveInfos]",
                    hasVideo,
                    videoQuality,
                    lineNum,
                    videoSource
                )
                livePlayer?.addLiveInfoSet(addedLiveInfos)
                if (livePlayer?.isPlaying != true) {
                    startLivePlayer()
                }
            } else {
                // A player whose liveInfo is an EmptyLiveInfo was created without a source, so it
                // is set up with the whole added set before it starts.
                if (livePlayer?.liveInfo is EmptyLiveInfo) {
                    AthLiveLog.info(logTag, "This is an prepare LivePlayer, try setupLiveSourceSet")
                    livePlayer?.setupWithLiveInfo(addedLiveInfos)
                }
                AthLiveLog.infoFormat(
                    logTag,
                    "-----innerStartVideo, videoId: %s, video quality: %s, isVideoEnable: %b, hasVideo: %b, lineNum: %d, videoSource: %d, scaleMode: %s",
                    videoId,
                    videoQuality,
                    videoEnable,
                    hasVideo,
                    lineNum,
                    videoSource,
                    scaleMode
                )
                startLivePlayer()
            }
            AthLiveLog.info(logTag, "innerStartVideo end")

            // The container state is logged now and again 2000 ms later. removeCallbacks first
            // keeps at most one delayed check pending.
            printVideoContainerStatus()
            handler.removeCallbacks(checkVideoContainerStatus)
            handler.postDelayed(checkVideoContainerStatus, 2000)
        }

        // Skipped once released. resetData also cancels it.
        private val checkVideoContainerStatus = Runnable {
            if (isReleased.not()) {
                printVideoContainerStatus()
            }
        }

        /**
         * @param needAudio: 是否保留音频播放（true时只关闭视频，false时停止音视频）
         */
        private fun innerStopVideo(needAudio: Boolean) {
            // needAudio = true only disables the player's video; false stops both tracks. In both
            // cases resetData then drops the player reference.
            AudioLogUtil.logValue("-----innerStopVideo, needAudio: ", needAudio, logTag)
            livePlayer?.let {
                if (needAudio) {
                    it.setVideoEnabled(false)
                } else {
                    it.stopPlayWithAudio()
                }
            }
            resetData()
        }

        // Diagnostic only: logs attachment, visibility, alpha, size and position of the container
        // and the video view, and changes no state.
        private fun printVideoContainerStatus() {
            val isAttach = videoContainer?.isAttachedToWindow
            val isShow = videoContainer?.isShown
            val isAlpha = videoContainer?.alpha
            val size = "[" + videoContainer?.width + ", " + videoContainer?.height + "]"
            val windowVisibility = videoContainer?.windowVisibility
            val isShow2 = videoView?.visibility
            val alpha2 = videoView?.alpha
            val size2 = "[" + videoView?.width + ", " + videoView?.height + "]"
            val point = "" + videoView?.left + "-" + videoView?.top + "-" + videoView?.right + "-" + videoView?.bottom
            AthLiveLog.info(
                logTag,
                "printVideoContainerStatus: isAttach=$isAttach, " +
                    " isShown=$isShow, alpha=$isAlpha, size=$size, windowVisibility=$windowVisibility, " +
                    "isShown2=$isShow2, alpha2=$alpha2, size2=$size2, pos=$point, " +
                    "container=$videoContainer, parent=${videoContainer?.parent}, childCount=${videoContainer?.childCount}"
            )
        }

        // The id is cleared before the lookup, so a repeated call returns at once. The bound
        // player is destroyed only when the factory still has it and an IAthLivePlayerEngine
        // service is registered.
        private fun releaseUnprocessedPlayerId() {
            AthLiveLog.info(logTag, "releaseUnprocessedPlayerId: $playerId")
            val pid = playerId ?: return
            playerId = null
            val bindPlayer = AthLiveMediaPlayerFactory.instance.getPlayer2(pid)
            if (bindPlayer != null) {
                AthLiveLog.info(logTag, "releaseUnprocessedPlayerId: bindPlayer=$bindPlayer")
                ServiceLocator.getService(IAthLivePlayerEngine::class.java)?.destroyPlayer(bindPlayer, pid, true)
            }
        }

        /**
         * 切换容器时移除老的container上的videoView
         */
        private fun removeOldVideoView() {
            // Only detaches the view from the old container. The player's media view is not
            // destroyed, so a later createAndAddVideoViewToContainer can reattach it.
            if (videoView != null) {
                AthLiveLog.info(logTag, "removeOldVideoView, oldContainer: $videoContainer, oldVideoView: $videoView")
                videoContainer?.removeView(videoView)
                videoView = null
            }
        }

        /**
         * 播放器资源数据置空，等待新的直播间到来创建新的资源
         */
        private fun resetData() {
            // Order matters: cancel the delayed log, destroy the view while livePlayer is still
            // set, then clear the flags, the player, videoId's infos and any bound id.
            AthLiveLog.info(logTag, "-----resetData")
            handler.removeCallbacks(checkVideoContainerStatus)
            // Must run before livePlayer is set to null, because destroyVideoView returns early
            // when there is no player.
            destroyVideoView()
            setHasStarted(false)
            livePlayer = null
            videoId?.clearLiveInfos()
            releaseUnprocessedPlayerId()
        }

        private fun setHasStarted(hasStart: Boolean) {
            AthLiveLog.info(logTag, "setHasStarted from $hasStarted to $hasStart")
            this.hasStarted = hasStart
        }

        /**
         * 视频展示模式改变
         */
        private fun setScaleModeToPlayer(scaleMode: VideoScaleMode?) {
            // Both a player and a mode are required. Otherwise the mode stays cached and is
            // applied in innerStartVideo or updatePlayerLiveInfos.
            if (livePlayer != null && scaleMode != null) {
                livePlayer?.setScale(convertScaleMode(scaleMode))
                AthLiveLog.info(logTag, "-----set scale mode called with: scaleMode = [$scaleMode]")
            } else {
                AthLiveLog.infoFormat(
                    logTag,
                    "set scale mode ignored, invalid argument, player: %s, scaleMode: %s",
                    livePlayer,
                    scaleMode
                )
            }
        }

        // Takes over another registered player's container and scale mode. The id is stored before
        // validation, so even a failed bind leaves it to be released later by
        // releaseUnprocessedPlayerId.
        override fun bindPlayerId(playerId: String?): Boolean {
            AthLiveLog.info(logTag, "bindPlayerId: $playerId, oldId=${this.playerId}")
            // Any previously held id is released first, so only one bound native player is kept at
            // a time.
            if (this.playerId != null) {
                releaseUnprocessedPlayerId()
            }
            this.playerId = playerId

            if (playerId.isNullOrEmpty()) {
                AthLiveLog.warn(logTag, "bindPlayerId: ignore, playerId is empty!!!")
                return false
            }

            // The looked-up player must exist and have a container; otherwise the method returns
            // false without changing the container.
            val player = PlayerRegistry.getPlayer(playerId)
            if (player == null) {
                AthLiveLog.warn(logTag, "bindPlayerId: ignore, target slide player is null!!!")
                return false
            }

            val targetVideoContainer = player.getVideoContainer()
            if (targetVideoContainer == null) {
                AthLiveLog.warn(logTag, "bindPlayerId: ignore, target slide player video container is null!!!")
                return false
            }

            AthLiveLog.info(logTag, "bindPlayerId: finish, targetVideoContainer=$targetVideoContainer")
            // The source player is released before its container is adopted, so only this object
            // places views in that container afterwards.
            player.release(true)
            videoContainer = targetVideoContainer
            scaleMode = player.getScaleMode()
            // Makes the next startLivePlayer reset the bound native player.
            playStatusCallbackPending = true

            printVideoContainerStatus()
            return true
        }

        override fun enableAudio(enable: Boolean) {
            AthLiveLog.info(logTag, "enableAudio from $audioEnable to $enable")
            audioEnable = enable
            // The flag is kept even without a player; playOption uses it at the next start.
            livePlayer?.setAudioEnable(enable)
        }

        override fun enableMediaExtraInfoCallBack(enable: Boolean) {
            // Stored so innerStartVideo can apply it to a player created later.
            mediaExtraInfoEnabled = enable
            livePlayer?.enableMediaExtraInfoCallBack(enable)
        }

        override fun enableVideo(enable: Boolean) {
            // Without a player only the flag changes; it takes effect through playOption and the
            // view gate at the next start.
            updateEnableVideo(enable)
            if (livePlayer != null) {
                AudioLogUtil.logValue("setVideoEnable: ", enable, logTag)
                if (enable) {
                    // Creating the view still requires a container and a videoId with video.
                    createAndAddVideoViewToContainer()
                } else {
                    destroyVideoView()
                }
                livePlayer?.setVideoEnabled(enable)

                //表明已经结束播放，重新开始播放
                if (livePlayer?.isPlaying != true) {
                    AthLiveLog.info(TAG, "enableVideo to $enable, player not started, start play")
                    livePlayer?.startPlay(playOption)
                }
            } else {
                AthLiveLog.info(logTag, "setVideoEnable: $enable ignored, live player is null")
            }
        }

        // Returns the SurfaceView or TextureView found by following first children down from the
        // attached view, or null when there is no view.
        override fun getRenderView(): View? {
            return videoView?.let {
                findRenderView(it)
            }.also {
                AthLiveLog.info(TAG, "getRenderView: $it")
            }
        }

        // Re-arms the object after release: clears the released flag and re-registers with the
        // video api. Live-info listeners come back only through startPlay.
        override fun init() {
            AthLiveLog.info(logTag, "init called")
            updateIsReleased(false)
            componentApi.mVideoApi.addViewerPlayer(this)
        }

        /**
         * @return 是否开启播放媒体数据的音频
         */
        override fun isAudioEnable(): Boolean {
            // False when no player exists, whatever audioEnable holds.
            val isAudioEnable = livePlayer?.isAudioEnabled ?: false
            AudioLogUtil.logValue("isAudioEnable called: ", isAudioEnable, logTag)
            return isAudioEnable
        }

        /**
         * @return 是否开启播放媒体数据的视频
         */
        override fun isVideoEnable(): Boolean {
            // False when no player exists, even though videoEnable may be true.
            val isVideoEnable = livePlayer?.isVideoEnabled ?: false
            AudioLogUtil.logValue("isVideoEnable called: ", isVideoEnable, logTag)
            return isVideoEnable
        }

        /**
         * 收到添加liveInfo的回调时，根据是否有视频，确定是否开始观看视频
         */
        override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
            // Callbacks are ignored until startPlay has supplied a videoId, and after release.
            if (videoId == null) {
                AthLiveLog.errorFormat(TAG, "onAddLiveInfos ignore, videoId is null")
                return
            }

            if (isReleased) {
                AthLiveLog.errorFormat(TAG, "onAddLiveInfos ignore, isReleased")
                return
            }
            AthLiveLog.infoFormat(logTag, "onAddLiveInfos called with: videoId: %s, liveInfos = [$liveInfos]", videoId)

            // videoId filters the incoming list down to the infos it should add; only those can
            // start playback.
            val addedLiveInfos = videoId?.getLiveInfosToAdd(liveInfos)
            val isStarted = tryToStartVideo(addedLiveInfos)
            if (isStarted) {
                AthLiveLog.infoFormat(
                    logTag,
                    "====found liveInfos to start video onAddLiveInfos, videoId: %s, fullAdd: %s, found live infos: %s",
                    videoId,
                    liveInfos,
                    addedLiveInfos
                )
            }
        }

        // Unlike the add and update callbacks, this one does not check the released flag.
        override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
            if (videoId == null) {
                AthLiveLog.info(logTag, "onRemoveLiveInfos called with null video id, return")
                return
            }

            // Playback stops with audio only if something was actually removed and videoId then
            // reports no video.
            val removedLiveInfos = videoId?.removeLiveInfoIfNeeded(liveInfos)
            AthLiveLog.info(logTag, "onRemoveLiveInfos called")
            //如果移除某个liveInfo后，videoId没有视频信息，停止播放
            if (removedLiveInfos.isNullOrEmpty().not()) {
                if (FP.eq(false, videoId?.hasVideo())) {
                    AthLiveLog.info(logTag, "onRemoveLiveInfos, no more video left, stop video")
                    innerStopVideo(false)
                } else {
                    AthLiveLog.info(logTag, "onRemoveLiveInfos, removed some live infos, still has video left")
                }
            }
        }

        /**
         * 更新直播信息时的回调函数
         */
        override fun onUpdateLiveInfos(
            fromLiveInfos: List<LiveInfo>,
            toLiveInfos: List<LiveInfo>
        ) {
            // Order: start on newly added infos, then apply updates to videoId and the player,
            // then stop if no video is left.
            if (videoId == null) {
                AthLiveLog.errorFormat(TAG, "onUpdateLiveInfos ignore, videoId is null")
                return
            }

            if (isReleased) {
                AthLiveLog.errorFormat(TAG, "onUpdateLiveInfos ignore, isReleased")
                return
            }
            AthLiveLog.infoFormat(
                logTag,
                "onUpdateLiveInfos called with: fromLiveInfos = [$fromLiveInfos], toLiveInfos = [$toLiveInfos], videoId: %s",
                videoId
            )

            val addedLiveInfos = videoId?.getLiveInfosToAdd(toLiveInfos)
            val isStarted = tryToStartVideo(addedLiveInfos)
            if (isStarted) {
                AthLiveLog.infoFormat(
                    logTag,
                    "====found liveInfos to start video onUpdateLiveInfos, videoId: %s, fullUpdatedInfos: %s, found live infos: %s",
                    videoId,
                    toLiveInfos,
                    addedLiveInfos
                )
            }

            //得到要更新的LiveInfos集合
            val newUpdatedLiveInfos = videoId?.getLiveInfosToUpdate(toLiveInfos)
            // videoId is updated before updatePlayerLiveInfos, so its hasVideo check there sees
            // the new state.
            videoId?.updateLiveInfos(newUpdatedLiveInfos)
            updatePlayerLiveInfos(fromLiveInfos, toLiveInfos, newUpdatedLiveInfos)

            //没有视频时停止拉流
            checkStopVideoIfNoVideo(fromLiveInfos, toLiveInfos, newUpdatedLiveInfos)
        }

        // Only the videoSource is written back to the params; a different quality is only logged.
        override fun onVideoQualityLineChange(
            curQuality: VideoGearInfo,
            curLineNum: Int,
            curVideoSource: Int,
            lineName: String,
            lineQualities: List<YLKLineInfo>,
            extra: Map<String, Any>
        ) {
            //只有当前的播放器才会响应清析度线路变更
            if (!FP.eq(livePlayer, extra["player"])) {
                return
            }
            //加强判断，两者应该需要一致
            if (!FP.eq(startVideoParams?.videoQuality, curQuality)) {
                AthLiveLog.warn(
                    logTag,
                    "onVideoQualityLineChange, playing quality is not the same as startParams, " + "playing: $curQuality, startParams: $startVideoParams"
                )
            }
            startVideoParams?.videoSource = curVideoSource
        }

        /**
         * 创建一个空的播放器实例，业务层提前创建播放器准备数据
         */
        override fun prepareLivePlayerInstance(): Boolean {
            // Asks the factory for an empty player. The result is not assigned to livePlayer here;
            // the return value only reports whether the factory produced one.
            AthLiveLog.info(logTag, "prepareLivePlayerInstance")
            val startCreate = System.currentTimeMillis()
            if (livePlayer != null) {
                AthLiveLog.warn(logTag, "prepareLivePlayerInstance: ignore, instance has exist")
                return false
            }
            val player = livePlayerFactory.createEmptyLivePlayer(this)
            AthLiveLog.info(
                logTag,
                "prepareLivePlayerInstance finish, cost ${System.currentTimeMillis() - startCreate} ms"
            )
            return player != null
        }

        override fun release(isAsync: Boolean) {
            // isAsync is passed as enableAudio, so release(true) stops by disabling video instead
            // of stopping with audio.
            innerRelease(enableAudio = isAsync)
        }

        override fun release(enableVideo: Boolean, enableAudio: Boolean) {
            innerRelease(enableVideo, enableAudio)
        }

        override fun setDynamicParams(parameter: ATHJoyPkPipParameter?) {
            AthLiveLog.info(logTag, "setDynamicParams $parameter, player=$livePlayer")
            livePlayer?.setDynamicParams(parameter)
        }

        override fun setScaleMode(scaleMode: VideoScaleMode?) {
            // A null mode would make convertScaleMode throw, so it is rejected here.
            if (scaleMode == null) {
                AthLiveLog.errorFormat(logTag, "setScaleMode with null, do nothing")
                return
            }
            AthLiveLog.info(logTag, "setScaleMode from " + this.scaleMode + " to " + scaleMode)
            this.scaleMode = scaleMode
            // Without a player the mode is only cached and applied once playback has video.
            if (livePlayer != null) {
                livePlayer?.setScale(convertScaleMode(scaleMode))
            }
        }

        // Switching to a different container first removes the old view from the old container.
        // Then the view is created or attached in the new one.
        override fun setVideoContainer(container: ViewGroup) {
            val diffContainer = this.videoContainer != null && !FP.eq(container, this.videoContainer)
            AthLiveLog.info(logTag, "setVideoContainer, diffContainer: $diffContainer, container: $container")
            if (diffContainer) {
                //移除老的videoView
                removeOldVideoView()
            }
            this.videoContainer = container
            // The context comes from the container and is later used to create the media view.
            this.context = container.context
            createAndAddVideoViewToContainer()
        }

        /**
         * 调整当前player的videoView在ZOrder中的位置
         *
         * @param isMediaOverlayIn true，播放器位于其Window的顶部，但位于承载其的Activity的后面
         */
        override fun setZOrderMediaOverlay(isMediaOverlayIn: Boolean) {
            isMediaOverlay = isMediaOverlayIn
            // Without a player the value is only cached; innerStartVideo applies it when video
            // starts.
            if (livePlayer != null) {
                AudioLogUtil.logValue("setZOrderMediaOverlay isMediaOverlay = ", isMediaOverlayIn, logTag)
                livePlayer?.setZOrderMediaOverlay(isMediaOverlayIn)
            } else {
                AthLiveLog.info(logTag, "setZOrderMediaOverlay isMediaOverlay = $isMediaOverlayIn, player is null")
            }
        }

        /**
         * 调整当前player的videoView在ZOrder中的位置
         *
         * @param onTopIn true 播放器位于其Window的顶部
         */
        override fun setZOrderOnTop(onTopIn: Boolean) {
            zOrderOnTop = onTopIn
            // Same caching rule as setZOrderMediaOverlay.
            if (livePlayer != null) {
                AudioLogUtil.logValue("setZOrderOnTop, onTop = ", onTopIn, logTag)
                livePlayer?.setZOrderOnTop(onTopIn)
            } else {
                AthLiveLog.info(logTag, "setZOrderOnTop, onTop = $onTopIn, player is null")
            }
        }

        /**
         * @param params: 播放视频需要的参数
         */
        override fun startPlay(params: StartVideoParams) {
            // Stores params and subscribes only. Playback starts when the subscribed live-info
            // callbacks yield infos for params.videoId.
            if (isReleased) {
                AthLiveLog.errorFormat(logTag, "ignore startPlay, already released, params: $params")
                return
            }

            // An equal repeated call is ignored. Different params while started first unsubscribe
            // and fully stop the previous session.
            if (hasStarted) {
                if (isDuplicateParams(params)) {
                    AthLiveLog.info(logTag, "ignore duplicate startPlay, params: $params")
                    return
                }
                // 异常情况：已经调用过了startPlay，但是没有stopPlay，直接再次收到startPlay，需要先做停止播放的动作
                AthLiveLog.info(logTag, "startPlay $startVideoParams already started, stop and start play new $params")
                liveInfoChangeEventHandler.removeLiveInfoChangeListener(this)
                innerStopVideo(false)
            }
            AthLiveLog.info(logTag, "startPlay called with params: $params")

            // Each new session starts with video enabled, whatever enableVideo set before.
            updateEnableVideo(true)
            setHasStarted(true)
            setStartParams(params)
            registerListeners()
        }

        override fun stopPlay(needAudio: Boolean) {
            AthLiveLog.info(logTag, "stopPlay called: needAudio: $needAudio, param: $startVideoParams")
            // Unsubscribing first keeps a live-info event arriving during the stop from restarting
            // playback.
            liveInfoChangeEventHandler.removeLiveInfoChangeListener(this)
            innerStopVideo(needAudio)
        }

        override fun switchQuality(quality: VideoGearInfo, lineNum: Int, videoSource: Int) {
            // Delegates with useHttps = false.
            switchQuality(quality, lineNum, videoSource, false)
        }

        override fun switchQuality(
            quality: VideoGearInfo,
            lineNum: Int,
            videoSource: Int,
            useHttps: Boolean
        ) {
            // The params are updated even when there is no player, so a later start uses the new
            // line, source and quality.
            updateStartParam(lineNum, videoSource, quality)
            if (livePlayer != null) {
                AthLiveLog.info(
                    logTag,
                    "switchQuality called with: quality = " + quality + ", line = " + lineNum +
                        ", source = " + videoSource + "useHttps: " + useHttps
                )
                livePlayer?.switchQuality(quality, lineNum, videoSource, useHttps)
            } else {
                AthLiveLog.errorFormat(
                    logTag,
                    "switchQuality: failed, player is null, quality: " + quality +
                        ", line: " + lineNum + ", source: " + videoSource + ", useHttps: " + useHttps
                )
            }
        }

        // Looked up from the component manager on every access instead of being cached.
        private val liveInfoChangeEventHandler: LiveInfoChangeEventHandler
            get() = componentManager.getComponentApi(IYYViewerComponentApi::class.java).getLiveInfoChangeEventHandler()

        // The hashCode suffix tells apart logs from several viewer instances.
        private val logTag: String
            get() = "ViewerPlayerApiImpl" + hashCode()

        // Derived from the current params. It is null before startPlay, which makes the live-info
        // callbacks return early.
        private val videoId: AbsVideoId?
            get() = startVideoParams?.videoId

        private fun hasVideo(liveInfos: Set<LiveInfo>?): Boolean {
            return LiveInfoUtils.hasVideo(liveInfos)
        }

        // A non-null id alone is not enough; the factory must still hold a player under it.
        private fun hasCachedPlayer(playerId: String?): Boolean {
            return playerId != null &&
                AthLiveMediaPlayerFactory.instance.getPlayer2(playerId) != null
        }

        // Used by startPlay to skip a restart when the same params arrive again.
        private fun isDuplicateParams(params: StartVideoParams): Boolean {
            return FP.eq(params, startVideoParams)
        }

        companion object {
            private const val TAG = "ViewerPlayerApiImpl"

            // 在视图树中查找第一个SurfaceView或TextureView
            private fun findRenderView(view: View): View? {
                // Follows only the first child at each level. Example: container > FrameLayout >
                // TextureView returns the TextureView, but a first child that is a plain View
                // returns null even if a later sibling is a SurfaceView.
                return when (view) {
                    is SurfaceView -> {
                        view
                    }
                    is TextureView -> {
                        view
                    }
                    is ViewGroup -> {
                        if (view.childCount > 0) findRenderView(view.getChildAt(0)) else null
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

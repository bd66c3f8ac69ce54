/*
 * Plays one live stream through the shared Thunder engine that ThunderManager provides.
 * startPlayWithInfo stores the stream's video and audio ThunderInfo and subscribes to their rooms
 * when they differ from the joined room. It binds the player view to a remote canvas once the view
 * has a size, then turns remote audio and video on or off. A call made before the engine has
 * joined a room is cached, and the event listener replays it on join success. A global layout
 * listener relinks the canvas when the view size changes, and a static map shared by all instances
 * gives each created view an id for the multi-view layout.
 */
package app.thunder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.live.log.Logger2;
import app.player.PlayerBase;
import app.stream.report.ThunderReportUtil;

import dispatch.TaskDispatcher;

import tv.athena.live.streamaudience.audience.play.IPlayInfoController;
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.ThunderInfo;
import tv.athena.live.streamaudience.model.VideoScale;
import tv.athena.live.streamaudience.utils.VideoScaleMapper;
import tv.athena.live.streambase.hiidoreport.ThunderFunction;
import tv.athena.live.streambase.thunder.AbscThunderEventListener;
import tv.athena.live.streambase.thunder.ThunderCompat;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewCoordinate;
import tv.athena.live.thunderapi.entity.AthThunderMultiVideoViewParam;
import tv.athena.live.thunderapi.entity.AthThunderVideoCanvas;
import tv.athena.live.thunderapi.factory.ViewType;

public class ThunderMediaPlayerImpl extends PlayerBase {

    /**
     * Static prefix; getTag appends hashCode so log lines from different instances can be told
     * apart.
     */
    private static String logTag = "all==pl==td==ThunderMediaPlayerImpl ";
    private IPlayInfoController playInfoController;

    /**
     * Tri-state enable flags: UNSET is neither on nor off. startPlayWithInfo only suppresses a
     * track when its state is DISABLED, so UNSET behaves like enabled.
     */
    private static final int UNSET = -1;
    private static final int ENABLED = 1;
    private static final int DISABLED = 0;

    private int videoEnableState = UNSET;
    private int audioEnableState = UNSET;
    /**
     * True once linkCanvas has bound playerView to the remote canvas. linkCanvas refuses to run
     * while it is true, so every path that needs a rebind clears it first.
     */
    private boolean hasSetVideoView = false;

    private View playerView;
    private StreamInfo streamInfo;
    private ThunderInfo videoThunderInfo;
    private ThunderInfo audioThunderInfo;
    /**
     * Video info that was current before the latest startPlayWithInfo; destroyVideoView falls back
     * to it to unbind a canvas when the current video info is null.
     */
    private ThunderInfo lastVideoThunderInfo;
    /**
     * Default scale, restored by destroy; setVideoScale stores later values here so linkCanvas can
     * reapply them.
     */
    private VideoScale scale = VideoScale.ClipToBounds;

    /**
     * Z-order flags are kept even when no surface exists yet, so linkCanvas can apply them once
     * the canvas is bound.
     */
    private boolean zOrderTop;
    private boolean zOrderMediaOverlay;

    private IAthThunderEngineApi engine;


    //是不是play完 但是引擎没有完成业务所需要的 频道 需要待等待
    private boolean pendingStart = false;
    /**
     * Holds the shouldEnableDelayAudio argument of a deferred start, so onJoinRoomSuccess can
     * replay it together with streamInfo.
     */
    private boolean pendingAutoPlay;
    /**
     * Size of playerView at the last successful linkCanvas. It is 0 until then and after
     * destroyVideoView; the layout listener and startPlayWithInfo compare against it.
     */
    private int width = 0;
    private int height = 0;

    /**
     * auto binding viewId starts from 0 incrementally
     */
    private static Map<View, Integer> viewIds = new HashMap<>(4); // view to id (int)
    /**
     * Static counter shared by every instance and never reset, so each created view gets a new id
     * (0, 1, 2, ...). Entries are removed from viewIds in destroyVideoView.
     */
    private static int nextViewId;

    /**
     * Field initializers such as eventListener run right after super() and before the rest of this
     * body, so the listener passed to register is already built. The engine is captured once here;
     * destroy sets it to null, which is why most methods check it first.
     */
    public ThunderMediaPlayerImpl(IPlayInfoController playInfoController) {
        super();
        this.playInfoController = playInfoController;
        this.engine = ThunderManager.getInstance().getEngine();
        ThunderManager.getInstance().registerThunderEventListener(eventListener);
    }

    //监听thunder是否加入频道成功
    private final AbscThunderEventListener eventListener = new AbscThunderEventListener() {

        @Override
        public void onJoinRoomSuccess(String channel, String uid, int elapsed) {
            // Replays a start that was deferred because the room was not yet joined. pendingStart,
            // streamInfo and pendingAutoPlay are then cleared by resetCacheData, so the replay
            // happens only once.
            super.onJoinRoomSuccess(channel, uid, elapsed);
            Logger2.info(logTag, "onJoinRoomSuccess " + pendingStart);
            if (pendingStart) {
                startPlayWithInfo(streamInfo, pendingAutoPlay);
                resetCacheData();
            }
        }

        @Override
        public void onLeaveRoom(AthThunderEventHandler.RoomStats stats) {
            super.onLeaveRoom(stats);
            // The cache reset is deferred through TaskDispatcher.post rather than run inside the
            // engine callback.
            TaskDispatcher.post(this::resetCache);
        }

        private void resetCache() {
            resetCacheData();
        }
    };

    /**
     * 频道流需要根据业务方选择订阅
     */
    private void addTransSubscribe() {
        // Reads the current fields, so it must run after startPlayWithInfo has stored the new
        // infos. A stream is subscribed only when its room differs from the joined room, because
        // streams in the joined room are pulled without a subscribe.
        ThunderInfo newVideoInfo = videoThunderInfo;
        ThunderInfo newAudioInfo = audioThunderInfo;
        String videoChannel = newVideoInfo == null ? null : newVideoInfo.thunderRoom;
        String videoStreamId = newVideoInfo == null ? null : newVideoInfo.thunderUid;
        String audioChannel = newAudioInfo == null ? null : newAudioInfo.thunderRoom;
        String audioStreamId = newAudioInfo == null ? null : newAudioInfo.thunderUid;
        boolean sameVideoChannelStream = isSameVideoChannel();
        boolean addVideoSubscribe = false;
        // Video needs both room and uid; a null ThunderInfo yields nulls and skips the subscribe.
        if (!sameVideoChannelStream && videoChannel != null && videoStreamId != null) {
            addVideoSubscribe = true;
            int codeVideoSubscribe = engine.addSubscribe(videoChannel, videoStreamId);
            Logger2.info(logTag, "addTransSubscribe sameVideoChannel is false should addSubscribe video result " + codeVideoSubscribe);
        }
        boolean sameAudioChannelStream = isSameAudioChannel();
        //相同的频道及子房间的视频不需要再次订阅音频
        if (!sameAudioChannelStream && audioChannel != null && audioStreamId != null) {
            // Audio is skipped only if the video subscribe just ran for the identical room and
            // uid. Example: joined room B, video A/1 and audio A/1 gives one addSubscribe; audio
            // A/2 gives two.
            if (!addVideoSubscribe || !audioChannel.equals(videoChannel) || !audioStreamId.equals(videoStreamId)) {
                int codeAudioSubscribe = engine.addSubscribe(audioChannel, audioStreamId);
                Logger2.info(logTag, "addTransSubscribe sameAudioChannel is false should addSubscribe audio result " + codeAudioSubscribe);
            }
        }
        Logger2.infoFormat(logTag, "addTransSubscribe sameVideoChannel:%b, sameAudioChannel:%b", sameVideoChannelStream, sameAudioChannelStream);
    }

    /**
     * 这里进行清空缓存的数据
     */
    private void resetCacheData() {
        // Clears only the deferred-start cache; subscriptions, infos and enable states are left as
        // they are.
        Logger2.info(getTag(), "resetCacheData");
        pendingStart = false;
        streamInfo = null;
        pendingAutoPlay = false;
    }

    //禁用所有音视频
    @Override
    public void destroy() {
        // Order matters: destroyVideoView and stopPlay both need engine and the ThunderInfo fields
        // to unbind the canvas and remove subscriptions. Nulling them first would skip those
        // engine calls.
        Logger2.info(getTag(), "thunder player destroy: ");

        destroyVideoView();
        stopPlay();

        engine = null;
        playerView = null;
        hasSetVideoView = false;
        audioEnableState = UNSET;
        videoEnableState = UNSET;
        zOrderTop = false;
        zOrderMediaOverlay = false;
        scale = VideoScale.ClipToBounds;
        videoThunderInfo = null;
        audioThunderInfo = null;
        lastVideoThunderInfo = null;
        //最后干掉所有监听
        ThunderManager.getInstance().unregisterThunderEventListener(eventListener);
    }

    @Override
    public void setVideoScale(VideoScale scale) {
        // Integer.MIN_VALUE stays in the log when no engine call was made, which distinguishes
        // "not applied" from any engine return code.
        int result = Integer.MIN_VALUE;
        VideoScale oldScale = this.scale;
        // Stored before the engine check so a later linkCanvas applies it even if there is no
        // engine or video info yet.
        this.scale = scale;
        ThunderInfo thunderInfo = videoThunderInfo;
        if (engine != null && thunderInfo != null) {
            result = engine.setRemoteCanvasScaleMode(thunderInfo.thunderUid, VideoScaleMapper.toCode(scale));
        }
        Logger2.infoFormat(getTag(), "setScale: %s to %s, result:%d, mVideoThunderInfo:%s", oldScale, scale, result, thunderInfo);
    }

    @Override
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        Logger2.infoFormat(getTag(), "setZOrderMediaOverlay: %b to %b", zOrderMediaOverlay, isMediaOverlay);
        // Stored first so linkCanvas can reapply it when the surface view only appears after
        // binding.
        this.zOrderMediaOverlay = isMediaOverlay;
        SurfaceView playSurfaceView = getPlaySurfaceView();
        if (playSurfaceView != null) {
            Logger2.infoFormat(getTag(), "setZOrderMediaOverlay: playSurfaceView: %s", playSurfaceView);
            playSurfaceView.setZOrderMediaOverlay(isMediaOverlay);
        } else {
            //may not linked yet
            Logger2.info(getTag(), "setZOrderMediaOverlay: no surface view");
        }
    }

    @Override
    public void setZOrderTop(boolean onTop) {
        Logger2.infoFormat(getTag(), "setZOrderTop: %b to %b", zOrderTop, onTop);
        // Stored first for the same reason as zOrderMediaOverlay: linkCanvas calls this again
        // after binding.
        this.zOrderTop = onTop;
        SurfaceView playSurfaceView = getPlaySurfaceView();
        //thunder use SurfaceView by default
        if (playSurfaceView != null) {
            Logger2.infoFormat(getTag(), "setZOrderTop: playSurfaceView: %s", playSurfaceView);
            playSurfaceView.setZOrderOnTop(onTop);
        } else {
            //may not linked yet
            Logger2.info(getTag(), "setZOrderTop: no surface view");
        }
    }

    @Override
    public String getCurrentPlayUrl() {
        return null;
    }

    /**
     * Looks up the SurfaceView that the engine's player factory made for playerView as a WATCH
     * view. Returns null after destroy or before createVideoView.
     */
    private SurfaceView getPlaySurfaceView() {
        if (engine == null) {
            return null;
        }

        if (playerView == null) {
            return null;
        }

        return engine.getPlayerFactoryManager().getSurfaceView(ViewType.WATCH, playerView);
    }

    private String getTag() {
        // If hashCode throws, the error is logged and the bare prefix is used, so logging never
        // fails.
        try {
            return logTag + hashCode();
        } catch (Throwable e) {
            Logger2.errorWithThrowable(logTag, "getTag: exception:", e);
            return logTag;
        }
    }

    //也要解除频道
    @Override
    public void stopPlay() {
        // Subscriptions are removed while the info fields are still set, because
        // removeTransSubscribe reads them. The infos themselves are kept; only destroy clears
        // them.
        Logger2.info(getTag(), "stopPlay: ");
        if (engine != null) {
            removeTransSubscribe();
        }
        // Each apply call records DISABLED; the states are then put back to UNSET so the next
        // startPlayWithInfo does not treat the tracks as switched off by the caller.
        applyAudioEnable(false);
        applyVideoEnable(false);
        audioEnableState = UNSET;
        videoEnableState = UNSET;
        resetCacheData();
    }

    @Override
    public void clearDelayedAudio() {
        Logger2.info(getTag(), "clearDelayedAudio: ");
    }

    @Override
    public void getVideoScreenShot(@NonNull VideoScreenShotCallback callback, Executor executor) {
        // With a null executor the capture runs on the calling thread; otherwise it runs on the
        // executor.
        if (executor == null) {
            captureScreenShotInner(callback);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    captureScreenShotInner(callback);
                }
            });
        }
    }

    /**
     * Invokes the callback in every branch, passing a null bitmap when there is no engine or no
     * video info.
     */
    private void captureScreenShotInner(@NonNull VideoScreenShotCallback callback) {
        Bitmap bmp = null;
        if (engine == null) {
            Logger2.error(getTag(), "getVideoScreenShotInner: null engine");
        } else {
            ThunderInfo thunderInfo = videoThunderInfo;
            if (thunderInfo != null) {
                bmp = engine.captureRemoteScreenShot(thunderInfo.thunderUid);
            } else {
                Logger2.error(getTag(), "getVideoScreenShotInner: null info");
            }
        }

        callback.onVideoScreenShot(bmp);
    }

    //禁用所有音频
    @Override
    public void setAudioEnable(boolean enabled) {
        Logger2.infoFormat(getTag(), "enableAudio: %d to %b", audioEnableState, enabled);
        // Unlike setVideoEnable there is no info check here; enableAudioInner records the state
        // first, so the choice still applies on the next startPlayWithInfo.
        applyAudioEnable(enabled);
    }

    //禁用视频
    @Override
    public void setVideoEnable(boolean enableVideo, boolean enableDelayedAudio) {
        // enableDelayedAudio is only logged. Without video info nothing is recorded, so
        // videoEnableState keeps its old value.
        Logger2.infoFormat(logTag, "setVideoEnabled: %b, %b", enableVideo, enableDelayedAudio);
        ThunderInfo thunderInfo = videoThunderInfo;
        if (thunderInfo == null) {
            Logger2.error(getTag(), "setVideoEnabled: null thunderInfo");
        } else {
            applyVideoEnable(enableVideo);
        }
    }

    //禁用所有音视频
    @Override
    public void setVideoAudioEnabled(boolean enable) {
        Logger2.infoFormat(getTag(), "setVideoAudioEnabled: %b", enable);
        // Video is handled first and then audio; the video half is skipped when there is no video
        // info.
        setVideoEnable(enable, true);
        setAudioEnable(enable);
    }

    @Override
    public void startPlayWithInfo(StreamInfo streamInfo, boolean shouldEnableDelayAudio) {
        // Flow: validate, defer if not joined, detect changed infos and stop the old streams, swap
        // subscriptions, store the new infos, link the canvas, apply enable states, then refresh
        // the stream lines.
        if (streamInfo == null) {
            Logger2.error(getTag(), "startPlay: null streamInfo");
            return;
        }

        if (engine == null) {
            Logger2.info(getTag(), "startPlay: null engine");
            return;
        }

        boolean shouldStopVideo = false;
        boolean shouldStopAudio = false;

        // Only type 0 is played; any other type returns with no state change.
        if (streamInfo.type != 0) {
            Logger2.errorFormat(getTag(), "startPlay: ignore type:%s", streamInfo.type);
            return;
        }

        boolean joinSuc = ThunderManager.getInstance().getThunderState() == ThunderManager.ThunderState.JOIN_SUCCESS;
        // The request is cached and the method returns; a later call before the join overwrites
        // the cache, so only the newest request is replayed.
        if (!joinSuc) {
            Logger2.info(getTag(), "startPlay: but not join thunderRoom success!");
            this.streamInfo = streamInfo;
            this.pendingAutoPlay = shouldEnableDelayAudio;
            pendingStart = true;
            return;
        }

        ThunderInfo newVideoInfo = streamInfo.getVideoThunderInfo();
        ThunderInfo newAudioInfo = streamInfo.getAudioThunderInfo();
        // With no info at all the previous stream keeps playing and nothing is changed.
        if (newVideoInfo == null && newAudioInfo == null) {
            Logger2.error(getTag(), "startPlay: null v and a thunderInfo");
            return;
        }

        // A true result means an old video info existed and differs, and the old remote video has
        // already been stopped. The canvas must be rebound only when a new video exists. If the
        // new video is null, hasSetVideoView stays set so destroyVideoView can still unbind
        // through lastVideoThunderInfo.
        if (compareVideoThunderInfo(newVideoInfo)) {
            shouldStopVideo = true;
            if (newVideoInfo != null) {
                hasSetVideoView = false;
            }
        }

        // A true result means the old audio has already been unsubscribed through the compat
        // parameter.
        if (compareAudioThunderInfo(newAudioInfo)) {
            shouldStopAudio = true;
        }

        boolean onlyAudioDismiss = false;
        // Covers the case where video is unchanged and audio simply disappears. Example: old V and
        // A, new V and null.
        if (!shouldStopVideo && audioThunderInfo != null && newAudioInfo == null) {
            onlyAudioDismiss = true;
        }

        if (shouldStopVideo || shouldStopAudio) {
            if (!onlyAudioDismiss) {
                // Must run before the fields below are replaced, because it reads them to find
                // what to unsubscribe.
                removeTransSubscribe();
            } else {
                Logger2.info(logTag, "startPlay: onlyAudioDismiss do not removeTransSubscribe");
            }
        }

        // The old infos are kept so that a track missing from the new stream is turned off on the
        // stream that was actually playing.
        ThunderInfo oldVideoThunderInfo = videoThunderInfo;
        ThunderInfo oldAudioThunderInfo = audioThunderInfo;

        lastVideoThunderInfo = oldVideoThunderInfo;
        videoThunderInfo = newVideoInfo;
        audioThunderInfo = newAudioInfo;
        this.streamInfo = streamInfo;

        addTransSubscribe();

        Logger2.infoFormat(getTag(),
                "startPlay: mHasSetVideoView:%b, mWidth:%s, mHeight:%s ,videoThunderInfo:%s, audioThunderInfo:%s, streamInfo:%s",
                hasSetVideoView, width, height, newVideoInfo, newAudioInfo, streamInfo);
        //-------- 绑定surface view 到 thunderEngine 中    也就是这个 ----
        if (!hasSetVideoView && width > 0 && height > 0) {
            linkCanvas();
        }

        // A track plays when the stream has it and the caller has not set it to DISABLED; UNSET
        // counts as on.
        boolean hasAudio = streamInfo.audio != null && audioEnableState != DISABLED;
        boolean hasVideo = streamInfo.video != null && videoEnableState != DISABLED;

        // The inner enable calls overwrite the states. When the stream lacks a track, its state is
        // restored afterward so that absence is not saved as a caller disable. Example: UNSET and
        // audio null gives enableAudioInner(false), which sets DISABLED, and then UNSET again.
        int keptAudioState = audioEnableState;
        int keptVideoState = videoEnableState;
        // When the track is off, the old info is passed so the previous stream is stopped; the new
        // stream is never started.
        enableAudioInner(hasAudio, hasAudio ? audioThunderInfo : oldAudioThunderInfo);
        enableVideoInner(hasVideo, hasVideo ? videoThunderInfo : oldVideoThunderInfo);
        if (streamInfo.audio == null) {
            audioEnableState = keptAudioState;
        }
        if (streamInfo.video == null) {
            videoEnableState = keptVideoState;
        }

        //通知 每收到一次play流 更新一次streamLineList
        StreamLineRepo streamLineRepo = playInfoController.getStreamLineRepo();
        if (streamLineRepo != null) {
            Logger2.info(logTag, "startPlay: updateStreamLineListOnPlay");
            streamLineRepo.updateStreamLineListOnPlay();
        } else {
            Logger2.error(logTag, "startPlay: null repo can not update streamLine");
        }
    }

    @Override
    public void startPlay(StreamInfo streamInfo, boolean playImmediately, boolean enableAudio) {
        // playImmediately is forwarded as shouldEnableDelayAudio, and enableAudio is not used.
        startPlayWithInfo(streamInfo, playImmediately);
    }

    @Override
    public View createVideoView(Context context) {
        // One view per instance: it is returned again until destroyVideoView sets playerView to
        // null.
        if (playerView != null) {
            // reuse the video view
            View reuse = playerView;
            Logger2.infoFormat(getTag(), "createVideoView: reuse mThunderPlayerView:%s", reuse);
            return reuse;
        }

        if (context == null) {
            Logger2.error(getTag(), "createVideoView: null context getVideoView fail");
            return null;
        }

        if (engine == null) {
            Logger2.error(getTag(), "createVideoView: null mEngine getVideoView fail");
            return null;
        }

        // The new view gets the layout listener, which performs the first canvas link, and the
        // next static view id.
        View customView = (View) engine.getPlayerFactoryManager().create(context, ViewType.WATCH);
        playerView = customView;
        if (playerView != null) {
            addGlobalLayoutListener();

            viewIds.put(playerView, nextViewId);
            Logger2.infoFormat(getTag(), "createVideoView viewId:%d, mThunderPlayerView:%s", nextViewId, playerView);
            nextViewId++;
        } else {
            Logger2.error(getTag(), "createVideoView: null mThunderPlayerView");
        }

        return playerView;
    }

    /**
     * Fires on every layout pass but relinks only when the size differs from the last linked size.
     * Example: linked at 1080x608, then laid out at 1920x1080. hasSetVideoView is cleared first
     * because linkCanvas refuses to run while it is set.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (playerView != null) {
                int w = playerView.getWidth();
                int h = playerView.getHeight();
                if (width != w || height != h) {
                    Logger2.info(getTag(), "onGlobalLayout update");
                    hasSetVideoView = false;
                    linkCanvas();
                }
            }
        }
    };

    /**
     * Must be paired with removeGlobalLayoutListener before playerView is dropped, or the observer
     * keeps calling into this instance.
     */
    private void addGlobalLayoutListener() {
        ViewTreeObserver observer = null;
        if (playerView != null) {
            observer = playerView.getViewTreeObserver();
        }

        if (observer != null) {
            observer.addOnGlobalLayoutListener(layoutListener);
        } else {
            Logger2.error(logTag, "[bug] addGlobalOnLayoutListener: null observer");
        }

    }

    private void removeGlobalLayoutListener() {
        ViewTreeObserver observer = null;
        if (playerView != null) {
            observer = playerView.getViewTreeObserver();
        }

        if (observer != null) {
            // removeGlobalOnLayoutListener is the older, deprecated name of
            // removeOnGlobalLayoutListener.
            observer.removeGlobalOnLayoutListener(layoutListener);
        } else {
            Logger2.error(logTag, "[bug] removeGlobalOnLayoutListener: null observer");
        }
    }

    /**
     * Logs visibility and window attachment for the view and then for each ancestor that is a
     * View. The walk stops at a null parent, so the topmost view is not logged.
     */
    private void checkViewVisible(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                Boolean visible = view.getVisibility() == View.VISIBLE;
                Boolean attachedToWindow = view.isAttachedToWindow();
                Logger2.info(getTag(), "checkViewVisible [ view = " + view + "  visible =  " + visible + "  viewAttach = " + attachedToWindow);
                if (parent instanceof View) {
                    checkViewVisible((View) parent);
                }
            }
        }
    }

    @Override
    public void destroyVideoView() {
        // startPlayWithInfo may have set the video info to null while the canvas is still bound to
        // the previous stream, so that earlier info is used to unbind it.
        ThunderInfo videoThunderInfo = this.videoThunderInfo;
        if (videoThunderInfo == null) {
            videoThunderInfo = lastVideoThunderInfo;
        }

        // The first branch fully unbinds a linked canvas. The else branch only drops the view and
        // its id when nothing was linked or there is no engine or info.
        if (hasSetVideoView && videoThunderInfo != null && engine != null) {
            if (playerView != null) {
                removeGlobalLayoutListener();
                String streamId = String.valueOf(videoThunderInfo.thunderUid);
                int scale = VideoScaleMapper.toCode(this.scale);
                // Removing the id from the static map also drops the map's reference to the view.
                // The layout is released by passing the same id with a null view.
                Integer pendingViewId = viewIds.remove(playerView);
                if (pendingViewId != null) {
                    // release the mixing view layout
                    AthThunderMultiVideoViewParam viewParam = new AthThunderMultiVideoViewParam(pendingViewId, null, null, null, null);
                    engine.setMultiVideoViewLayout(viewParam);
                }
                // stop canvas
                AthThunderVideoCanvas videoCanvas = new AthThunderVideoCanvas(null, scale, streamId, 0);
                engine.setRemoteVideoCanvas(videoCanvas);

                engine.stopRemoteVideoStream(videoThunderInfo.thunderUid, true);
                // Zero size means "not linked", so the next startPlayWithInfo leaves linking to
                // the layout listener.
                width = 0;
                height = 0;
                Logger2.infoFormat(getTag(), "destroyVideoView: viewId:%s, mThunderPlayerView:%s", pendingViewId, playerView);
                // setSurfaceViewGone looks up the surface by playerView, so it must run before the
                // factory destroys the view and before playerView is set to null.
                setSurfaceViewGone();
                engine.getPlayerFactoryManager().destroy(ViewType.WATCH, playerView);
                playerView = null;
            } else {
                Logger2.error(getTag(), "destroyVideoView: null mThunderPlayerView why");
            }

            hasSetVideoView = false;
            // Also drops any pending deferred start.
            resetCacheData();

        } else {
            // -1 appears only in the log; it becomes null if the view was never registered.
            Integer viewId = -1;
            if (playerView != null) {
                removeGlobalLayoutListener();
                viewId = viewIds.remove(playerView);

                if (engine != null) {
                    setSurfaceViewGone();
                    // The view is only handed back to the factory when an engine exists;
                    // playerView is set to null either way.
                    engine.getPlayerFactoryManager().destroy(ViewType.WATCH, playerView);
                }
                playerView = null;
            }
            Logger2.infoFormat(getTag(),
                    "destroyVideoView ignore: mHasSetVideoView:%b, mVideoThunderInfo:%s, mEngine%s, viewId:%s, mThunderPlayerView:%s",
                    hasSetVideoView, videoThunderInfo, engine, viewId, playerView);
        }
    }

    /**
     * 隐藏引擎为播放 view 创建的 surfaceView
     */
    private void setSurfaceViewGone() {
        if (engine != null) {
            SurfaceView surfaceView = engine.getPlayerFactoryManager().getSurfaceView(ViewType.WATCH, playerView);
            if (surfaceView != null) {
                Logger2.info(logTag, "setSurfaceViewGone: set surfaceView gone");
                surfaceView.setVisibility(View.GONE);
            } else {
                Logger2.info(logTag, "setSurfaceViewGone: null surfaceView");
            }
        } else {
            Logger2.info(logTag, "setSurfaceViewGone: null mEngine");
        }
    }

    /**
     * Preconditions are checked in order, and each one returns without setting hasSetVideoView, so
     * a later layout pass or play can retry.
     */
    private void linkCanvas() {
        ThunderInfo videoThunderInfo = this.videoThunderInfo;
        if (videoThunderInfo == null) {
            Logger2.error(getTag(), "linkCanvas: null mVideoThunderInfo");
            return;
        }

        if (engine == null) {
            Logger2.error(getTag(), "linkCanvas: null mEngine");
            return;
        }

        if (hasSetVideoView) {
            Logger2.error(getTag(), "linkCanvas: mHasSetVideoView true");
            return;
        }

        if (playerView == null) {
            Logger2.error(getTag(), "linkCanvas: null mThunderPlayerView");
            return;
        }

        int width = playerView.getWidth();
        int height = playerView.getHeight();
        // Before the first layout the view is 0x0; this return leaves width at 0, so the layout
        // listener sees a change and retries.
        if (width <= 0 || height <= 0) {
            Logger2.errorFormat(getTag(), "linkCanvas: mThunderPlayerView invalid w:%d or h:%d", width, height);
            return;
        }

        // Stored only after the size check, so width and height always hold a size that was
        // actually linked.
        this.width = width;
        this.height = height;

        // A single region at index 0 covering the whole view. Example: a 1080x608 view gives x 0,
        // y 0, width 1080, height 608.
        AthThunderMultiVideoViewCoordinate videoViewCoordinate = new AthThunderMultiVideoViewCoordinate();
        videoViewCoordinate.mIndex = 0;
        videoViewCoordinate.mX = 0;
        videoViewCoordinate.mY = 0;
        videoViewCoordinate.mWidth = width;
        videoViewCoordinate.mHeight = height;
        ArrayList<AthThunderMultiVideoViewCoordinate> list = new ArrayList<>();
        list.add(videoViewCoordinate);

        Integer viewId = viewIds.get(playerView);

        // An unregistered view falls back to id 0.
        AthThunderMultiVideoViewParam viewParam = new AthThunderMultiVideoViewParam(viewId != null ? viewId : 0, playerView, null, list, videoViewCoordinate);
        int resMultiLayout = engine.setMultiVideoViewLayout(viewParam);

        String streamId = String.valueOf(videoThunderInfo.thunderUid);
        int scaleCode = VideoScaleMapper.toCode(scale);
        AthThunderVideoCanvas videoCanvas = new AthThunderVideoCanvas(playerView, scaleCode, streamId, 0); // view paired with streamId
        engine.setRemoteVideoCanvas(videoCanvas);

        // The surface view may exist only after the canvas is bound, so the stored z-order and
        // scale are reapplied now; setVideoScale also sends the scale mode for this uid.
        setZOrderTop(zOrderTop);
        setZOrderMediaOverlay(zOrderMediaOverlay);
        this.setVideoScale(scale);

        // Set only after all engine calls, so the layout listener and startPlayWithInfo see the
        // bound state from here on.
        hasSetVideoView = true;
        StringBuilder sb = new StringBuilder();
        Logger2.info(getTag(), sb.append("linkCanvas uid: ").append(streamId)
                .append(" , mWidth ").append(this.width)
                .append(" , mHeight ").append(this.height)
                .append(" , code ").append(resMultiLayout)
                .append(" , param ").append(viewParam)
                .append(" , mThunderPlayerView ").append(playerView)
                .append(" , viewId ").append(viewId).toString());
    }


    /**
     * Returns true only when an old audio info exists and is not equal to the new one; a null new
     * info counts as a change. As a side effect it unsubscribes the old audio uid, so it must run
     * before audioThunderInfo is replaced.
     */
    private boolean compareAudioThunderInfo(ThunderInfo newAudioThunderInfo) {
        if (audioThunderInfo == null) {
            Logger2.info(getTag(), "compareAudioThunderInfo oldAudioThunderInfo is null do nothing");
            return false;
        }

        if (audioThunderInfo.equals(newAudioThunderInfo)) {
            Logger2.info(getTag(), "compareAudioThunderInfo newAudioThunderInfo not change no nothing");
            return false;
        }
        int audioResult = ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeAudioSubscribeJson(false, audioThunderInfo.thunderUid));
        Logger2.infoFormat(logTag, "compareAudioThunderInfo thunderInfo changed so should stopAudio，audioResult : %d, oldAudioThunderInfo : %s, newAudioThunderInfo : %s; ", audioResult, audioThunderInfo, newAudioThunderInfo);
        return true;
    }

    /**
     * Same rule as for audio, but it stops the old uid's remote video. engine is used unchecked;
     * startPlayWithInfo has already rejected a null engine.
     */
    private boolean compareVideoThunderInfo(ThunderInfo newVideoThunderInfo) {
        if (videoThunderInfo == null) {
            Logger2.info(getTag(), "compareVideoThunderInfo oldVideoThunderInfo is null do nothing");
            return false;
        }

        if (videoThunderInfo.equals(newVideoThunderInfo)) {
            Logger2.info(getTag(), "compareVideoThunderInfo newVideoThunderInfo not change no nothing");
            return false;
        }

        int livingResult = engine.stopRemoteVideoStream(videoThunderInfo.thunderUid, true);
        Logger2.infoFormat(logTag, "compareVideoThunderInfo thunderInfo changed so should stopVideo，videoResult : %d, oldVideoThunderInfo : %s, newVideoThunderInfo : %s; ", livingResult, videoThunderInfo, newVideoThunderInfo);
        return true;
    }

    /**
     * Mirrors addTransSubscribe's conditions on the current fields. With the same infos and the
     * same joined room it removes exactly the subscriptions that were added. engine is used
     * unchecked, so callers must ensure it is non-null.
     */
    private void removeTransSubscribe() {
        ThunderInfo oldVideoInfo = videoThunderInfo;
        ThunderInfo oldAudioInfo = audioThunderInfo;

        String videoChannel = oldVideoInfo == null ? null : oldVideoInfo.thunderRoom;
        String videoStreamId = oldVideoInfo == null ? null : oldVideoInfo.thunderUid;
        String audioChannel = oldAudioInfo == null ? null : oldAudioInfo.thunderRoom;
        String audioStreamId = oldAudioInfo == null ? null : oldAudioInfo.thunderUid;

        boolean sameVideoChannelStream = isSameVideoChannel();
        boolean addVideoSubscribe = false;
        if (!sameVideoChannelStream && videoChannel != null && videoStreamId != null) {
            addVideoSubscribe = true;
            int codeVideoSubscribe = engine.removeSubscribe(videoChannel, videoStreamId);
            Logger2.info(logTag, "removeTransSubscribe sameVideoChannel is false should removeSubscribe video  result " + codeVideoSubscribe);
        }
        boolean sameAudioChannelStream = isSameAudioChannel();
        if (!sameAudioChannelStream && audioChannel != null && audioStreamId != null) {
            if (!addVideoSubscribe || !audioChannel.equals(videoChannel) || !audioStreamId.equals(videoStreamId)) {
                int codeAudioSubscribe = engine.removeSubscribe(audioChannel, audioStreamId);
                Logger2.info(logTag, "removeTransSubscribe sameAudioChannel is false should removeSubscribe audio result " + codeAudioSubscribe);
            }
        }
        Logger2.infoFormat(logTag, "removeTransSubscribe sameVideoChannel:%b, sameAudioChannel:%b", sameVideoChannelStream, sameAudioChannelStream);
    }

    /**
     * 当前加入的频道是否与视频流的频道相同
     */
    private boolean isSameVideoChannel() {
        // Returns false when there is no joined room or no video info, which makes the subscribe
        // paths act. Example: joined "r1" and a video room of "r1" gives true, so no subscribe is
        // made.
        String currentRoomId = ThunderManager.getInstance().getRoomId();
        ThunderInfo thunderInfo = videoThunderInfo;
        Logger2.infoFormat(logTag, "sameVideoChannelStream: currentRoomId:%s, thunderInfo:%s", currentRoomId, thunderInfo);
        if (thunderInfo != null && currentRoomId != null) {
            //当前加入的频道和 videoStream的频道一样则表示 会自动拉取流
            return currentRoomId.equals(thunderInfo.thunderRoom);
        } else {
            Logger2.infoFormat(getTag(), "sameVideoChannelStream: null currentRoomId:%s, thunderInfo:%s", currentRoomId, thunderInfo);
            return false;
        }
    }

    /**
     * 当前加入的频道是否与音频流的频道相同
     */
    private boolean isSameAudioChannel() {

        // Same comparison as for video, using the audio info's room.
        String currentRoomId = ThunderManager.getInstance().getRoomId();
        ThunderInfo thunderInfo = audioThunderInfo;
        Logger2.infoFormat(logTag, "sameAudioChannelStream: currentRoomId:%s, thunderInfo:%s", currentRoomId, thunderInfo);
        if (thunderInfo != null && currentRoomId != null) {
            //当前加入的频道和 audioStream的频道一样则表示 会自动拉取流
            return currentRoomId.equals(thunderInfo.thunderRoom);
        } else {
            Logger2.infoFormat(getTag(), "sameAudioChannelStream: null currentRoomId:%s, thunderInfo:%s", currentRoomId, thunderInfo);
            return false;
        }
    }

    /**
     * Passes false as the stop flag for the current audio uid. It returns early and makes no
     * engine call when there is no engine or no audio info.
     */
    private void resetStopStream() {
        IAthThunderEngineApi engine = this.engine;
        if (engine == null) {
            Logger2.info(getTag(), "resetStopStream: null engine");
            return;
        }

        ThunderInfo thunderInfo = audioThunderInfo;
        if (thunderInfo == null) {
            Logger2.error(getTag(), "resetStopStream: null thunderInfo");
            return;
        }

        int resultA = engine.stopRemoteAudioStream(thunderInfo.thunderUid, false);
        Logger2.infoFormat(getTag(), "resetStopStream: resultA:%d ", resultA);
    }

    private void applyAudioEnable(boolean enableAudio) {
        // Acts on the current audio info; startPlayWithInfo calls enableAudioInner directly when
        // it needs to target the old info.
        enableAudioInner(enableAudio, audioThunderInfo);
    }

    private void enableAudioInner(boolean enableAudio, ThunderInfo thunderInfo) {
        Logger2.infoFormat(getTag(), "enableAudioInner: %d to %b", audioEnableState, enableAudio);
        // The state is recorded before the null checks, so the caller's choice is kept even when
        // there is no info or engine to apply it to.
        audioEnableState = enableAudio ? ENABLED : DISABLED;
        if (thunderInfo == null) {
            Logger2.error(getTag(), "enableAudioInner: null thunderInfo");
            return;
        }
        if (engine == null) {
            Logger2.info(getTag(), "enableAudioInner: null engine");
            return;
        }
        boolean sameAudioChannelStream = isSameAudioChannel();
        // Audio is switched through a compat JSON parameter rather than an engine stop call; the
        // same-channel result is only logged.
        int result2 = ThunderManager.getInstance().setCompatParameter(ThunderCompat.makeAudioSubscribeJson(enableAudio, thunderInfo.thunderUid));
        Logger2.infoFormat(getTag(), "enableAudioInner: sameChannel:%b, result2:%d, thunderInfo: %s", sameAudioChannelStream, result2, thunderInfo);
    }

    private void applyVideoEnable(boolean enableVideo) {
        enableVideoInner(enableVideo, videoThunderInfo);
    }

    //禁用/开启视频，需要保存当前
    private void enableVideoInner(boolean enableVideo, ThunderInfo thunderInfo) {
        Logger2.infoFormat(getTag(), "enableVideoInner: %d to %b", videoEnableState, enableVideo);
        // Recorded before the checks for the same reason as in enableAudioInner.
        videoEnableState = enableVideo ? ENABLED : DISABLED;

        if (thunderInfo == null) {
            Logger2.error(getTag(), "enableVideoInner: null thunderInfo");
            return;
        }

        IAthThunderEngineApi engine = this.engine;
        if (engine == null) {
            Logger2.info(getTag(), "enableVideoInner: null engine");
            // engine may be released
            return;
        }

        boolean sameVideoChannelStream = isSameVideoChannel();
        // The stop flag is the inverse of enableVideo, so enabling passes false. The report below
        // records which of the two calls was made.
        int result2 = engine.stopRemoteVideoStream(thunderInfo.thunderUid, !enableVideo);
        if (enableVideo) {
            ThunderReportUtil.INSTANCE.recordThunderFunction(new ThunderFunction.CallStopRemoteVideoStreamByFalse(thunderInfo.thunderUid));
        } else {
            ThunderReportUtil.INSTANCE.recordThunderFunction(new ThunderFunction.CallStopRemoteVideoStreamByTrue(thunderInfo.thunderUid));
        }
        Logger2.infoFormat(getTag(), "enableVideoInner: sameChannel:%b, result2:%d, thunderInfo: %s", sameVideoChannelStream, result2, thunderInfo);
    }

    @Override
    public void syncVideoAudioEnable(boolean enableVideo, boolean enableAudio) {
        Logger2.infoFormat(logTag, "syncVideoAudioEnableVal: enableVideo:%b, enableAudio:%b", enableVideo, enableAudio);
        videoEnableState = enableVideo ? ENABLED : DISABLED;
        audioEnableState = enableAudio ? ENABLED : DISABLED;
    }

}

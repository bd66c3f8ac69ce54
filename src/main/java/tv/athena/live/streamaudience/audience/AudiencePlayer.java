/*
 * Plays an audience-side live stream from a set of LiveInfo sources, choosing one current source,
 * a video gear, a line number and a video source, and subscribing the chosen StreamInfo through
 * MediaViewProxy. Public setters such as setVideoQuality, setVideoLine and setVideoSource only
 * fill cacheBuilder; updateAndCheckPlayConfig later merges them into playerConfig, and
 * innerSwitchQuality turns playerConfig into a subscription. Player messages reach the listener
 * registered in onInit, are filtered by uid in preCheck, and become PlayState changes and handler
 * callbacks. The fields started, streamInfo, playState and the enable flags are shared by all
 * these paths. The expected order is construction, onInit, startPlay, stopPlay or
 * stopPlayWithAudio, then destroy and onDestroy.
 */
package tv.athena.live.streamaudience.audience;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.live.log.Logger2;
import player.MediaViewProxy;
import app.stream.report.CdnPlayerReportUtil;
import tv.athena.live.player.bean.ATHJoyPkPipParameter;
import tv.athena.live.streamaudience.AudienceProvider;
import tv.athena.live.streamaudience.ILivePlayer;
import tv.athena.live.streamaudience.audience.play.IPlayInfoController;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels;
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback;
import tv.athena.live.streamaudience.audience.streamline.CdnPlayFailEvent;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.audience.streamline.StreamLineSelector;
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo;
import tv.athena.live.streamaudience.model.AudioInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.ThunderInfo;
import tv.athena.live.streamaudience.model.VideoChanges;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streamaudience.model.VideoScale;
import tv.athena.live.streamaudience.utils.CollectionUtils.Visitor;
import tv.athena.live.streamanagerchor.StreamLogUtil;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.hiidoreport.CdnPlayerFunction;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.model.LiveEventHandler;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.thunder.ThunderManager;

/**
 * 观众拉流播放器
 */
public class AudiencePlayer extends AbsLivePlayer implements ILivePlayer, StreamLineRepo.StreamLineListListener, IPlayInfoController, LiveEventHandler {
    /**
     * Base log tag; getTag appends this instance's hashCode so that logs from several players can
     * be told apart.
     */
    private static final String TAG4 = "all==pl==lp==LivePlayer";

    /**
     * 作用与接收播放器事件通知，用于提供播放器相关信息回调给到用户等等
     */
    private PlayerMessageCenter.PlayerMessageListener messageListener;

    /**
     * 是否已开始
     */
    private boolean started = false;

    /**
     * 播放状态
     */
    private PlayState playState;

    /**
     * 媒体流(音视频)信息
     */
    private StreamInfo streamInfo;
    /**
     * 拉流信息对象，创建完整性bean
     */
    private StreamInfoChangeHandler streamInfoChangeHandler;
    /**
     * 播放配置类
     */
    private PlayerConfig playerConfig;
    /**
     * 是否在停止播放时保留音频
     */
    private boolean stopPlayWithAudio = false;
    /**
     * Set from invokeCallback by startPlayInner and starts as true in the constructor; when false,
     * playStateChange still records the new state but visits no handlers.
     */
    private AtomicBoolean callbackEnabled;

    /**
     * Copied from the first LiveInfo in setupWithLiveInfo and not changed afterwards;
     * addLiveInfoSet and updateLiveInfoSet skip infos whose isMultiSource differs from it, and
     * lineNumBySource returns 0 while it is false.
     */
    private boolean isMultiSource; //是否多源
    /**
     * Copied from the first LiveInfo in setupWithLiveInfo. It decides whether a requested line is
     * kept or replaced, how setVideoLine maps line numbers, the default stream type, whether the
     * person count is tracked, whether preCheck skips uid matching, and whether line-list changes
     * are reported.
     */
    private boolean isMix;

    /**
     * Boxed flags, both set to TRUE in the constructor and overwritten from the MediaKind option
     * on each full start; later the setters change them, and only while the player is started.
     */
    private Boolean videoEnabled; //视频是否打开
    private Boolean audioEnabled; //音频是否打开
    // 线路选择类
    private StreamLineSelector streamLineChooser = new StreamLineSelector();

    /**
     * 获取线路列表仓库类
     */
    private StreamLineRepo streamLineRepo;

    /**
     * 所有源的LiveInfo集合
     */
    private final Set<LiveInfo> liveInfoSet;

    /**
     * Source currently played; it is chosen from liveInfoSet and replaced only through
     * setupWithLiveInfo and changeCurrentLiveInfo.
     */
    private LiveInfo liveInfo;
    /**
     * 缓存的播放配置
     */
    private PlayerConfig.Builder cacheBuilder;
    //播放器
    private MediaViewProxy mediaViewProxy;

    /**
     * Number of mixLayout params in the current mixed video, refreshed by updateLiveInfo only when
     * isMix is true, and set back to 0 by destroy.
     */
    private int personCount;

    /**
     * Returns the lineNo of the first line in streamLineRepo whose source equals wannerSource.
     * Example: with lines (source 1, lineNo 3) and (source 2, lineNo 5), source 2 gives 5 and
     * source 7 gives 0. The result is also 0 when the player is not multi-source or when the repo
     * or its list is null.
     */
    private int lineNumBySource(int wannerSource) {
        if (!isMultiSource) {
            Logger2.info(getTag(), "lineNumBySource: not multi source return 0");
            return 0;
        }

        int lineNum = 0;
        if (streamLineRepo != null) {
            List<YLKLineInfo> lineInfoList = streamLineRepo.getLineInfoList();
            if (lineInfoList != null) {
                for (YLKLineInfo info : lineInfoList) {
                    if (info.getLine().getSource() == wannerSource) {
                        Logger2.infoFormat(getTag(), "lineNumBySource: hit line:%s, source:%d", info, wannerSource);
                        lineNum = info.getLine().getLineNo();
                        break;
                    }
                }
            } else {
                Logger2.error(getTag(), "lineNumBySourceIfNotMix: null lineInfoList may be bug!!!");
            }
        } else {
            Logger2.error(getTag(), "lineNumBySourceIfNotMix: null streamlineRepo may be bug!!!");
        }
        Logger2.infoFormat(getTag(), "lineNumBySource: result line:%d", lineNum);
        return lineNum;
    }

    /**
     * Same as the three-argument constructor with a null reuse player UUID.
     */
    public AudiencePlayer(Set<LiveInfo> liveInfoSet, @NonNull YLKLive liveHandler) {
        this(liveInfoSet, liveHandler, null);
    }

    /**
     * Reached from message type 100 when the prepare status has isOnlyAudio set; it reports the
     * audio-only case through onStreamPause, passing the current liveInfo and streamInfo.
     */
    private void notifyAudioUrlPlaying() {
        Logger2.info(getTag(), "notifyAudioUrlPlaying");
        visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
            @Override
            public void visit(PlayerEventHandler handler) {
                handler.onStreamPause(AudiencePlayer.this, getLiveInfo(), streamInfoOf(AudiencePlayer.this));
            }
        });
    }

    /**
     * Called by removeLiveInfoSet when removing the current source leaves liveInfoSet empty. It
     * sends onGearListChange with a null line list, using source 0 when there is no liveInfo,
     * together with the line and gear still held in playerConfig.
     */
    private void notifyNoVideoLine() {
        Logger2.info(getTag(), "notifyNoVideoLine: ");
        visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
            @Override
            public void visit(PlayerEventHandler handler) {
                final int source = getLiveInfo() != null ? getLiveInfo().source : 0;
                final int curLineNum = getCurLineNum();
                final VideoGearInfo videoGearInfo = getVideoGearInfo();
                handler.onGearListChange(AudiencePlayer.this, getLiveInfo(), source, curLineNum, videoGearInfo, null);
            }
        });
    }

    /**
     * Gives the repo a fresh copy from getAllLiveInfo, so that later edits to liveInfoSet do not
     * reach the repo's view. It runs after construction and after every add, remove or update of
     * the set.
     */
    private void onLiveInfoChange() {
        Logger2.infoFormat(getTag(), "onLiveInfoChange: startState:%b", started);
        if (streamLineRepo != null) {
            streamLineRepo.onLiveInfoChange(getAllLiveInfo());
        }
    }

    /**
     * 开始执行逻辑
     *
     * @return 是否可以执行开始
     */
    private boolean beginStart() {
        // started is set and the cache is cleared before the emptiness check. A start that returns
        // false here therefore still leaves started true.
        started = true;
        // On the startPlayInner and updateLiveInfo paths, updateAndCheckPlayConfig has already
        // copied the cache into playerConfig. Clearing it here keeps those values from being
        // merged again by the next check.
        resetCacheBuilder();

        if (FP.empty(liveInfoSet)) {
            Logger2.info(getTag(), "innerSwitchQualityOnStartPlay: sourceLiveInfoSet empty");
            return false;
        }

        return true;
    }


    /**
     * 修改播放状态为指定状态
     *
     * @param playState 播放状态
     */
    private void changeState(PlayState playState) {
        changeStateWithEvent(playState, null);
    }

    /**
     * @param playState     播放状态
     * @param playFailEvent 带回出错事件的信息
     */
    private void changeStateWithEvent(PlayState playState, @Nullable CdnPlayFailEvent playFailEvent) {
        // The current playState is passed as the old state; playStateChange decides whether the
        // transition counts and which callback fires.
        Logger2.infoFormat(getTag(), "changeState: %s to %s, playFailEvent:%s", this.playState, playState, playFailEvent);
        playStateChange(this.playState, playState, playFailEvent);
    }

    /**
     * 视频流最终选择
     *
     * @param qualityList 多画质视频流列表
     * @param quality     画质
     * @return 最终所选择的视频流
     */
    private VideoGearInfo chooseGearFromList(List<VideoGearInfo> qualityList, int quality) {
        // The strategy is read from live on every call, so changing the strategy affects the next
        // selection without rebuilding the player.
        int qualitySwitchStrategy = live.getQualitySwitchStrategy();
        return streamLineChooser.findBestMatch(qualityList, quality, qualitySwitchStrategy);
    }

    /**
     * 重置播放配置
     */
    private void setupPlayerConfig() {
        // Builds a new PlayerConfig and discards any earlier line and quality. The line comes from
        // live's last line only when isMix is true; a non-mix player uses 0. The quality is the
        // preferred gear when the current source has a quality list and DEFAULT_GEAR otherwise.
        // The source is the current liveInfo's source.
        int lineNum = live.getLastLineNum();
        VideoGearInfo vgi = !FP.empty(getCurrentQualityList()) ? getPreferGear() : PlayerConfig.DEFAULT_GEAR;
        Logger2.info(getTag(), "setupPlayerConfig vgi:" + vgi);
        final PlayerConfig.Builder builder = new PlayerConfig.Builder();
        builder.quality = vgi;
        builder.lineNum = isMix ? lineNum : 0;// 源流下置0
        builder.videoSource = getLiveInfo().source;
        playerConfig = new PlayerConfig(builder);
    }

    /**
     * 内部处理停止拉流
     */
    private int stopPlayInner(){
        // Returns 1 when nothing has ever been subscribed (streamInfo is null) and 3002, logged as
        // RES_ERROR_ALREADY_STOP, when the player is not started. Otherwise it detaches the
        // line-list listener before stopping the proxy, so no line changes are reported after the
        // stop, then clears the cache, emits Stopped and returns 0.
        Logger2.info(getTag(), "LivePlayer stopPlayInner");
        if (streamInfo == null) {
            Logger2.error(getTag(), "LivePlayer stopPlay RES_ERROR hash:" + hashCode());
            return 1;
        }
        if (!started) {
            Logger2.error(getTag(), "LivePlayer stopPlay RES_ERROR_ALREADY_STOP hash:" + hashCode());
            return 3002;
        }
        started = false;
        if (streamLineRepo != null) {
            streamLineRepo.setStreamLineListListener(null, false);
        }
        mediaViewProxy.stop();
        resetCacheBuilder();
        changeState(PlayState.Stopped);
        return 0;
    }

    /**
     * The wanted gear number is live's last gear, which innerSetVideoQuality updates. It is
     * matched against the current source's list by chooseGearFromList, so the result can be a
     * different gear when the exact one is absent.
     */
    private VideoGearInfo getPreferGear() {
        //获取视频清晰度
        List<VideoGearInfo> videoQualities = getCurrentQualityList();
        int wannerQuality = live.getLastGear().gear;
        Logger2.info(TAG4, "getPreferGear ylkLive.getLastGear().gear:" + wannerQuality);
        return chooseGearFromList(videoQualities, wannerQuality);
    }

    /**
     * Produces TAG4 followed by the hash, so each player instance logs under its own tag; if
     * hashCode throws, the bare TAG4 is returned.
     */
    private String getTag() {
        String tag = TAG4;
        try {
            tag += this.hashCode();
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable(TAG4, "getTag: exception:", throwable);
        }
        return tag;
    }

    /**
     * 从新的liveinfo中取出与当前流相同的音视频信息，更新当前player的流信息
     *
     * @param newOne 新的频道信息
     */
    private void updateCurrentStream(LiveInfo newOne) {
        // Looks in newOne for entries equal to the current video and audio, so the player keeps
        // the same streams but holds the newly delivered objects with their refreshed fields. A
        // stream that is no longer listed becomes null in the new StreamInfo. Stream handlers are
        // then notified; updateLiveInfo calls this only for interrupt code 2.
        VideoInfo oldVideo = null;
        if (streamInfo != null && streamInfo.video != null) {
            for (VideoInfo v : newOne.getVideoSet()) {
                if (v.equals(streamInfo.video)) {
                    oldVideo = v;
                    break;
                }
            }
        }

        AudioInfo oldAudio = null;
        if (streamInfo != null && streamInfo.audio != null) {
            for (AudioInfo audio : newOne.getAudioSet()) {
                if (audio.equals(streamInfo.audio)) {
                    oldAudio = audio;
                    break;
                }
            }
        }
        // The type is kept from the old stream; with no stream yet it is 2 for a mixed player and
        // 0 otherwise.
        int curType = streamInfo != null ? streamInfo.type : (isMix ? 2 : 0);
        streamInfo = new StreamInfo(oldVideo, oldAudio, curType);
        Logger2.info(getTag(), "updateCurrentStream make new StreamInfo: streams = [" + streamInfo + "]");
        notifyStreamChanged();
    }

    /**
     * 更新liveInfo包含的流信息，当前Player中的streamInfo随之更新
     *
     * @param updateLiveInfo 更新的频道信息
     */
    private void updateLiveInfo(LiveInfo updateLiveInfo) {
        // Applies one fresh LiveInfo. A different source only has its stored copy updated. The
        // current source, while started, is compared with the stream now playing to get an
        // interrupt code, and that code decides between resubscribing with or without callbacks
        // and swapping in refreshed stream objects.
        Logger2.infoFormat(getTag(), "updateLiveInfo: hashCode:%d, curInfo:%s, newInfo:%s", hashCode(), liveInfo, updateLiveInfo);

        // Equality here means the same source as the current one. Any other info only has its
        // micNo and stream list copied into the entry stored in liveInfoSet.
        if (!liveInfo.equals(updateLiveInfo)) {
            Logger2.info(getTag(), "updateLiveInfo: not same liveInfo");
            updateOtherLiveInfo(updateLiveInfo);
            return;
        }

        // Video status is reported before the started check, so a player that is not playing still
        // tells QoS handlers whether video is present.
        notifyVideoStatus(updateLiveInfo);

        // case 未开始播放
        if (!started) {
            Logger2.info(getTag(), "updateLiveInfo: not started");
            updateLiveInfoMember(liveInfo, updateLiveInfo);
            return;
        }
        // Pending cached settings are merged first, so the gear matched below reflects any
        // setVideoQuality call made since the last start.
        updateAndCheckPlayConfig();

        // Interrupt codes, derived below: 1 means the same video with audio added, removed or
        // changed; 2 means the same video and audio; 4 means the player had no video and video is
        // now offered; 3 means a different video with the same encode; 5 covers any other video
        // change; 6 means video vanished; 0 covers no video before or after, or no stream found
        // for the best gear.
        int interruptCode = 0;// 断流标志
        VideoGearInfo bestMatch = null;
        if (updateLiveInfo.hasVideo()) {
            List<VideoGearInfo> videoQualities = updateLiveInfo.getVideoQuality();
            Logger2.info(getTag(), "updateLiveInfo mPlayerConfig.getQuality():" + playerConfig.getQuality());
            bestMatch = chooseGearFromList(videoQualities, playerConfig.getQuality().gear);
            StreamInfo bestMatchStream = chooseStreamInfo(updateLiveInfo.streamsForCurrentProperties(), bestMatch);

            if (bestMatchStream != null) {
                AudioInfo newAudio = bestMatchStream.audio;
                VideoInfo newVideo = bestMatchStream.video;
                // 混流下需更新混流人数
                if (isMix && newVideo != null && newVideo.mixLayout != null) {
                    // Counts the layout params of the new mixed video. Example: a layout with
                    // three params changes a person count of 2 into 3.
                    final int newPersonCount = FP.size(newVideo.mixLayout.params);
                    if (newPersonCount != personCount) {
                        Logger2.infoFormat(getTag(), "pc==update live info: person count:%d -> %d", personCount, newPersonCount);
                        personCount = newPersonCount;
                    }
                }

                // 视频流是否与当前相同
                boolean videoNoNull2Diff = streamInfo != null && streamInfo.video == newVideo;

                if (newVideo != null && streamInfo != null && streamInfo.video != null && newVideo.equals(streamInfo.video)) {
                    videoNoNull2Diff = true;
                }

                // Audio differs when it appears, disappears or is not equal. Example: the same
                // video with audio going from null to a new AudioInfo gives code 1, and then the
                // stream is resubscribed without callbacks.
                if (videoNoNull2Diff && ((newAudio != null && streamInfo.audio == null) || (newAudio == null && streamInfo.audio != null) || (newAudio != null && !newAudio.equals(streamInfo.audio)))) {
                    interruptCode = 1;
                } else if (videoNoNull2Diff) {
                    interruptCode = 2;
                } else if (streamInfo != null && streamInfo.video == null && newVideo != null) {
                    interruptCode = 4;
                } else {
                    // Example: the current video and the new video are both non-null, are not
                    // equal, and share one encode value; this gives code 3, while a different
                    // encode gives 5.
                    boolean sameEncode = streamInfo != null && streamInfo.video != null && newVideo != null && streamInfo.video.encode == newVideo.encode;
                    interruptCode = sameEncode ? 3 : 5;
                }
            }
        } else {
            // With no video in the update, a player that was showing video gets code 6, which
            // leads to a resubscribe carrying the stop callback.
            interruptCode = streamInfo != null && streamInfo.video != null ? 6 : 0;
        }

        //更新liveinfo
        updateLiveInfoMember(liveInfo, updateLiveInfo);
        //转换成目前统一的格式
        refreshLiveInfoState(updateLiveInfo);

        Logger2.info(getTag(), "ic==updateLiveInfo interruptCode:" + interruptCode);
        // For codes 0, 1, 2 and 6 (the codes listed in the FP.asList check), codes 0 and 1
        // resubscribe with no callbacks, code 6 resubscribes with only the stop callback, and code
        // 2 keeps the subscription and only swaps in the refreshed stream objects. Codes 3, 4 and
        // 5 fall to the else branch.
        if (FP.asList(new int[]{0, 1, 2, 6}).contains(interruptCode)) {
            refreshStreamInfo();
            if (bestMatch != null) {
                Logger2.info(getTag(), "updateLiveInfo bestMatch videoQuality:" + bestMatch);
                // The best match is written before any resubscribe, so that innerSwitchQuality
                // looks for the gear actually offered by the update.
                playerConfig.setQuality(bestMatch);
            }
            if (interruptCode == 0 || interruptCode == 1) {
                applyPlayConfig(playerConfig.getQuality().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), false, false);
                return;
            } else if (interruptCode == 6) {
                applyPlayConfig(playerConfig.getQuality().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), false, true);
                return;
            }
            updateCurrentStream(updateLiveInfo);
        } else {
            // Codes 3, 4 and 5 resubscribe with the start callback when video is enabled and
            // present. The stop callback needs the same two conditions plus started, which is true
            // on this path.
            applyPlayConfig(playerConfig.getQuality().gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), videoEnabled && hasVideo(), videoEnabled && hasVideo() && started);
        }
    }

    private StreamInfo innerChooseStreamInfo(int videoSource, int quality, int lineNum) {
        StreamInfo wannerToPlayStream;
        if (!hasVideo()) {
            Logger2.info(getTag(), "innerChooseStreamInfo noVideo, choose first of streamInfoList");
            wannerToPlayStream = FP.first(liveInfo.streamInfoList);
            return wannerToPlayStream;
        }

        Logger2.info(getTag(), "innerChooseStreamInfo wannerQuality = [" + quality + "]" + ", lineNum = [" + lineNum + "]" + ", videoSource = [" + videoSource + "]");
        List<VideoGearInfo> qualityList = getCurrentQualityList();
        // A source with video but an empty quality list gives null, and innerSwitchQuality then
        // returns 1 without subscribing.
        if (FP.empty(qualityList)) {
            Logger2.error(getTag(), "innerChooseStreamInfo qualities null");
            return null;
        }

        VideoGearInfo bestMatch = chooseGearFromList(qualityList, quality);
        wannerToPlayStream = chooseStreamInfo(liveInfo.streamsForCurrentProperties(), bestMatch);
        if (wannerToPlayStream != null && wannerToPlayStream.video != null) {
            int bestLineNum = isMix ? lineNum : lineNumBySource(videoSource);
            playerConfig.setLineNum(bestLineNum);
            playerConfig.setQuality(bestMatch);
            Logger2.info(getTag(), " innerChooseStreamInfo bestVideoQuality:" + bestMatch + ", lineNum = " + bestLineNum);
        }

        return wannerToPlayStream;
    }

    /**
     * @param wannerSource 用户想要播放的videoSource
     */
    private void innerChooseVideoSource(int wannerSource) {
        if (FP.empty(liveInfoSet)) {
            Logger2.error(getTag(), "innerChooseVideoSource sourceLiveInfoSet empty");
            return;
        }

        Logger2.info(getTag(), "innerChooseVideoSource videoSource = [" + wannerSource + "]");
        LiveInfo targetLiveInfo = findLiveInfoBySource(liveInfoSet, wannerSource);
        if (targetLiveInfo == null) {
            targetLiveInfo = FP.firstInSet(liveInfoSet);
        }
        changeCurrentLiveInfo(targetLiveInfo);
        playerConfig.setVideoSource(targetLiveInfo.source);
    }

    /**
     * 接口内部设置线路切换配置
     * 不启动播放器
     *
     * @param wannerLineNum 想要切换到的线路
     */
    private void innerSetVideoLine(int wannerLineNum) {
        // Writes live's last line, which setupPlayerConfig reads for mixed players, and
        // playerConfig directly, bypassing cacheBuilder. Nothing is resubscribed, so the new line
        // only applies at the next subscription.
        Logger2.info(getTag(), "innerSetVideoLine hashCode:" + hashCode() + " lineNum = [" + wannerLineNum + "]");

        live.setLastLineNum(wannerLineNum);
        playerConfig.setLineNum(wannerLineNum);
    }

    /**
     * 修改播放状态为指定状态
     *
     * @param oldState 原播放状态
     * @param newState 新播放状态
     */
    private void playStateChange(PlayState oldState, PlayState newState, @Nullable CdnPlayFailEvent playFailEvent) {
        Logger2.info(getTag(), "playState change  needCallback:" + callbackEnabled + ", from:" + oldState + ", to:" + newState + " ,hash:" + hashCode());
        //状态相等不更改
        if (oldState == newState && oldState != PlayState.PlayFail) {
            Logger2.warn(getTag(), "updated playState: ignore");
            return;
        }

        // The state is recorded before the callback gate, so later comparisons see the real state
        // even while callbacks are disabled.
        playState = newState;
        if (!callbackEnabled.get()) return;

        // Connecting leads to onStreamStart, Playing to onStreamPlay, Stopped to onStreamStop, and
        // PlayFail to onPlayFail with the event; any other state is recorded without a callback.
        switch (playState) {
            case Connecting:
                visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
                    @Override
                    public void visit(PlayerEventHandler handler) {
                        handler.onStreamStart(AudiencePlayer.this, getLiveInfo(), streamInfoOf(AudiencePlayer.this));
                    }
                });

                break;
            case Playing:
                visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
                    @Override
                    public void visit(PlayerEventHandler handler) {
                        handler.onStreamPlay(AudiencePlayer.this, getLiveInfo(), streamInfoOf(AudiencePlayer.this));
                    }
                });
                break;
            case Stopped:
                visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
                    @Override
                    public void visit(PlayerEventHandler handler) {
                        handler.onStreamStop(AudiencePlayer.this, getLiveInfo(), streamInfoOf(AudiencePlayer.this));
                    }
                });
                break;
            case PlayFail:
                visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
                    @Override
                    public void visit(PlayerEventHandler handler) {
                        handler.onPlayFail(AudiencePlayer.this, getLiveInfo(), streamInfoOf(AudiencePlayer.this), playFailEvent);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 接口内部设置视频清晰度配置
     * 不启动播放器
     *
     * @param videoGearInfo 想要切换到的清晰度
     */
    private void innerSetVideoQuality(VideoGearInfo videoGearInfo) {
        // A null gear is not saved as live's last gear but is still written into playerConfig.
        Logger2.info(getTag(), "innerSetVideoQuality hashCode:" + hashCode() + " videoGearInfo = [" + videoGearInfo + "]");

        if (videoGearInfo != null) {
            live.setLastGear(videoGearInfo);
        }
        playerConfig.setQuality(videoGearInfo);
    }

    /**
     * 内部切换播放方式
     */
    private int innerSwitchQuality(int quality, int lineNum, int videoSource, boolean switchByUser, boolean https, boolean needStartCallback, boolean needStopCallback) {
        // Runs beginStart, selects the source and then the stream, and subscribes. It returns 1
        // when beginStart fails or no stream is found. The stop callback fires before the
        // subscribe and the start callback after it. Example: updateLiveInfo with code 5 while
        // started and showing video emits Stopped, resubscribes, reports the video status, then
        // emits Connecting.
        Logger2.info(getTag(), "innerSwitchQuality() called with: quality = [" + quality + "]" + ", lineNum = [" + lineNum + "]" + ", videoSource = [" + videoSource + "]" + ", switchByUser = [" + switchByUser + "]" + ", needStartCallback = [" + needStartCallback + "]" + ", needStopCallback = [" + needStopCallback + "]" + ", https=" + https);
        if (!beginStart()) {
            return 1;
        }
        innerChooseVideoSource(videoSource);

        StreamInfo wannerToPlayStream = innerChooseStreamInfo(videoSource, quality, lineNum);

        if (wannerToPlayStream == null) {
            Logger2.error(getTag(), "innerSwitchQuality si is nil");
            return 1;
        }

        Logger2.info(getTag(), " innerSwitchQuality wanner to play stream:" + wannerToPlayStream);
        if (needStopCallback) {
            changeState(PlayState.Stopped);
        }
        subscribeStream(wannerToPlayStream, switchByUser, https);
        if (needStartCallback) {
            notifyVideoStatus(getLiveInfo());
            changeState(PlayState.Connecting);
        }
        return 0;
    }

    /**
     * A mixed source matches every uid. Otherwise the uid must equal the liveInfo's uid or the
     * current video's thunderUid, both compared as strings. Example: with liveInfo uid 100 and
     * thunderUid 200, the uids "100" and "200" match and "300" does not.
     */
    private boolean matchesUid(String uid) {
        LiveInfo info = liveInfo;
        if (info == null) {
            return false;
        }

        if (info.isMix) {
            return true;
        }

        // 判断liveInfo是否匹配
        if (String.valueOf(info.uid).equals(uid)) {
            return true;
        }

        /// 判断StreamInfo是否匹配
        StreamInfo streamInfo = this.streamInfo;
        if (streamInfo != null) {
            VideoInfo videoInfo = streamInfo.video;
            if (videoInfo != null) {
                ThunderInfo thunderInfo = videoInfo.thunderInfo;
                if (thunderInfo != null) {
                    return String.valueOf(thunderInfo.thunderUid).equals(uid);
                }
            }
        }

        return false;
    }

    /**
     * 删除流信息，如果当前正在播放的流在删除的列表之内，则停止播放
     *
     * @param delInfos 删除的流信息
     */
    public int removeLiveInfoSet(Set<LiveInfo> delInfos) {
        // Membership is checked before the removal so that losing the current source can still be
        // detected. Only that case stops playback; liveInfo keeps pointing at the removed entry.
        // The result is always 0 and the repo is told in every case.
        boolean contain = delInfos.contains(liveInfo);

        liveInfoSet.removeAll(delInfos);
        if (contain) {
            mediaViewProxy.stop();
            started = false;
            changeState(PlayState.Stopped);
            if (FP.empty(liveInfoSet)) {
                Logger2.info(getTag(), "removeLiveInfoSet empty sourceLiveInfoSet");
                notifyNoVideoLine();
            }
        }

        Logger2.infoFormat(getTag(), "removeLiveInfoSet: hashCode:%d, contains:%b, liveInfoSet to remove:%s, remain set:%s", hashCode(), contain, delInfos, liveInfoSet);
        onLiveInfoChange();
        return 0;
    }

    /**
     * Returns 1002 for an empty input, 4 when nothing was added because each info was already
     * present or differed in isMultiSource, and 0 when at least one info was added. The repo is
     * informed either way, and playback is not started.
     */
    public int addLiveInfoSet(Set<LiveInfo> freshSourceSet) {
        if (FP.empty(freshSourceSet)) {
            Logger2.error(getTag(), "addLiveInfoSet infoMap must not null");
            return 1002;
        }

        Logger2.infoFormat(getTag(), "addLiveInfoSet: hashCode:%d, freshSourceSet size:%d, freshSourceSet:%s", hashCode(), FP.size(freshSourceSet), freshSourceSet);
        boolean addCompleted = false;
        for (LiveInfo liveInfo : freshSourceSet) {
            if (!liveInfoSet.contains(liveInfo) && isMultiSource == liveInfo.isMultiSource()) {
                liveInfoSet.add(liveInfo);
                addCompleted = true;
            }
        }
        onLiveInfoChange();
        return addCompleted ? 0 : 4;
    }

    /**
     * Reads a copy from getCurrentStreamInfo and, when it has video, resends the code rate and the
     * encode size for that stream name; audio-only streams send nothing.
     */
    public void refreshStreamInfo() {
        StreamInfo streamInfo = getCurrentStreamInfo();
        if (streamInfo != null && streamInfo.video != null) {
            streamInfoChangeHandler.sendVideoCodeRateChange(streamInfo.video.streamName);
            streamInfoChangeHandler.sendVideoEncodeSizeChange(streamInfo.video.streamName);
        }
    }

    /**
     * Used by startPlayInner when a started player is asked to start again with the same config
     * and option. It replays callbacks instead of resubscribing. Since Connecting is entered
     * first, an already Playing player emits onStreamStart and then onStreamPlay. A source without
     * video does nothing.
     */
    public void handleAlreadyStarted(boolean needStartCallback, boolean needPlayingCallback) {
        if (liveInfo.hasVideo()) {
            Logger2.info(getTag(), "alreadyStartHandle invoke curSetQuality:" + playerConfig.getQuality());
            List<VideoGearInfo> qualities = getCurrentQualityList();
            if (FP.empty(qualities)) {
                Logger2.error(getTag(), "alreadyStartHandle innerSwitchQuality qualities null");
                return;
            }

            Logger2.info(getTag(), "alreadyStartHandle invoke needStartCallback:" + needStartCallback + ",needPlayCallback:" + needPlayingCallback);
            if (needStartCallback) {
                notifyVideoStatus(getLiveInfo());
                /**
                 * 判断当前状态是否是enable，enable才回调状态
                 */
                if (videoEnabled) {
                    changeState(PlayState.Connecting);
                    if (needPlayingCallback) {
                        changeState(PlayState.Playing);
                    }
                }
            }
            // Resends QoS data for the stream matching the configured gear, so a new listener gets
            // encode size, code rate and the rate list without a new subscription.
            VideoGearInfo videoGearInfo = chooseGearFromList(qualities, playerConfig.getQuality().gear);
            StreamInfo currentStreamInfo = chooseStreamInfo(liveInfo.streamsForCurrentProperties(), videoGearInfo);
            if (currentStreamInfo != null && currentStreamInfo.video != null) {
                streamInfoChangeHandler.sendVideoEncodeSizeChange(currentStreamInfo.video.streamName);
                streamInfoChangeHandler.sendVideoCodeRateChange(currentStreamInfo.video.streamName);
                streamInfoChangeHandler.sendVideoCodeRateList();
            }
        }
    }

    /**
     * Returns 1 when the flag already has that value or the player is not started. The equality
     * check comes first, so a redundant call on a stopped player also returns 1 without the error
     * log.
     */
    public int setAudioEnable(boolean enableA) {
        Logger2.info(getTag(), " setAudioEnable:" + enableA + " ,hash:" + hashCode());
        if (audioEnabled.equals(enableA)) {
            return 1;
        }
        if (!started) {
            Logger2.error(getTag(), " enableAudio failed: isStarted=" + started);
            return 1;
        }

        audioEnabled = enableA;
        mediaViewProxy.setAudioEnabled(enableA);

        return 0;
    }

    public void setDynamicParams(ATHJoyPkPipParameter params) {
        Logger2.info(getTag(), "setDynamicParams: " + params);
        mediaViewProxy.setDynamicParams(params);
    }

    /**
     * The gear in playerConfig, which can be DEFAULT_GEAR or the value last written by a start,
     * update or setGearInfo.
     */
    public VideoGearInfo getVideoGearInfo() {
        return playerConfig.getQuality();
    }

    @Override
    public void setGearInfo(VideoGearInfo gearInfo) {
        innerSetVideoQuality(gearInfo);
    }

    public void setScale(VideoScale scale) {
        Logger2.info(getTag(), "MediaViewProxy setScale:" + scale);
        mediaViewProxy.setScale(scale);
    }

    /**
     * Only switches the current source and rebuilds the change handler, which sends the code rate
     * list; the subscription is not changed.
     */
    public void changeCurrentLiveInfo(LiveInfo liveInfo) {
        Logger2.info(getTag(), "changedCurrentLiveInfo newInfo = [" + liveInfo + "]");
        this.liveInfo = liveInfo;
        refreshLiveInfoState(liveInfo);
    }

    public void setStopPlayWithAudioFlag(boolean value) {
        Logger2.info(getTag(), "setStopPlayWithAudioFlag() called with: flag = [" + value + "]");
        this.stopPlayWithAudio = value;
    }

    /**
     * Example: ALL expects both flags true, Audio expects audio true and video false, and Video
     * expects the reverse; any other option expects both false.
     */
    public boolean isPlayOptionMatched(MediaKind playOption) {
        boolean expectEnableA = MediaKind.ALL.equals(playOption) || MediaKind.Audio.equals(playOption);
        boolean expectEnableV = MediaKind.ALL.equals(playOption) || MediaKind.Video.equals(playOption);
        return audioEnabled.equals(expectEnableA) && videoEnabled.equals(expectEnableV);
    }

    /**
     * Unlike the single-flag setters, this has no equality shortcut and changes no PlayState. It
     * fails with 1 only when the player is not started.
     */
    public int setVideoAndAudioEnabled(boolean enable) {
        Logger2.infoFormat(getTag(), "setVideoAndAudioEnabled: %b, eA:%b, eV:%b", enable, audioEnabled, videoEnabled);
        if (!started) {
            Logger2.error(getTag(), "setVideoAndAudioEnabled failed: isStarted=" + started);
            return 1;
        }
        videoEnabled = enable;
        audioEnabled = enable;

        mediaViewProxy.setVideoAndAudioEnabled(enable);
        return 0;
    }

    public View createMediaView(Context context) {
        Logger2.info(getTag(), "createMediaView  hashCode:" + hashCode());
        return mediaViewProxy.createMediaView(context);
    }

    /**
     * State callbacks fire before the flag and proxy change: enabling emits Connecting, and
     * disabling emits Stopped. Playing then comes from message type 101.
     */
    public int setVideoEnabled(boolean enableV) {
        Logger2.info(getTag(), " setVideoEnabled:" + enableV + " ,hash:" + hashCode());
        if (videoEnabled.equals(enableV)) {
            return 1;
        }
        if (!started) {
            Logger2.error(getTag(), " enableVideo failed: isStarted=" + started);
            return 1;
        }
        if (enableV) {
            changeState(PlayState.Connecting);
        } else {
            changeState(PlayState.Stopped);
        }
        videoEnabled = enableV;
        mediaViewProxy.setVideoEnabled(enableV);

        return 0;
    }

    public void destroyMediaView() {
        Logger2.info(getTag(), "destoryMediaView  hashCode:" + hashCode());
        if (mediaViewProxy != null) {
            mediaViewProxy.destroyMediaView();
        }
    }

    public void setVideoLine(int lineNum) {
        Logger2.info(getTag(), "setVideoLine hashCode:" + hashCode() + " lineNum = [" + lineNum + "]");
        if (!isMix && lineNum != 0) {
            Logger2.info(getTag(), "setVideoLine isMix:" + isMix + "  changeLineNum to 0");
            lineNum = 0;
        }
        if (isMix && lineNum == 0) {
            Logger2.info(getTag(), "setVideoLine change lineNum 0 to -1");
            lineNum = -1;
        }
        cacheBuilder.setLineNum(lineNum);
    }

    public void enableMediaExtraInfoCallBack(boolean enable) {
        StreamLogUtil.log("enableMediaExtraInfoCallBack: ", enable, getTag());
        mediaViewProxy.enableMediaExtraInfoCallBack(enable);
    }

    /**
     * 设置清晰度
     *
     * @param videoGearInfo 清晰度对象
     */
    public void setVideoQuality(VideoGearInfo videoGearInfo) {
        // The gear is only cached and applies at the next merge; a gear missing from the current
        // list is logged and cached all the same.
        Logger2.info(getTag(), "setVideoQuality  hashCode: " + hashCode() + " quality = [" + videoGearInfo + "]");
        if (!getCurrentQualityList().contains(videoGearInfo)) {
            Logger2.error(getTag(), "setVideoQuality hashCode:" + hashCode() + ", quality not in list!!");
        }

        cacheBuilder.setQuality(videoGearInfo);
    }

    /**
     * 设置视频源
     *
     * @param videoSource 视频源
     */
    public void setVideoSource(int videoSource) {
        // Cached only; updateAndCheckPlayConfig treats -1 as unset, so passing -1 keeps the
        // configured source.
        Logger2.info(getTag(), "setVideoSource hashCode:" + hashCode() + " videoSource = [" + videoSource + "]");
        cacheBuilder.setVideoSource(videoSource);
    }

    public void setZOrderMediaOverlay(boolean isOverlay) {
        StreamLogUtil.log("MediaViewProxy setZOrderMediaOverlay:", isOverlay, getTag());
        mediaViewProxy.setZOrderMediaOverlay(isOverlay);
    }

    /**
     * Returns the first info with that source in the set's iteration order, or null when none
     * matches.
     */
    public LiveInfo findLiveInfoBySource(Set<LiveInfo> sourceSet, int targetSource) {
        for (LiveInfo info : sourceSet) {
            if (info.source == targetSource) {
                return info;
            }
        }
        return null;
    }

    public void setZOrderOnTop(boolean isOnTop) {
        StreamLogUtil.log("MediaViewProxy setZOrderOnTop:", isOnTop, getTag());
        mediaViewProxy.setZOrderOnTop(isOnTop);
    }

    public VideoInfo findVideoInfoByStreamName(String streamName) {
        // Looks only in the current source's video set and returns null when nothing matches.
        if (FP.empty(liveInfo.getVideoSet())) {
            return null;
        }

        for (VideoInfo info : liveInfo.getVideoSet()) {
            if (info.streamName.equals(streamName)) {
                return info;
            }
        }
        return null;
    }

    /**
     * A null set is ignored. Otherwise the stored set is replaced, the current source and both
     * flags are taken from FP.firstInSet, and playerConfig is rebuilt. The constructor calls this
     * before the change handler and cacheBuilder exist, so this path must not use them.
     */
    public void setupWithLiveInfo(Set<LiveInfo> infoMap) {
        Logger2.infoFormat(getTag(), "setupWithLiveInfo: %s", infoMap);
        if (infoMap != null) {
            liveInfoSet.clear();
            liveInfoSet.addAll(infoMap);
            liveInfo = FP.firstInSet(infoMap);
            isMultiSource = getLiveInfo().isMultiSource();
            isMix = getLiveInfo().isMix;
            setupPlayerConfig();
        }
    }

    public List<YLKLineInfo> getStreamLineList() {
        // Without a repo the caller gets a new empty list, never null.
        return streamLineRepo != null ? streamLineRepo.getStreamLineList() : new ArrayList<YLKLineInfo>();
    }

    /**
     * 内部所有的直播源
     */
    public Set<LiveInfo> getAllLiveInfo() {
        Logger2.info(getTag(), "getAllLiveInfo size:" + FP.size(liveInfoSet) + ",hash:" + hashCode());
        // A copy is returned, so callers cannot change the player's own set.
        return new HashSet<>(liveInfoSet);
    }

    /**
     * @return 获取当前线路Id
     */
    public int getCurLineNum() {
        int lineNum = playerConfig.getLineNum();
        Logger2.info(getTag(), "getCurLineNum lineNum=" + lineNum + " hash=" + hashCode());
        return lineNum;
    }

    /**
     * 开始播放
     *
     * @param option 音视频播放选项
     */
    public synchronized int startPlayInner(MediaKind option, boolean invokeCallback) {
        // Synchronized against concurrent starts. It returns 1 for a null option and 3001, logged
        // as RES_ERROR_ALREADY_START, when a started player is asked again without callbacks or
        // when nothing changed. Otherwise it sets the enable flags from the option, resubscribes
        // with playerConfig and registers the line-list listener.
        Logger2.info(getTag(), "spd==startPlay playOption = [" + option + "]" + ", needCallback = [" + invokeCallback + "]" + " ,hash:" + hashCode());
        if (option == null) {
            return 1;
        }

        // Any new start clears an earlier stopPlayWithAudio request.
        stopPlayWithAudio = false;

        // 已经起播情况再次调用，则直接返回
        if (started && !invokeCallback) {
            Logger2.info(getTag(), " startPlay return RES_ERROR_ALREADY_START");
            return 3001;
        }
        // Callbacks are enabled or silenced before any state change below; false keeps every later
        // state transition quiet until the next start call.
        callbackEnabled.set(invokeCallback);

        // 如果参数没有改变，通知出去当前状态
        if (updateAndCheckPlayConfig() && isPlayOptionMatched(option) && started) {
            handleAlreadyStarted(invokeCallback, invokeCallback && PlayState.Playing.equals(playState));
            return 3001;
        }
        videoEnabled = MediaKind.ALL.equals(option) || MediaKind.Video.equals(option);
        audioEnabled = MediaKind.ALL.equals(option) || MediaKind.Audio.equals(option);
        Logger2.info(getTag(), "startPlay isStarted: enableVideo=" + videoEnabled + " , enableAudio:" + audioEnabled + " ,hash:" + hashCode());
        VideoGearInfo selectedGear = playerConfig.getQuality();
        // A missing quality falls back to gear number 2.
        int gear = selectedGear != null ? selectedGear.gear : 2;
        Logger2.info(getTag(), "startPlay gear:" + gear + " @" + this);

        // Start and stop callbacks both need video enabled, video present and invokeCallback. An
        // audio-only start therefore subscribes without emitting Connecting.
        int result = applyPlayConfig(gear, playerConfig.getLineNum(), playerConfig.getVideoSource(), videoEnabled && hasVideo() && invokeCallback, videoEnabled && hasVideo() && invokeCallback);

        if (streamLineRepo != null) {
            // Registered whatever the start result was; stopPlayInner and destroy detach it again.
            streamLineRepo.setStreamLineListListener(this, true);
        }
        return result;
    }

    /**
     * Always returns a new object, never null; with nothing subscribed both streams are null and
     * the type is -1.
     */
    public StreamInfo getCurrentStreamInfo() {
        VideoInfo videoInfo = streamInfo != null ? streamInfo.video : null;
        AudioInfo audioInfo = streamInfo != null ? streamInfo.audio : null;
        int type = streamInfo != null ? streamInfo.type : -1;
        return new StreamInfo(videoInfo, audioInfo, type);
    }

    /**
     * 停止播放
     */
    public int stopPlay() {
        Logger2.info(getTag(), "LivePlayer stopPlay hash:" + hashCode());
        return stopPlayInner();
    }

    /**
     * 停止播放，但是音频需要继续播放
     */
    public int stopPlayWithAudio() {
        Logger2.info(getTag(), "LivePlayer stopPlayWithAudio hash:" + hashCode());
        // The flag is set before the stop runs; startPlayInner and destroy clear it again.
        stopPlayWithAudio = true;
        return stopPlayInner();
    }

    /**
     * 输入的streamInfo只做更改，并不做清晰度等的控制
     *
     * @param streamInfo 需要变更的流媒体信息(音频+视频)
     * @param switchByUser
     * @param https
     */
    public void subscribeStream(StreamInfo streamInfo, boolean switchByUser, boolean https) {
        // A null stream is ignored. The enable state is pushed to the proxy before subscribing.
        // Stream handlers are told only on the first subscription; later changes are reported
        // through updateCurrentStream.
        if (streamInfo == null) {
            Logger2.error(getTag(), "LivePlayer subscribe streamInfo = null");
            return;
        }
        boolean isFirstSubscribe = this.streamInfo == null;
        this.streamInfo = streamInfo;

        mediaViewProxy.updateEnableState(videoEnabled, audioEnabled);
        mediaViewProxy.subscribe(streamInfo, switchByUser, https);
        if (isFirstSubscribe) {
            notifyStreamChanged();
        }
        Logger2.info(getTag(), "LivePlayer subscribe, enableAudio:" + audioEnabled + ",enableVideo:" + videoEnabled + ",https:" + https);
    }

    /**
     * 线路列表更新，按角色和混流状态决定是否回调
     */
    @Override
    public void onStreamLineListChanged(@Nullable final List<YLKLineInfo> streamLineList) {
        // The callback is skipped for an Anchor when mixed or when ThunderManager's state is not
        // JOIN_SUCCESS, and for an Audience when not mixed. Example: a mixed Audience is notified,
        // a joined non-mix Anchor is notified, and other roles always are.
        final ClientRole role = live.getRole();
        boolean thunderHasJoin = ThunderManager.ThunderState.JOIN_SUCCESS.equals(ThunderManager.getInstance().getThunderState());
        if ((role == ClientRole.Anchor && (isMix || !thunderHasJoin)) || (role == ClientRole.Audience && !isMix)) {
            Logger2.infoFormat(getTag(), "onStreamLineListChanged: no need callback, isMix:%b, role:%s, thunderHasJoin:%b", isMix, role, thunderHasJoin);
            return;
        }
        Logger2.infoFormat(getTag(), "onStreamLineListChanged: playerConfig:%s, streamLineList:%s", playerConfig, streamLineList);
        visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
            @Override
            public void visit(PlayerEventHandler handler) {
                // Without video the gear is reported as null; source and line come from
                // playerConfig.
                final VideoGearInfo videoGearInfo = hasVideo() ? playerConfigOf(AudiencePlayer.this).getQuality() : null;
                handler.onGearListChange(AudiencePlayer.this, getLiveInfo(), playerConfigOf(AudiencePlayer.this).getVideoSource(), playerConfigOf(AudiencePlayer.this).getLineNum(), videoGearInfo, streamLineList);
            }
        });
    }

    //清晰度切换 Api
    public List<VideoGearInfo> getVideoQualityList(LiveInfo info) {
        // The video check looks at the current liveInfo while the list is taken from info, so a
        // target source with video yields an empty list when the current one has none.
        if (!hasVideo()) {
            return Collections.EMPTY_LIST;
        }
        return info.getVideoQuality();
    }

    /**
     * 当前player播放清晰度的更新接口
     *
     * @param videoGearInfo 视频清晰度结构对象
     * @param lineNum       视频线路id
     * @param videoSource   视频源
     */
    public int switchQuality(final VideoGearInfo videoGearInfo, Integer lineNum, Integer videoSource, boolean https) {
        // Returns 1 when the current source has no video or videoSource is not in the set. A gear
        // missing from the list is only warned about. Then it resubscribes as a user switch with
        // the start callback, adding the stop callback only while started.
        Logger2.info(getTag(), "sq==switchQuality" + " hashCode:" + hashCode() + " ,quality = [" + videoGearInfo + "]" + ", lineNum = [" + lineNum + "]" + ", videoSource = [" + videoSource + "]");

        if (!hasVideo()) {
            Logger2.info(getTag(), "switchQuality hashCode:" + hashCode() + ", noVideo ignore invoke!!");
            return 1;
        }

        LiveInfo targetInfo = findLiveInfoBySource(liveInfoSet, videoSource);
        if (targetInfo == null) {
            Logger2.info(getTag(), "switchQuality hashCode:" + hashCode() + ", target liveInfo not in list!!");
            return 1;
        }

        if (!getVideoQualityList(targetInfo).contains(videoGearInfo)) {
            Logger2.warn(getTag(), "switchQuality hashCode:" + hashCode() + ", quality not in list!!");
        }

        return innerSwitchQuality(videoGearInfo.gear, lineNum, videoSource, true, https, true, started);
    }

    /**
     * First syncs the cached quality with live's preferred gear, then copies each cached field
     * that is set and different into playerConfig, and returns true only when none changed.
     * Example: cached line -1, same quality, cached source 3 against configured 1 makes config
     * source 3 and returns false.
     */
    public boolean updateAndCheckPlayConfig() {
        int cacheQuality = cacheBuilder.getQuality() != null ? cacheBuilder.getQuality().gear : -1;
        boolean updateCacheBuildGear = false;
        if (live.getPreferGear() != null && live.getPreferGear().gear != cacheQuality) {
            Logger2.info(getTag(), "updateAndCheckPlayConfig mCacheBuilder.quality" + " from:" + cacheQuality + " to:" + live.getPreferGear().gear);
            cacheBuilder.setQuality(live.getPreferGear());
            updateCacheBuildGear = true;
        }
        // -1 means no line was cached; DEFAULT_GEAR and a source of -1 play the same role for the
        // two checks below.
        boolean op1 = cacheBuilder.getLineNum() != -1 && !FP.eq(cacheBuilder.getLineNum(), playerConfig.getLineNum());
        if (op1) {
            playerConfig.setLineNum(cacheBuilder.getLineNum());
        }

        boolean op2 = cacheBuilder.getQuality() != PlayerConfig.DEFAULT_GEAR && !FP.eq(cacheBuilder.getQuality(), playerConfig.getQuality());
        if (op2) {
            Logger2.info(getTag(), "updateAndCheckPlayConfig mPlayerConfig.quality" + " from:" + playerConfig.getQuality() + " to:" + cacheBuilder.getQuality());
            playerConfig.setQuality(cacheBuilder.getQuality());
        }
        boolean op3 = cacheBuilder.getVideoSource() != -1 && !FP.eq(cacheBuilder.getVideoSource(), playerConfig.getVideoSource());
        if (op3) {
            playerConfig.setVideoSource(cacheBuilder.getVideoSource());
        }

        Logger2.info(getTag(), "updateAndCheckPlayConfig op1 = " + op1 + " , op2 = " + op2 + " , op3 = " + op3 + " ,updateCacheBuildGear = " + updateCacheBuildGear + " ;hash = " + hashCode());
        return !op1 && !op2 && !op3;
    }

    /**
     * @param callback 回调
     */
    public void getVideoScreenShot(VideoScreenShotCallback callback, Executor executor) {
        // A null callback is ignored; the executor is passed through as given.
        if (callback == null) {
            Logger2.info(getTag(), "getVideoScreenShot: null callback");
            return;
        }

        Logger2.infoFormat(getTag(), "getVideoScreenShot: callback:%s, executor:%s", callback, executor);
        mediaViewProxy.getVideoScreenShot(callback, executor);
    }

    public Set<Integer> getVideoSources() {
        // Collects the source of each LiveInfo in the set; equal sources collapse into one entry.
        Set<Integer> sourceSet = new HashSet<>();
        for (LiveInfo info : liveInfoSet) {
            sourceSet.add(info.source);
        }
        Logger2.info(getTag(), "getVideoSources sourceSet = " + sourceSet);
        return sourceSet;
    }

    /**
     * 获取播放View.
     *
     * @return View object to display the video image.
     */
    public View getVideoView() {
        Logger2.info(getTag(), "getVideoView hash:" + hashCode());
        return mediaViewProxy.getVideoView();
    }

    /**
     * 仅更新部分通用字段
     */
    public void updateLiveInfoMember(LiveInfo from, LiveInfo to) {
        // Only micNo and the stream list are copied, and only when the two infos are equal. The
        // list is copied into a new CopyOnWriteArrayList, so from and to do not share a list
        // object.
        if (FP.eq(from, to)) {
            Logger2.info(getTag(), "updateLiveInfoMember \nfrom = [" + from + "], \nto = [" + to + "]");
            from.micNo = to.micNo;
            from.streamInfoList = new CopyOnWriteArrayList<>(to.streamInfoList);
        } else {
            Logger2.error(getTag(), "updateLiveInfoMember not match: from = [" + from + "], to = [" + to + "]");
        }
    }

    public int updateLiveInfoSet(Set<LiveInfo> newSet) {
        // Returns 4 for an empty input and 0 otherwise. Each accepted info runs through
        // updateLiveInfo, which may resubscribe; infos with the other multi-source mode are
        // skipped. The repo is told once after all updates.
        if (FP.empty(newSet)) {
            Logger2.info(getTag(), "updateLiveInfoSet: empty newSet");
            return 4;
        }

        // Iterates over a copy, so the caller's set is not read while updateLiveInfo works.
        newSet = new HashSet<>(newSet);
        Logger2.infoFormat(getTag(), "updateLiveInfoSet: hashCode:%d, newSet:%s", hashCode(), newSet);
        for (LiveInfo newInfo : newSet) {
            if (newInfo.isMultiSource() != isMultiSource) {
                Logger2.errorFormat(getTag(), "updateLiveInfoSet: invalid update, isMultiSource:%b", isMultiSource);
                continue;
            }
            updateLiveInfo(newInfo);
        }

        onLiveInfoChange();
        return 0;
    }

    /**
     * 非当前播的liveinfo信息
     */
    public void updateOtherLiveInfo(LiveInfo other) {
        Logger2.info(getTag(), "updateOtherLiveInfo other = [" + other + "]");
        // The stored entry is found by source, not by equality, and only its micNo and stream list
        // are refreshed.
        LiveInfo oldInfo = findLiveInfoBySource(liveInfoSet, other.source);
        if (oldInfo != null) {
            updateLiveInfoMember(oldInfo, other);
        } else {
            Logger2.error(getTag(), "updateOtherLiveInfo not found source = [" + other.source + "]");
        }
    }

    public void refreshLiveInfoState(LiveInfo newInfo) {
        // Must run before the list is sent, because the new handler is built around newInfo.
        createStreamInfoHandler(newInfo);
        streamInfoChangeHandler.sendVideoCodeRateList();
    }

    //-------------------------------------LiveEventHandler--------------------------------------
    @Override
    public void onLeave() {
        // Resets the proxy but leaves started and playState as they are.
        Logger2.info(getTag(), "onLeave: hash " + hashCode());
        if (mediaViewProxy != null) {
            mediaViewProxy.onLeave();
            mediaViewProxy.resetPlayer();
        }
    }

    public void onJoinFailed(int code, String msg) {
        Logger2.infoFormat(getTag(), "onJoinFailed: statusCode:%d", code);
    }

    public void onJoinSuccess(Channel channel) {
        Logger2.infoFormat(getTag(), "onJoinSuccess: channel:%s", channel);
    }

    @Override
    public void onChannelChanged(Channel channel) {}

    @Override
    public void destroy() {
        // The audio flag is cleared so the stop below is a full stop. That stop returns an error
        // code, which is ignored, when nothing was subscribed or the player was already stopped.
        // Then the event handler is removed, the proxy released, the repo detached and cleared,
        // and the person count zeroed.
        Logger2.info(getTag(), "LivePlayer release hash: " + hashCode());
        super.destroy();

        stopPlayWithAudio = false;
        stopPlay();
        // 解绑事件
        live.removeEventHandler(this);
        mediaViewProxy.release();

        if (streamLineRepo != null) {
            streamLineRepo.setStreamLineListListener(null, false);
            streamLineRepo.clear();
        }
        Logger2.infoFormat(getTag(), "pc==release: person count:%d -> 0", personCount);
        personCount = 0;
    }

    /**
     * 查看当前liveInfo的streamInfo是否包含对应的streamName
     */
    public boolean hasStreamName(String streamName) {
        // Checks both video and audio stream names, but only within the current source's stream
        // list.
        if (FP.empty(liveInfo.streamInfoList)) {
            return false;
        }

        for (StreamInfo info : liveInfo.streamInfoList) {
            if (info.video != null && streamName.equals(info.video.streamName)) {
                return true;
            }

            if (info.audio != null && streamName.equals(info.audio.streamName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onInit() {
        // The listener is created once and reused, so onDestroy unregisters the same object that
        // each onInit registered.
        if (messageListener == null) {
            messageListener = new PlayerMessageCenter.PlayerMessageListener() {
                @Override
                public boolean preCheck(PlayerMessage message) {
                    // 混流情况下不做uid匹配
                    if (isMixOf(AudiencePlayer.this)) {
                        return true;
                    }

                    boolean result = true;

                    // Only types 300, 302, 307, 308 and 100 to 102 are matched against this
                    // player's uid; every other type passes. A mismatch on 100 to 102 is also
                    // logged as a warning.
                    switch (message.type) {
                        case 300: {
                            PlayerMessageModels.FirstFrameSeeInfo info = (PlayerMessageModels.FirstFrameSeeInfo) message.data;
                            result = matchesUidOf(AudiencePlayer.this, info.uid);
                            break;
                        }
                        case 302: {
                            PlayerMessageModels.VideoSizeInfo info = (PlayerMessageModels.VideoSizeInfo) message.data;
                            result = matchesUidOf(AudiencePlayer.this, info.uid);
                            break;
                        }
                        case 307: {
                            PlayerMessageModels.FpsInfo info = (PlayerMessageModels.FpsInfo) message.data;
                            result = matchesUidOf(AudiencePlayer.this, info.uid);
                            break;
                        }
                        case 308: {
                            PlayerMessageModels.BitRateInfo info = (PlayerMessageModels.BitRateInfo) message.data;
                            result = matchesUidOf(AudiencePlayer.this, info.uid);
                            break;
                        }
                        case 100:
                        case 101:
                        case 102: {
                            PlayerMessageModels.VideoStreamStatus info = (PlayerMessageModels.VideoStreamStatus) message.data;
                            result = matchesUidOf(AudiencePlayer.this, info.uid);
                            if (!result) {
                                Logger2.warn(tagOf(AudiencePlayer.this), "preCheck VideoStreamStatus false, msgUid=" + info.uid + ", currentLiveInfo=" + liveInfoOf(AudiencePlayer.this) + ", streams=" + streamInfoOf(AudiencePlayer.this));
                            }
                            break;
                        }
                        default:
                            break;
                    }

                    Env.getInstance().isTestEnv();
                    return result;
                }

                @Override
                public void onMessage(PlayerMessage message) {
                    // Type 100 refreshes stream info and reports the audio-only case, 101 emits
                    // Playing, 102 emits Stopped, and 103 emits PlayFail with its event. 104
                    // reports a failed switch, 200 to 202 go to viewer handlers, 300 to 308 go to
                    // QoS handlers, 309 and 310 go to event adapters, and 600, 601 and 605 go to
                    // player handlers.
                    switch (message.type) {
                        case 100: {
                            Logger2.info(tagOf(AudiencePlayer.this), "onReceiveMessage: onPlayerPrepare");
                            refreshStreamInfo();
                            final Object bean = message.data;
                            if (bean != null && bean instanceof PlayerMessageModels.CdnVideoStreamPrepareStatus && ((PlayerMessageModels.CdnVideoStreamPrepareStatus) bean).isOnlyAudio) {
                                notifyAudioUrlOf(AudiencePlayer.this);
                            }
                            break;
                        }
                        case 101: {
                            Logger2.info(tagOf(AudiencePlayer.this), "onReceiveMessage: onVideoPlaying");
                            changeStateOf(AudiencePlayer.this, PlayState.Playing);
                            break;
                        }
                        case 102: {
                            final PlayerMessageModels.VideoStreamStatus info = (PlayerMessageModels.VideoStreamStatus) message.data;
                            Logger2.infoFormat(tagOf(AudiencePlayer.this), "onReceiveMessage: onVideoStop, video enable:%b,status:%s", videoEnabledOf(AudiencePlayer.this), info);

                            // A stop status coming from a resume or pause while video is enabled
                            // is skipped, so the player stays in its current state.
                            if (isVideoEnabled() && info.fromResumePauseStatus) {
                                break;
                            }
                            changeStateOf(AudiencePlayer.this, PlayState.Stopped);
                            break;
                        }
                        case 103: {
                            // PlayFail is not deduplicated by playStateChange, so every failure
                            // message reaches the handlers.
                            failStateOf(AudiencePlayer.this, PlayState.PlayFail, (CdnPlayFailEvent) message.data);
                            break;
                        }
                        case 104: {
                            visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
                                @Override
                                public void visit(PlayerEventHandler handler) {
                                    handler.onSwitchQualityFail();
                                }
                            });
                            break;
                        }
                        case 200: {
                            visitViewerEventHandlers(new Visitor<ViewerEventAdapter>() {
                                @Override
                                public void visit(ViewerEventAdapter adapter) {
                                    adapter.onViewerNotify(AudiencePlayer.this, (PlayerMessageModels.VideoViewerStatInfo) message.data);
                                }
                            });
                            break;
                        }
                        case 201: {
                            visitViewerEventHandlers(new Visitor<ViewerEventAdapter>() {
                                @Override
                                public void visit(ViewerEventAdapter adapter) {
                                    adapter.onViewerStatus(AudiencePlayer.this, getLiveInfo(), (PlayerMessageModels.LiveStreamSeiData) message.data);
                                }
                            });
                            break;
                        }
                        case 202: {
                            visitViewerEventHandlers(new Visitor<ViewerEventAdapter>() {
                                @Override
                                public void visit(ViewerEventAdapter adapter) {
                                    adapter.onViewerEvent(AudiencePlayer.this, getLiveInfo(), (PlayerMessageModels.LiveLayoutSeiData) message.data);
                                }
                            });
                            break;
                        }
                        case 300: { // 首帧时间
                            visitQosEventHandlers(new Visitor<QosEventHandler>() {
                                @Override
                                public void visit(QosEventHandler handler) {
                                    handler.onFirstFrameRenderNotify(AudiencePlayer.this, getLiveInfo(), (PlayerMessageModels.FirstFrameSeeInfo) message.data);
                                }
                            });
                            break;
                        }
                        case 301: {
                            visitQosEventHandlers(new Visitor<QosEventHandler>() {
                                @Override
                                public void visit(QosEventHandler handler) {
                                    handler.onVideoDecoderNotify(AudiencePlayer.this, getLiveInfo(), (PlayerMessageModels.VideoDecoderInfo) message.data);
                                }
                            });
                            break;
                        }
                        case 302: { // 页面宽高变化
                            visitQosEventHandlers(new Visitor<QosEventHandler>() {
                                @Override
                                public void visit(QosEventHandler handler) {
                                    handler.onVideoSizeChanged(AudiencePlayer.this, getLiveInfo(), (PlayerMessageModels.VideoSizeInfo) message.data);
                                }
                            });
                            break;
                        }
                        case 303: {
                            visitQosEventHandlers(new Visitor<QosEventHandler>() {
                                @Override
                                public void visit(QosEventHandler handler) {
                                    PlayerMessageModels.VideoPlayDelayInfo waterLineInfo = (PlayerMessageModels.VideoPlayDelayInfo) message.data;
                                    LiveInfo liveInfo = getLiveInfo();
                                    // Without a current source the delay is reported for uid 0.
                                    final long uid = liveInfo != null ? liveInfo.uid : 0L;
                                    handler.onVideoPlayDelayInfoEvent(uid, waterLineInfo.playDelay);
                                }
                            });
                            break;
                        }
                        case 307: { // 拉流显示帧率
                            visitQosEventHandlers(new Visitor<QosEventHandler>() {
                                @Override
                                public void visit(QosEventHandler handler) {
                                    handler.onUpdateVideoFps(AudiencePlayer.this, getLiveInfo(), (PlayerMessageModels.FpsInfo) message.data);
                                }
                            });
                            break;
                        }
                        case 308: { // 拉流显示码率
                            visitQosEventHandlers(new Visitor<QosEventHandler>() {
                                @Override
                                public void visit(QosEventHandler handler) {
                                    handler.onUpdateVideoBitrate(AudiencePlayer.this, getLiveInfo(), (PlayerMessageModels.BitRateInfo) message.data);
                                }
                            });
                            break;
                        }
                        case 309: {
                            visitPlayerEventAdapters(new Visitor<PlayerEventAdapter>() {
                                @Override
                                public void visit(PlayerEventAdapter adapter) {
                                    adapter.onPlaybackEvent((PlayerMessageModels.CdnPlayerStatusInfo) message.data);
                                }
                            });
                            break;
                        }
                        case 310: {
                            visitPlayerEventAdapters(new Visitor<PlayerEventAdapter>() {
                                @Override
                                public void visit(PlayerEventAdapter adapter) {
                                    adapter.onStreamEvent((PlayerMessageModels.CdnPlayerExtraInfo) message.data);
                                }
                            });
                            break;
                        }
                        // 返回当前播放的Line的地址
                        case 600: {
                            visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
                                @Override
                                public void visit(PlayerEventHandler handler) {
                                    handler.onCdnPlayerLineDebugInfo(AudiencePlayer.this, (PlayerMessageModels.CdnPlayLineInfo) message.data);
                                }
                            });
                            break;
                        }
                        // 返回当前播放的CDN的地址
                        case 601: {
                            visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
                                @Override
                                public void visit(PlayerEventHandler handler) {
                                    handler.onCdnIpInfo(AudiencePlayer.this, (PlayerMessageModels.CdnIpInfo) message.data);
                                }
                            });
                            break;
                        }
                        case 605: {
                            visitPlayerEventHandlers(new Visitor<PlayerEventHandler>() {
                                @Override
                                public void visit(PlayerEventHandler handler) {
                                    handler.onPlayerEvent(AudiencePlayer.this, (PlayerMessageModels.PCdnDebugInfo) message.data);
                                }
                            });
                            break;
                        }
                        default:
                            break;
                    }
                }

                @Override
                public Channel getChannel() {
                    return live.getChannel();
                }
            };
        }
        Logger2.infoFormat(getTag(), "setupMessageHandle: %s", messageListener);
        PlayerMessageCenter.INSTANCE.register(messageListener);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener created in onInit; it is the same instance for the player's
        // whole life.
        Logger2.infoFormat(getTag(), "unSetupMessageHandle: %s", messageListener);
        /// 取消注册消息
        PlayerMessageCenter.INSTANCE.unRegister(messageListener);
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public boolean isVideoEnabled() {
        // Unboxes the flag, which the constructor initializes to TRUE.
        return videoEnabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    @Override
    public int getCurrentGearIndex() {
        // Returns the current line number from playerConfig; setCurrentGearIndex likewise writes a
        // line, not a gear.
        return getCurLineNum();
    }

    @Override
    public void setCurrentGearIndex(int index) {
        innerSetVideoLine(index);
    }

    @Override
    public Set<LiveInfo> getLiveInfoSet() {
        return getAllLiveInfo();
    }

    @Override
    public StreamLineRepo getStreamLineRepo() {
        return streamLineRepo;
    }

    public boolean containsLiveInfo(LiveInfo liveInfo) {
        return liveInfoSet.contains(liveInfo);
    }

    public List<VideoGearInfo> getCurrentQualityList() {
        return getVideoQualityList(liveInfo);
    }

    public int switchQualityAuto(final VideoGearInfo videoGearInfo, Integer lineNum, Integer videoSource) {
        return switchQuality(videoGearInfo, lineNum, videoSource, false);
    }

    @Override
    public YLKLive getYLKLive() {
        return live;
    }

    @Override
    public boolean isPlaying() {
        // Reports started, which is true from beginStart until a stop or removal and does not
        // depend on playState.
        return started;
    }

    public boolean hasVideo() {
        // Depends on the current liveInfo being set.
        return liveInfo.hasVideo();
    }

    public boolean isMix() {
        return isMix;
    }

    public boolean isMultiSource() {
        // Read from the current liveInfo, while the isMultiSource field keeps the value taken at
        // setup.
        return liveInfo.isMultiSource();
    }

    public boolean isStopPlayWithAudio() {
        return stopPlayWithAudio;
    }

    /**
     * The order matters: callbackEnabled and liveInfoSet must exist before setupWithLiveInfo fills
     * them, the change handler needs the chosen liveInfo, and the flags and playState are set
     * before the player registers as an event handler and informs the repo. The proxy is created
     * last with the final isMix value.
     */
    public AudiencePlayer(Set<LiveInfo> liveInfoSet, @NonNull YLKLive liveHandler, String reUsePlayerUUid) {
        super(liveHandler);
        Logger2.info(getTag(), "LivePlayer create: liveInfoSetSize=" + FP.size(liveInfoSet) + " ,hash:" + hashCode() + ", liveInfoSet="
                + liveInfoSet + ", ylkLive=" + liveHandler + ", reusePlayerUUID=" + reUsePlayerUUid);
        this.streamLineRepo = AudienceProvider.INSTANCE.getStreamLineRepo(liveHandler);
        if (this.streamLineRepo == null) {
            Logger2.error(getTag(), "LivePlayer: error no streamLineRepo");
        } else {
            // The shared repo is cleared so that no line list from an earlier player is reported
            // by this one.
            this.streamLineRepo.clear();
        }
        this.callbackEnabled = new AtomicBoolean(true);
        this.liveInfoSet = new HashSet<>();

        setupWithLiveInfo(liveInfoSet);
        createStreamInfoHandler(liveInfo);
        resetCacheBuilder();

        videoEnabled = audioEnabled = Boolean.TRUE;
        resetPlayState();

        // 绑定事件
        liveHandler.addEventHandler(this);
        onLiveInfoChange();

        //获取可用播放器
        mediaViewProxy = new MediaViewProxy(this, isMix, reUsePlayerUUid);
        CdnPlayerReportUtil.INSTANCE.onCdnPlayerFunction(new CdnPlayerFunction.CallCreateLivePlayer(liveHandler.getCdps()));
    }

    public String getPlayerUuid() {
        return mediaViewProxy.getPlayerUuid();
    }

    public PlayState getPlayState() {
        return playState;
    }

    public int startPlay(MediaKind option) {
        // Public start with callbacks enabled.
        return startPlayInner(option, true);
    }

    private int applyPlayConfig(int gear, int lineNum, int videoSource, boolean ensureCallback, boolean audienceSwitch) {
        // Internal resubscribe: not marked as a user switch and not using https.
        return innerSwitchQuality(gear, lineNum, videoSource, false, false, ensureCallback, audienceSwitch);
    }

    /**
     * 重置缓存配置信息为空
     */
    public void resetCacheBuilder() {
        // A new Builder carries no pending settings, so the next updateAndCheckPlayConfig only
        // picks up live's preferred gear.
        cacheBuilder = new PlayerConfig.Builder();
    }

    public void resetPlayState() {
        // Sets the state directly, with no transition and no callback.
        playState = PlayState.Stopped;
    }

    /**
     * 创建拉流信息对象，用于管理更改回调
     */
    public void createStreamInfoHandler(LiveInfo liveInfo) {
        // Replaces the handler each time the source changes. Its listener wraps each change into a
        // VideoChanges object, using the reported liveInfo's uid, and passes it to the QoS
        // handlers.
        streamInfoChangeHandler = new StreamInfoChangeHandler(liveInfo, new StreamInfoChangeHandler.VideoCodeRateListener() {

            @Override
            public void onCodeRateList(final LiveInfo liveInfo, final Map<VideoGearInfo, Integer> rateMap) {
                visitQosEventHandlers(new Visitor<QosEventHandler>() {
                    @Override
                    public void visit(QosEventHandler handler) {
                        handler.onVideoCodeRateList(AudiencePlayer.this, liveInfo, new VideoChanges.VideoCodeRateInfo(liveInfo.uid, rateMap));
                    }
                });
            }

            @Override
            public void onEncodeSizeChange(final LiveInfo liveInfo, final int width, final int height, final int encodeType) {
                visitQosEventHandlers(new Visitor<QosEventHandler>() {
                    @Override
                    public void visit(QosEventHandler handler) {
                        handler.onVideoEncodeInfoChange(AudiencePlayer.this, liveInfo, new VideoChanges.VideoEncodeInfoChange(width, height, encodeType));
                    }
                });
            }

            @Override
            public void onCodeRateChange(final LiveInfo liveInfo, final VideoGearInfo gearInfo, final Integer codeRate) {
                visitQosEventHandlers(new Visitor<QosEventHandler>() {
                    @Override
                    public void visit(QosEventHandler handler) {
                        handler.onVideoCodeRateChange(AudiencePlayer.this, liveInfo, new VideoChanges.VideoCodeRateChange(liveInfo.uid, codeRate, gearInfo));
                    }
                });
            }
        });
    }

    /**
     * 视频状态变化通知给调用方
     */
    public void notifyVideoStatus(final LiveInfo e) {
        visitQosEventHandlers(new Visitor<QosEventHandler>() {
            @Override
            public void visit(QosEventHandler handler) {
                // The flag passed is the given info's own hasVideo, not the current source's.
                handler.onVideoStatusChange(AudiencePlayer.this, e, e.hasVideo());
            }
        });
    }

    private void notifyStreamChanged() {
        visitStreamEventHandlers(new Visitor<StreamEventHandler>() {
            @Override
            public void visit(StreamEventHandler handler) {
                // Sends the current liveInfo and streamInfo with a fixed -1 as the last argument.
                handler.onStreamInfoEvent(AudiencePlayer.this, liveInfoOf(AudiencePlayer.this), streamInfoOf(AudiencePlayer.this), -1);
            }
        });
    }

    private StreamInfo chooseStreamInfo(Map<VideoGearInfo, StreamInfo> streamInfoMap, VideoGearInfo wanner) {
        // Picks from the gear-to-stream map the stream StreamLineSelector finds available for the
        // wanted gear; the result can be null.
        return streamLineChooser.findAvailableUrlStreamInfo(streamInfoMap, wanner);
    }

    /**
     * These static accessors let the anonymous listeners and visitors reach this player's private
     * state and methods through an explicit instance.
     */
    public static LiveInfo liveInfoOf(AudiencePlayer audiencePlayer) {
        return audiencePlayer.liveInfo;
    }

    public static StreamInfo streamInfoOf(AudiencePlayer audiencePlayer) {
        return audiencePlayer.streamInfo;
    }

    public static PlayerConfig playerConfigOf(AudiencePlayer audiencePlayer) {
        return audiencePlayer.playerConfig;
    }

    public static boolean isMixOf(AudiencePlayer audiencePlayer) {
        return audiencePlayer.isMix;
    }

    public static boolean matchesUidOf(AudiencePlayer audiencePlayer, String uid) {
        return audiencePlayer.matchesUid(uid);
    }

    public static String tagOf(AudiencePlayer audiencePlayer) {
        return audiencePlayer.getTag();
    }

    public static void notifyAudioUrlOf(AudiencePlayer audiencePlayer) {
        audiencePlayer.notifyAudioUrlPlaying();
    }

    public static Boolean videoEnabledOf(AudiencePlayer audiencePlayer) {
        return audiencePlayer.videoEnabled;
    }

    /**
     * Goes through playStateChange, so a repeated state is ignored unless it is PlayFail.
     */
    public static void changeStateOf(AudiencePlayer audiencePlayer, PlayState playState) {
        audiencePlayer.changeState(playState);
    }

    /**
     * Carries the failure event into the onPlayFail callback.
     */
    public static void failStateOf(AudiencePlayer audiencePlayer, PlayState playState, CdnPlayFailEvent failEvent) {
        audiencePlayer.changeStateWithEvent(playState, failEvent);
    }
}

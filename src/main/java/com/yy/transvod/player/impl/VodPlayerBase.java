/*
 * Declares the abstract contract that a concrete VOD player implements. It covers lifecycle
 * control (start, pause, resume, seek, stop, release), state and media queries, display and
 * playback settings, callback listener registration, data-source and URL changes, and separate
 * pause/resume of audio and video. The only concrete member returns a fixed version string. The
 * two protected fields, a VodPlayer reference and a playing flag, are never assigned or read in
 * this class, so all use of them is up to subclasses.
 */
package com.yy.transvod.player.impl;

import com.yy.transvod.player.DataSource;
import com.yy.transvod.player.OnAudioFocusListener;
import com.yy.transvod.player.OnPlayerAVExtraInfoListener;
import com.yy.transvod.player.OnPlayerCachePositionUpdateListener;
import com.yy.transvod.player.OnPlayerCrashListener;
import com.yy.transvod.player.OnPlayerErrorListener;
import com.yy.transvod.player.OnPlayerExtraInfoListener;
import com.yy.transvod.player.OnPlayerFirstAudioFrameShowListener;
import com.yy.transvod.player.OnPlayerFirstVideoFrameShowListener;
import com.yy.transvod.player.OnPlayerInfoListener;
import com.yy.transvod.player.OnPlayerLoadingUpdateListener;
import com.yy.transvod.player.OnPlayerNetRequestStatusListener;
import com.yy.transvod.player.OnPlayerPlayCompletionListener;
import com.yy.transvod.player.OnPlayerPlayPositionUpdateListener;
import com.yy.transvod.player.OnPlayerQualityMonitorListener;
import com.yy.transvod.player.OnPlayerStateUpdateListener;
import com.yy.transvod.player.OnPlayerStatisticsListener;
import com.yy.transvod.player.OnPlayerSwitchUrlResultListener;
import com.yy.transvod.player.OnPlayerTextureListener;
import com.yy.transvod.player.OnPlayerUpdatePcdnUrlResultListener;
import com.yy.transvod.player.OnPlayerUpdateRtsTokenStatusListener;
import com.yy.transvod.player.OnPlayerVideoPlayStatChangedListener;
import com.yy.transvod.player.VodPlayer;
import com.yy.transvod.player.common.JoyPkPipParameter;
import com.yy.transvod.player.common.effectmp4.EffectResources;

import java.util.concurrent.Executor;

/**
 * Vod播放器接口定义
 */
public abstract class VodPlayerBase {

    /**
     * Protected VodPlayer reference that this class never assigns or reads; whether it is null at
     * any point depends entirely on the subclass.
     */
    protected VodPlayer mVodPlayer;
    /**
     * Playing flag declared next to the abstract isPlaying(); nothing here writes it, so keeping
     * the flag and isPlaying() consistent is left to subclasses.
     */
    protected boolean mPlaying;

    /**
     * 获取Vod播放器版本号
     */
    public String getVersion() {
        // Returns a literal, so the reported version does not depend on any player instance or
        // native state; changing it means editing this string.
        return "12.5.1.27";
    }

    /**
     * The lifecycle calls from here to release() are all abstract, so their legal call order and
     * their behaviour in each player state are defined only by the implementing class.
     */
    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(long timeMs);

    /**
     * Play type and start position are given together in one call, and no range is enforced at
     * this level.
     */
    public abstract void start(int playType, long startPos);

    public abstract void stop();

    public abstract void release();

    /**
     * The queries from here through getPlayerUID() return raw longs and ints with no unit or
     * "unknown" sentinel defined here; check the implementation before treating zero or negative
     * values as special.
     */
    public abstract long getDuration();

    public abstract long getCurrentPosition();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract int getPlayerState();

    /**
     * Returned as Object so this contract names no view type; callers must cast to whatever the
     * implementation actually returns.
     */
    public abstract Object getPlayerView();

    public abstract int getPlayerUID();

    /**
     * Orientation, rotation and display modes are plain ints with no checking in this class, so
     * out-of-range values reach the implementation unfiltered.
     */
    public abstract void setOrientateMode(int mode);

    public abstract void setRotateMode(int mode);

    public abstract void setDisplayMode(int mode);

    public abstract void setVolume(int volume);

    /**
     * This pair of notifications takes no arguments, and this class keeps no record of which one
     * was called last.
     */
    public abstract void appInBackground(); // app进入后台

    public abstract void appInFrontground(); // app进入前台

    public abstract boolean isPlaying();

    public abstract boolean isH264HwDecodeEnabled();

    public abstract boolean isH265HwDecodeEnabled();

    public abstract void setVideoEnhanceType(int type);

    public abstract void setPlayBackRate(float vRate);

    /**
     * Each listener setter takes exactly one listener. Whether null clears a listener, and whether
     * a later call replaces an earlier one, is decided by the implementation.
     */
    public abstract void setOnPlayerInfoListener(OnPlayerInfoListener listener);

    public abstract void setOnPlayerStatisticsListener(OnPlayerStatisticsListener listener);

    public abstract void setOnPlayerStateUpdateListener(OnPlayerStateUpdateListener listener);

    public abstract void setOnPlayerErrorListener(OnPlayerErrorListener listener);

    public abstract void setOnPlayerFirstAudioFrameShowListener(OnPlayerFirstAudioFrameShowListener listener);

    public abstract void setOnPlayerFirstVideoFrameShowListener(OnPlayerFirstVideoFrameShowListener listener);

    /**
     * Takes the same listener type as the first-video-frame setter above but through a separate
     * method, so an implementation can hold both registrations at once.
     */
    public abstract void setOnPlayerFirstVideoFrameShowByPlayerThreadListener(OnPlayerFirstVideoFrameShowListener listener);

    public abstract void setPlayerAudioExtraInfoListener(VodPlayer.OnPlayerAudioExtraInfoListener listener);

    public abstract void setOnPlayerPlayPositionUpdateListener(OnPlayerPlayPositionUpdateListener listener);

    public abstract void setOnPlayerVideoPlayStatChangedListener(OnPlayerVideoPlayStatChangedListener listener);

    public abstract void setOnPlayerSwitchUrlResultListener(OnPlayerSwitchUrlResultListener listener);

    /**
     * Unlike most setters, this one and the two screenshot methods pair the callback with a
     * caller-supplied Executor.
     */
    public abstract void setOnPlayerAVExtraInfoListener(Executor executor,
            OnPlayerAVExtraInfoListener listener);

    public abstract void setOnPlayerExtraInfoListener(OnPlayerExtraInfoListener listener);

    public abstract void setOnPlayerTextureListener(boolean supportCallbackFirstFrame,
            OnPlayerTextureListener listener);

    public abstract void setOnPlayerCachePositionUpdateListener(OnPlayerCachePositionUpdateListener listener);

    public abstract void setVideoExtrasInfoEnable(boolean bEnable);

    public abstract void setDataSource(DataSource dataSource);

    public abstract void setDataSourceAndPrepare(DataSource dataSource);

    public abstract void setOnPlayerPlayCompletionListener(OnPlayerPlayCompletionListener listener);

    public abstract void setOnPlayerQualityMonitorListener(OnPlayerQualityMonitorListener listener);

    /**
     * The only data-source call here that returns a value; the meaning of the int result is fixed
     * by the implementation.
     */
    public abstract int updatePcdnDataSource(int type, DataSource dataSource);

    public abstract void setOnPlayerUpdatePcdnUrlResultListener(OnPlayerUpdatePcdnUrlResultListener listener);

    public abstract String getRedirectUrl();

    public abstract void switchPlayingUrl(String url, int type);

    /**
     * This overload adds timeout and retry arguments; the two-argument form above supplies no
     * value for them.
     */
    public abstract void switchPlayingUrl(String url, int type, int timeOut, int connectRetry);

    public abstract void enableJoyPkPipMode(JoyPkPipParameter param);

    public abstract void disableJoyPkPipMode();

    public abstract void setOnAudioFocusListener(OnAudioFocusListener listener);

    public abstract void setEnableFirstVideoFrameShow(boolean enable);

    public abstract void screenShot(Executor executor, VodPlayer.VodPlayerScreenShotCallback callback);

    public abstract void screenShotOrigin(Executor executor, VodPlayer.VodPlayerScreenShotCallback callback);

    public abstract void setEffectResources(EffectResources effectResources);

    public abstract void setIsSpecialMp4WithAlpha(boolean isSpecialMp4WithAlpha);

    public abstract void setOnPlayerLoadingUpdateListener(OnPlayerLoadingUpdateListener listener);

    public abstract void setNumberOfLoops(int numberOfLoops);

    public abstract void setEnableRevDecodeOutputSize(boolean enable);

    public abstract void updateToken(String token, String userData);

    public abstract void setOnPlayerNetRequestStatusListener(OnPlayerNetRequestStatusListener listener);

    public abstract void setOnPlayerCrashListener(OnPlayerCrashListener onPlayerCrashListener);

    public abstract void setOnPlayerUpdateRtsTokenStatusListener(OnPlayerUpdateRtsTokenStatusListener onPlayerUpdateRTSTokenStatusListener);

    /**
     * Audio and video each have their own pause/resume pair, distinct from pause()/resume() above.
     */
    public abstract void pausePlayWithAudio();

    public abstract void resumePlayWithAudio();

    public abstract void pausePlayWithVideo();

    public abstract void resumePlayWithVideo();
}

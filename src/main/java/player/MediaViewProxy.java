package player;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

import app.live.log.Logger2;
import app.player.PlayerBase;
import app.thunder.ThunderMediaPlayerImpl;
import tv.athena.live.player.bean.ATHJoyPkPipParameter;
import tv.athena.live.streamaudience.audience.play.IPlayInfoController;
import tv.athena.live.streamaudience.audience.play.cdn.CdnMediaPlayerImpl;
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback;
import tv.athena.live.streambase.Env;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoScale;

/**
 * The player behind an AudiencePlayer: plays each subscribed stream through the CDN player, or
 * through the Thunder engine when the environment does not prefer CDN and the stream is a plain
 * (type 0) Thunder stream. It remembers the view, switches, scale and z-order the AudiencePlayer set,
 * and hands them to a player it creates later or switches to.
 */
public class MediaViewProxy {
    private static final String TAG = "MediaViewProxy";

    private final IPlayInfoController playInfoController;
    private final boolean isMix;
    private final String reUsePlayerUUid;

    private PlayerBase player;
    private boolean playerIsCdn;
    private Context viewContext;
    private View videoView;

    private boolean videoEnabled = true;
    private boolean audioEnabled = true;
    private VideoScale scale;
    private ATHJoyPkPipParameter dynamicParams;
    private Boolean zOrderMediaOverlay;
    private Boolean zOrderOnTop;
    private boolean mediaExtraInfoEnabled;

    public MediaViewProxy(IPlayInfoController playInfoController, boolean isMix, String reUsePlayerUUid) {
        this.playInfoController = playInfoController;
        this.isMix = isMix;
        this.reUsePlayerUUid = reUsePlayerUUid;
    }

    private boolean wantsCdn(StreamInfo streamInfo) {
        if (isMix || Env.getInstance().isPreferCdn() || streamInfo == null) {
            return true;
        }
        return streamInfo.type != 0 || streamInfo.getThunderInfo() == null;
    }

    /** The current player, created (CDN unless Thunder is wanted) on first use. */
    private PlayerBase ensurePlayer(boolean cdn) {
        if (player != null && playerIsCdn == cdn) {
            return player;
        }
        if (player != null) {
            Logger2.info(TAG, "switch player, cdn:" + cdn);
            player.destroyVideoView();
            player.destroy();
        }
        player = cdn ? new CdnMediaPlayerImpl(playInfoController, reUsePlayerUUid)
                : new ThunderMediaPlayerImpl(playInfoController);
        playerIsCdn = cdn;
        if (viewContext != null) {
            videoView = player.createVideoView(viewContext);
        }
        player.syncVideoAudioEnable(videoEnabled, audioEnabled);
        if (scale != null) {
            player.setVideoScale(scale);
        }
        if (dynamicParams != null) {
            player.setDynamicParams(dynamicParams);
        }
        if (zOrderMediaOverlay != null) {
            player.setZOrderMediaOverlay(zOrderMediaOverlay);
        }
        if (zOrderOnTop != null) {
            player.setZOrderTop(zOrderOnTop);
        }
        if (mediaExtraInfoEnabled) {
            player.enableMediaExtraInfoCallBack(true);
        }
        return player;
    }

    public void subscribe(StreamInfo streamInfo, boolean switchByUser, boolean https) {
        boolean cdn = wantsCdn(streamInfo);
        Logger2.info(TAG, "subscribe cdn:" + cdn + ", switchByUser:" + switchByUser + ", https:" + https);
        ensurePlayer(cdn).startPlay(streamInfo, switchByUser, https);
    }

    public void updateEnableState(boolean videoEnabled, boolean audioEnabled) {
        this.videoEnabled = videoEnabled;
        this.audioEnabled = audioEnabled;
        if (player != null) {
            player.syncVideoAudioEnable(videoEnabled, audioEnabled);
        }
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
        if (player != null) {
            player.setAudioEnable(enabled);
        }
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
        if (player != null) {
            player.setVideoEnable(enabled, false);
        }
    }

    public void setVideoAndAudioEnabled(boolean enabled) {
        videoEnabled = enabled;
        audioEnabled = enabled;
        if (player != null) {
            player.setVideoAudioEnabled(enabled);
        }
    }

    public void setDynamicParams(ATHJoyPkPipParameter params) {
        dynamicParams = params;
        if (player != null) {
            player.setDynamicParams(params);
        }
    }

    public void setScale(VideoScale scale) {
        this.scale = scale;
        if (player != null) {
            player.setVideoScale(scale);
        }
    }

    public void setZOrderMediaOverlay(boolean isOverlay) {
        zOrderMediaOverlay = isOverlay;
        if (player != null) {
            player.setZOrderMediaOverlay(isOverlay);
        }
    }

    public void setZOrderOnTop(boolean onTop) {
        zOrderOnTop = onTop;
        if (player != null) {
            player.setZOrderTop(onTop);
        }
    }

    public void enableMediaExtraInfoCallBack(boolean enable) {
        mediaExtraInfoEnabled = enable;
        if (player != null) {
            player.enableMediaExtraInfoCallBack(enable);
        }
    }

    /** The video view of the player that plays (the CDN player until a stream says otherwise). */
    public View createMediaView(Context context) {
        viewContext = context;
        PlayerBase current = player != null ? player : ensurePlayer(isMix || Env.getInstance().isPreferCdn());
        if (videoView == null) {
            videoView = current.createVideoView(context);
        }
        return videoView;
    }

    public void destroyMediaView() {
        if (player != null) {
            player.destroyVideoView();
        }
        videoView = null;
        viewContext = null;
    }

    public View getVideoView() {
        return videoView;
    }

    public void getVideoScreenShot(VideoScreenShotCallback callback, Executor executor) {
        if (player == null) {
            callback.onVideoScreenShot(null);
            return;
        }
        player.getVideoScreenShot(callback, executor);
    }

    public void stop() {
        if (player != null) {
            player.stopPlay();
        }
    }

    /** The channel was left: stop playing and drop any delayed audio. */
    public void onLeave() {
        if (player != null) {
            player.clearDelayedAudio();
        }
    }

    /** Drops the player; the next subscribe creates a new one with the remembered settings. */
    public void resetPlayer() {
        if (player != null) {
            player.destroyVideoView();
            player.destroy();
            player = null;
            videoView = null;
        }
    }

    public void release() {
        resetPlayer();
        viewContext = null;
    }

    public String getPlayerUuid() {
        if (player instanceof CdnMediaPlayerImpl) {
            return ((CdnMediaPlayerImpl) player).getReusePlayerUuid();
        }
        return reUsePlayerUUid;
    }
}

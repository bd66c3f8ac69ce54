package app.player;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

import tv.athena.live.player.bean.ATHJoyPkPipParameter;
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoScale;

/**
 * One way of playing a viewer's stream (CDN: CdnMediaPlayerImpl, Thunder: ThunderMediaPlayerImpl),
 * driven by MediaViewProxy: its video view, start and stop, audio and video switches, scale, z-order
 * and screenshots.
 */
public abstract class PlayerBase {

    /** Starts playing streamInfo; switchQuality: a quality switch of the stream already playing. */
    public abstract void startPlay(StreamInfo streamInfo, boolean switchQuality, boolean https);

    public abstract void startPlayWithInfo(StreamInfo streamInfo, boolean switchQuality);

    public abstract void stopPlay();

    public abstract void clearDelayedAudio();

    public abstract void destroy();

    public abstract View createVideoView(Context context);

    public abstract void destroyVideoView();

    public abstract void setAudioEnable(boolean enable);

    public abstract void setVideoEnable(boolean enable, boolean fromInterval);

    public abstract void setVideoAudioEnabled(boolean enable);

    public abstract void syncVideoAudioEnable(boolean enableVideo, boolean enableAudio);

    public abstract void setVideoScale(VideoScale scale);

    public abstract void setZOrderMediaOverlay(boolean isMediaOverlay);

    public abstract void setZOrderTop(boolean isZOrderTop);

    public abstract String getCurrentPlayUrl();

    public abstract void getVideoScreenShot(VideoScreenShotCallback callback, Executor executor);

    /** Only the CDN player has pip layout params and media extra info of its own. */
    public void setDynamicParams(ATHJoyPkPipParameter params) {
    }

    public void enableMediaExtraInfoCallBack(boolean enable) {
    }
}

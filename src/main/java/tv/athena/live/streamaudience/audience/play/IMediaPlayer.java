/*
 * Declares the operations a video player exposes to its callers: creating a render view, starting
 * and stopping playback of a StreamInfo, releasing and destroying, adjusting mirroring, scaling,
 * layering and render flags, muting, taking screenshots and reporting state. Only signatures are
 * declared, so ordering and threading rules belong to each implementation.
 */
package tv.athena.live.streamaudience.audience.play;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import tv.athena.live.player.bean.ATHJoyPkPipParameter;
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoScale;

/**
 * 视频播放器接口
 */
public interface IMediaPlayer {

    View createRenderView(Context context);

    void startPlay(StreamInfo streamInfo, boolean stopPrevious);

    /**
     * Takes the same StreamInfo and stopPrevious as startPlay plus a mixPlay flag.
     */
    void startPlayWithOptions(StreamInfo streamInfo, boolean mixPlay, boolean stopPrevious);

    void stopPlay();

    void release();

    /**
     * @param mirror 是否是倒车镜模式
     */
    void setMirror(boolean mirror);

    void setVideoScale(VideoScale scale);

    void setDynamicParams(ATHJoyPkPipParameter param);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setZOrderTop(boolean onTop);

    void pause();

    void setVideoMuted(boolean mute);

    void setAudioMuted(boolean mute, boolean local);

    /**
     * The callback must be non-null; which thread it runs on is tied to the executor passed
     * alongside it.
     */
    void getVideoScreenShot(@NonNull VideoScreenShotCallback callback, Executor executor);

    void setRenderFlags(boolean hardware, boolean opengl);

    String getPlayerState();

    void enableMediaExtraInfoCallBack(boolean enable);

    void destroy();

}

/*
 * Binds a ScheduledView's video playback to its TextureView. The first SurfaceTexture that becomes
 * available is kept in the view, wrapped in a Surface and handed to a MediaPlayerHolder that is
 * created and prepared on first use. Later callbacks set the saved texture back on the view
 * instead. onSurfaceTextureDestroyed returns false while a texture is saved, which keeps it alive
 * for that reattachment.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import java.util.HashMap;

/**
* 实现 TextureView 的 {@link TextureView.SurfaceTextureListener}。
* 此回调负责处理 TextureView 丢失和获得 SurfaceTexture。
*/
public final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {

    public final ScheduledView videoPlayer;
    public TextureSurfaceListener(ScheduledView videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
        if (videoPlayer.surfaceTexture == null) {
            videoPlayer.surfaceTexture = surfaceTexture;
            if (videoPlayer.surface == null) {
                videoPlayer.surface = new Surface(videoPlayer.surfaceTexture);
            }
            // The holder is built only once: url and fallbackUrl are normalized, and a User-Agent
            // header with the SDK version is added before prepare.
            if (videoPlayer.mediaPlayer == null) {
                // 首次获得 surface 时创建并配置播放器。
                videoPlayer.mediaPlayer = new MediaPlayerHolder(videoPlayer.context);
                MediaPlayerHolder holder = videoPlayer.mediaPlayer;
                holder.state = 0;
                holder.playerType = videoPlayer.playerType;
                holder.url = TextUtil.normalize(videoPlayer.url);
                holder.fallbackUrl = TextUtil.normalize(videoPlayer.fallbackUrl);
                holder.headers = new HashMap<>(1);
                SdkEnvironment env = SdkEnvironment.instance;
                holder.headers.put("User-Agent", env.getUserAgent() + ";QYPlayer/Android/" + env.getVersion());
                holder.autoPlay = videoPlayer.autoPlay;
                holder.prepare();
            }
            videoPlayer.mediaPlayer.player.setSurface(videoPlayer.surface);
            // State 0 means playback has not started; moving it to 1 makes start run once per
            // view, and reported does the same for the stats event.
            if (videoPlayer.state == 0) {
                videoPlayer.state = 1;
                videoPlayer.mediaPlayer.start();
                if (videoPlayer.reported == 0) {
                    videoPlayer.reported = 1;
                    StatsReporter.getInstance().report(1, videoPlayer.adItem, null);
                }
            }
        } else {
            // A texture is already saved, so it is set back on the view and the player keeps the
            // same surface.
            videoPlayer.textureView.setSurfaceTexture(videoPlayer.surfaceTexture);
        }
        videoPlayer.refresh();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // false tells TextureView not to release the texture because the player still holds it;
        // the method returns true only when no texture was saved.
        return (videoPlayer.surfaceTexture == null);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}

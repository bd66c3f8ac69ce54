package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.norvabex.sspsdk.QyVideoPlayOption;

/**
 * A video view: a TextureView whose surface, once there, gets a MediaPlayerHolder playing url
 * (TextureSurfaceListener). Progress is sampled every 300 ms while playing (ProgressTimer), and
 * it follows the network (PlayerStateListener2: pauses off wifi when the option says so) and the
 * media volume (FloatProgressListener). state: 0 not started, 1 started.
 */
public class ScheduledView extends FrameLayout {
    public final Context context;
    public final AdItem adItem;
    public final TextureView textureView;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public MediaPlayerHolder mediaPlayer;
    public String url;
    public String fallbackUrl;
    public int playerType;
    public boolean autoPlay = true;
    public QyVideoPlayOption playOption = QyVideoPlayOption.ALWAYS;
    public boolean wifiConnected = true;
    public volatile int state;
    /** 1 once the video show has been reported. */
    public int reported;
    public long duration;
    public long position;
    public ProgressTimer progressTimer;
    /** Told the media volume as it changes (onProgress). */
    public AdListenerAdapter progressListener;
    private final PlayerStateListener2 networkListener = new PlayerStateListener2(this);
    private final FloatProgressListener volumeListener = new FloatProgressListener(this);

    public ScheduledView(Context context, AdItem adItem) {
        super(context);
        this.context = context;
        this.adItem = adItem;
        this.url = adItem.creativeUrl;
        this.fallbackUrl = adItem.getJson().optString("backupUrl", adItem.creativeUrl);
        this.duration = adItem.durationMs > 0 ? adItem.durationMs : adItem.getDuration() * 1000L;
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(new TextureSurfaceListener(this));
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        VolumeNetworkMonitor monitor = VolumeNetworkMonitor.getInstance(context);
        monitor.addListener(ConnectivityManager.CONNECTIVITY_ACTION, networkListener);
        monitor.addListener("android.media.VOLUME_CHANGED_ACTION", volumeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        VolumeNetworkMonitor monitor = VolumeNetworkMonitor.getInstance(context);
        monitor.removeListener(ConnectivityManager.CONNECTIVITY_ACTION, networkListener);
        monitor.removeListener("android.media.VOLUME_CHANGED_ACTION", volumeListener);
        super.onDetachedFromWindow();
    }

    /** Lays the video out again (its size may be known now). */
    public void refresh() {
        requestLayout();
        if (progressTimer == null && state == 1) {
            progressTimer = new ProgressTimer(this, duration, 300L);
            progressTimer.start(position);
        }
    }

    /** One progress sample, on the view's thread. */
    public void onProgressTick() {
        if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();
        }
    }

    /** Stops sampling and playback (off wifi with the wifi-only option, or paused). */
    public void pauseAnimation() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (mediaPlayer != null) {
            position = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    /** Shows what stands for the video while it cannot play. */
    public void hideView() {
        textureView.setAlpha(0.99f);
    }

    public void release() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        surfaceTexture = null;
        state = 0;
    }
}

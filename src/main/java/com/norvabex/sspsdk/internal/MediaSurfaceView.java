/*
 * Surface view that owns a VideoPlayer and ties the player's life to the window. A surface
 * callback is registered at construction, attaching starts playback, losing focus pauses it, and
 * detaching releases the MediaPlayer. setDataSource turns a file path or resource URI into a uri
 * and opens it with the current surface holder.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;

public final class MediaSurfaceView extends SurfaceView {

    public final VideoPlayer player = new VideoPlayer();

    public SurfaceHolder surfaceHolder;

    public MediaSurfaceView(Context context) {
        super(context);
        PlayerState state = new PlayerState();
        SurfaceCallback mCallback = new SurfaceCallback(this);
        SurfaceHolder mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(mCallback);
        player.context = context;
        player.currentState = 0;
        player.targetState = 0;
        player.playerState = state;
        // Media overlay ordering draws this surface above a regular SurfaceView in the same
        // window.
        setZOrderMediaOverlay(true);
    }

    /**
     * Set Data Source
     *
     */
    public final void setDataSource(String path) {
        // Blank paths are ignored. An absolute path becomes a file uri only if it names an
        // existing file; otherwise it is parsed as given.
        if (!ByteStrings.isBlank(path)) {
            if (path.startsWith("/")) {
                File mediaFile = new File(path);
                if (mediaFile.exists() && mediaFile.isFile()) {
                    path = Uri.fromFile(mediaFile).toString();
                }
            } else if (path.startsWith("android.resource://")) {
                Uri tmp = Uri.parse(path);
                // Rebuilds the resource uri from scheme, authority and path only, so any query or
                // fragment is dropped.
                path = new Uri.Builder().scheme("android.resource").authority(tmp.getAuthority()).path(tmp.getPath()).build().toString();
            }
            Uri uri = Uri.parse(path);
            if (uri != null) {
                player.open(uri, surfaceHolder);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        player.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            player.start();
            return;
        }
        MediaPlayer mediaPlayer = player.mediaPlayer;
        if (mediaPlayer != null) {
            int currentState = player.currentState;
            // Pauses only when currentState is not -1, 0 or 1 and the player is playing.
            // targetState becomes 4 in every case, even with no MediaPlayer.
            if (currentState != -1 && currentState != 0 && currentState != 1 && mediaPlayer.isPlaying()) {
                player.mediaPlayer.pause();
                player.currentState = 4;
            }
        }
        player.targetState = 4;
    }

    public final void release() {
        try {
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                // Resets, then releases, then returns both states to 0. Exceptions are swallowed,
                // and with no MediaPlayer nothing changes.
                mediaPlayer.reset();
                player.mediaPlayer.release();
                player.mediaPlayer = null;
                player.currentState = 0;
                player.targetState = 0;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}

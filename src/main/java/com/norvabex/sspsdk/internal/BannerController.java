package com.norvabex.sspsdk.internal;

/**
 * Play, pause and mute of a video banner's player.
 */
public final class BannerController {
    public final AdStateMachine player;

    public BannerController(AdStateMachine player) {
        this.player = player;
    }

    public void play() {
        player.play();
    }

    public void pause() {
        player.pause();
    }

    public void setMuted(boolean muted) {
        player.setMuted(muted);
    }
}

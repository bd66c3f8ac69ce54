package com.norvabex.sspsdk.internal;

/**
 * The player whose progress a PlayerProgressRunnable samples.
 */
public final class PlayerHolder {
    public final AdStateMachine player;
    /** Retry settings of the player. */
    public final PlayerState state = new PlayerState();

    public PlayerHolder(AdStateMachine player) {
        this.player = player;
    }
}

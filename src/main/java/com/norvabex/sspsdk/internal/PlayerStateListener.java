/*
 * Mirrors host pause and resume onto the ad player. Both set the paused flag, resume restarts
 * playback only in player state 4, and pause passes the current position only in states 2 or 5.
 */
package com.norvabex.sspsdk.internal;

public final class PlayerStateListener implements PlayerListener {
	public final AdViewImpression player;

	public PlayerStateListener(AdViewImpression player) {
		this.player = player;
	}

	@Override
	public final void onResume() {
		player.paused = false;
		if (player.player.state==4) {
			player.resumePlay();
		}
	}

	@Override
	public final void onPause() {
		player.paused = true;
		switch (player.player.state) {
			case 2:
			case 5:
				player.pausePlay(player.getPlayPosition());
				break;
			default:
				break;
		}
	}
}

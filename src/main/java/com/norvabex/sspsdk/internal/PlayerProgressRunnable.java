/*
 * Periodic tick for an AdStateMachine: in state 4 it samples the media player position, in state 9
 * it advances a simulated position by 1000 ms, and in both it reports progress to StatsReporter
 * while the view controller's player is in state 4.
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;

public final class PlayerProgressRunnable implements Runnable {
  public final PlayerHolder playerHolder;

  public PlayerProgressRunnable(PlayerHolder playerHolder) {
    this.playerHolder = playerHolder;
  }

  @Override
  public final void run() {
    AdStateMachine adController = this.playerHolder.player;

    try {
      int state = adController.state;
      if (state == 4) {
        int currentPosition = 0;
        MediaPlayerHolder2 mediaHolder = adController.mediaPlayer;
        if (mediaHolder != null) {
          try {
            MediaPlayer player = mediaHolder.player;
            if (player != null) {
              currentPosition = player.getCurrentPosition();
            }
          } catch (Exception e) {
            Logger2.error("ssp_media", mediaHolder.tag + ", getCurrentPosition: ", e);
            currentPosition = 0;
          }
        }

        adController.position = currentPosition;
        PlayerViewController viewController = (PlayerViewController) adController.callback;
        BannerView bannerView = viewController.bannerView;
        if (bannerView != null && viewController.adPlayer.state == 4) {
          StatsReporter.getInstance().reportProgress(currentPosition, bannerView.adInfo);
        }
      } else if (state == 9) {
        // countdown counts up toward zero in 1000 ms steps; e.g. from -2500 the ticks give -1500
        // and -500, each advancing position, and the next reaches 500 and switches to state 11.
        if ((adController.countdown += 1000) < 0) {
          int currentPosition = adController.position += 1000;
          PlayerViewController viewController = (PlayerViewController) adController.callback;
          BannerView bannerView = viewController.bannerView;
          if (bannerView != null && viewController.adPlayer.state == 4) {
            StatsReporter.getInstance().reportProgress(currentPosition, bannerView.adInfo);
          }
        } else {
          adController.updateState(11);
        }
      }
    } catch (Exception e) {
      // Any exception, including a callback that is not a PlayerViewController, ends the tick
      // silently.
      int adId = adController.adItem.adId;
    }
  }
}

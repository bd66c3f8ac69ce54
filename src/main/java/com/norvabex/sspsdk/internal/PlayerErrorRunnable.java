/*
 * Handles a media player error for its AdPlayTask: after logging, it resets the player and either
 * retries or sets state -1, reports the error with pec and pem codes, and pushes that state.
 */
package com.norvabex.sspsdk.internal;

import java.util.HashMap;

/** 视频播放报错处理。 */
public final class PlayerErrorRunnable implements Runnable {
  public final MediaPlayerHolder2 player;
  public final int errorWhat;
  public final int errorExtra;

  public PlayerErrorRunnable(MediaPlayerHolder2 player, int what, int extra) {
    this.player = player;
    this.errorWhat = what;
    this.errorExtra = extra;
  }

  @Override
  public final void run() {
    AdPlayTask task = this.player.listener;
    int what = this.errorWhat;
    int extra = this.errorExtra;
    StringBuilder sb = new StringBuilder();
    sb.append(task.player.adItem.adId)
        .append(", onError ——> STATE_ERROR ———— what：").append(what).append(", extra: ");
    Logger2.error("ssp_player", sb.append(extra).toString(), null);

    // A -38 in either code ends handling after the log line, with no reset, retry or report.
    if (what == -38 || extra == -38) {
      return;
    }

    int playError;
    // what -100 is reported as error 7, everything else as 6.
    if (what == -100) {
      playError = 7;
    } else {
      playError = 6;
    }

    MediaPlayerHolder2 mediaHolder = task.player.mediaPlayer;
    if (mediaHolder != null) {
      // Any queued message 110 is dropped before the reset is posted to the main handler; the
      // reset happens whether or not a retry follows.
      if (mediaHolder.workHandler.hasMessages(110)) {
        mediaHolder.workHandler.removeMessages(110);
      }
      mediaHolder.mainHandler.post(new MediaPlayerResetTask(mediaHolder));
    }

    AdStateMachine adController = task.player;
    if (adController.mediaPlayer != null) {
      int retryCount = adController.retryCount;
      int[] retryIntervals = adController.retryIntervals;
      // Retries, given a non-null mediaPlayer, when retryIntervals has an entry at index
      // retryCount (three intervals cover counts 0 to 2) or when retryCount is 1 and
      // AdTypeUtil.isType(6, playError) holds.
      if ((retryIntervals != null && retryIntervals.length > retryCount)
          || retryCount == 1 && AdTypeUtil.isType(6, playError)) {
        // 需要重试。
        task.player.retry();
        return;
      }
    }

    task.player.state = -1;

    HashMap params = new HashMap<>();
    params.put("pec", String.valueOf(what));
    params.put("pem", String.valueOf(extra));
    StatsReporter.getInstance().reportError(playError, task.player.adItem, params);
    AdStateMachine stateMachine = task.player;
    stateMachine.updateState(stateMachine.state);
  }
}

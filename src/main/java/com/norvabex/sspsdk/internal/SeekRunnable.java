/*
 * Seeks the holder's MediaPlayer to a stored millisecond position when run; a failed seek is
 * logged and reported to the holder as onError(player, -1, 0).
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;
import android.os.Build;

public final class SeekRunnable
  implements Runnable
{
  public final MediaPlayerHolder2 host;
  public final long position;
  
  public SeekRunnable(MediaPlayerHolder2 player, long progressMillis)
  {
    this.host = player;
    this.position = progressMillis;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // A null player makes this a no-op.
      if (this.host.mediaPlayer != null) {
        // API 26 and later take a long position with SEEK_CLOSEST; older levels take an int, so
        // the position is cast down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          this.host.mediaPlayer.seekTo(this.position, MediaPlayer.SEEK_CLOSEST);
        } else {
          this.host.mediaPlayer.seekTo((int)this.position);
        }
      }
      return;
    }
    catch (Exception e)
    {
      Logger2.error("ssp_media", this.host.tag + ", start: ", e);
      MediaPlayerHolder2 host = this.host;
      host.onError(host.mediaPlayer, -1, 0);
    }
  }
}

/*
 * Sets up a holder's MediaPlayer for one URL. It converts the URL with AdUtils.toHttps, sets it as
 * the data source with a User-Agent header carrying the player name and SDK version, starts
 * asynchronous preparation, and then arms timeout message 110. A null player or any exception goes
 * to the holder's onError with what -1 and extra 0.
 */
package com.norvabex.sspsdk.internal;

import android.media.MediaPlayer;
import android.net.Uri;

import java.util.HashMap;

public final class SetDataSourceTask implements Runnable {
    public final MediaPlayerHolder2 player;
    public final String url;
    public final int requestCode;

    public SetDataSourceTask(MediaPlayerHolder2 player, String url, int requestCode) {
        this.player = player;
        this.url = url;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        try {
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {

                String adr = AdUtils.toHttps(url);
                HashMap hashMap = new HashMap();
                SdkEnvironment sdkEnvironment = SdkEnvironment.instance;
                // The header value is the SDK user agent followed by ";QYPlayer/Android/" and the
                // SDK version.
                hashMap.put("User-Agent", sdkEnvironment.getUserAgent() + ";" + "QYPlayer" + "/" + "Android" + "/" + sdkEnvironment.getVersion());
                this.player.mediaPlayer.setDataSource(AppEnv.appContext, Uri.parse(adr), hashMap);
                this.player.mediaPlayer.prepareAsync();

                // Arm the prepare timeout
                this.player.timedOut.set(false);
                // Clearing any pending 110 first leaves a single timeout that belongs to this
                // prepare, and the reset flag means it starts not timed out.
                this.player.handler.removeMessages(110);
                this.player.handler.sendEmptyMessageDelayed(110, MediaPlayerHolder2.prepareTimeout);
            } else {
                player.onError(mediaPlayer, -1, 0);
            }

        } catch (Exception ex) {
            // requestCode appears only in the log, to tie the failure to its request.
            Logger2.error("ssp_media", this.requestCode + ", setDataSource: ", ex);
            this.player.onError(this.player.mediaPlayer, -1, 0);
        }
    }
}

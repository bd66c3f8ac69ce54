/*
 * Grabs a frame from the start of a local or remote video and returns it as a bitmap no longer
 * than 512 pixels on its longer side. It returns null if the source can't be read, including when
 * the path is null, because that failure is caught as a RuntimeException.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.Hashtable;

public abstract class VideoThumbnailer {
    public static Bitmap extractThumbnail(String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap frameAtTime;
        try {
            // http, https and widevine sources go through the overload that takes headers, here an
            // empty table; anything else is treated as a file path.
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://") || videoPath.startsWith("widevine://")) {
                mediaMetadataRetriever.setDataSource(videoPath, new Hashtable());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            frameAtTime = mediaMetadataRetriever.getFrameAtTime(0L, 2);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            frameAtTime = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            frameAtTime = null;
        } finally {
            // Releasing in finally frees the retriever even after a failure; errors raised by
            // release are logged and ignored.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (frameAtTime == null) {
            return null;
        }
        int width = frameAtTime.getWidth();
        int height = frameAtTime.getHeight();
        int maxSide = width > height ? width : height;
        // Only frames larger than 512 are scaled. For example, 1920x1080 gives scale 512/1920 and
        // becomes 512x288, while a 400x300 frame is returned as is.
        if (maxSide > 512) {
            float scale = 512.0f / maxSide;
            frameAtTime = Bitmap.createScaledBitmap(frameAtTime, Math.round(scale * width), Math.round(scale * height), true);
        }
        return frameAtTime;
    }
}

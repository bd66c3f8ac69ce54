/* Stand-in for the Ultron RTMP engine (com.ultron), an outside publishing engine not in the tree: only the members the app calls, no network or media work. */
package com.ultron;

import android.content.Context;

/**
 * Pushes encoded frames to an RTMP url. The stand-in hands out publish ids, reports a started publish to
 * the handler and counts the frames it is given; nothing is sent.
 */
public class UltronEngine {
    private static UltronEngine current;
    private static IUltronLogCallback logCallback;

    private final UltronEventHandler handler;
    private int nextPublishId = 1;
    private int activePublishId = -1;
    private long frames;

    private UltronEngine(UltronEventHandler handler) {
        this.handler = handler;
    }

    public static UltronEngine createEngine(Context context, String appId, UltronEventHandler handler) {
        current = new UltronEngine(handler);
        return current;
    }

    public static void destroyEngine() {
        current = null;
    }

    public static void setLogCallback(IUltronLogCallback callback) {
        logCallback = callback;
    }

    public int startRtmpPublish(String url, UltronRtmpPublishParams params) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        activePublishId = nextPublishId++;
        if (handler != null) {
            handler.onRtmpPublishStatus(0, activePublishId);
        }
        return activePublishId;
    }

    public int stopRtmpPublish(int publishId) {
        if (publishId != activePublishId) {
            return -1;
        }
        activePublishId = -1;
        return publishId;
    }

    public int updateMetaData(int publishId, UltronRtmpPublishParams.AudioMetaData audio, UltronRtmpPublishParams.VideoMetaData video) {
        return publishId == activePublishId ? 0 : -1;
    }

    public int pushEncodedVideoFrame(int publishId, int codec, int frameType, int dts, int pts, int configLen, byte[] config, int len, byte[] data) {
        if (publishId != activePublishId) {
            return -1;
        }
        frames++;
        return 0;
    }

    public int pushEncodedAudioFrame(int publishId, boolean isAac, int codec, int dts, int pts, int configLen, byte[] config, int len, byte[] data) {
        if (publishId != activePublishId) {
            return -1;
        }
        frames++;
        return 0;
    }

    public int startBandwidthProbe(String url, int startingBitrate) {
        return 0;
    }

    public int stopBandwidthProbe() {
        return 0;
    }
}

package com.yy.mediaframework.stat;

import com.yy.mediaframework.utils.YMFLog;

/**
 * The state of MP4 recording as the muxer reports it (0 started, 1 stopped, 2 could not be
 * created, 5 failed while stopping), kept for whoever asks.
 */
public final class YMFLiveVideoRecodingStat {
    private static final YMFLiveVideoRecodingStat INSTANCE = new YMFLiveVideoRecodingStat();
    private volatile int status = -1;

    private YMFLiveVideoRecodingStat() {
    }

    public static YMFLiveVideoRecodingStat getInstance() {
        return INSTANCE;
    }

    public void notifyMediaRecordingStatus(int status) {
        this.status = status;
        YMFLog.info("YMFLiveVideoRecodingStat", "[Procedur]", "recording status: " + status);
    }

    /** The last status reported, -1 before any. */
    public int getStatus() {
        return status;
    }
}

/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk.audio;

import java.nio.ByteBuffer;

public abstract class AudioFrameObserver {
    public abstract boolean onRecordAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp, long ntp, int flag);

    public abstract boolean onPlaybackAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp);

    public abstract boolean onMixedAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp, int avsyncType);

    public abstract boolean onPlaybackAudioFrameBeforeMixing(String uid, ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample);
}

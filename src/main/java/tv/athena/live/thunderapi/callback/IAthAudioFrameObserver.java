package tv.athena.live.thunderapi.callback;

import java.nio.ByteBuffer;

/** Receives raw audio frames: recorded, played back, mixed and per remote user before mixing. */
public interface IAthAudioFrameObserver {
    boolean onRecordAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp);

    boolean onPlaybackAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp);

    boolean onMixedAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp, int avsyncType);

    boolean onPlaybackAudioFrameBeforeMixing(String uid, ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample);
}

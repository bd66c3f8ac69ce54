package tv.athena.live.thunderapi.callback;

import java.nio.ByteBuffer;

/** An IAthAudioFrameObserver whose callbacks do nothing and return false unless overridden. */
public abstract class AbsAthAudioFrameObserver implements IAthAudioFrameObserver {
    @Override
    public boolean onRecordAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp) {
        return false;
    }

    @Override
    public boolean onPlaybackAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp) {
        return false;
    }

    @Override
    public boolean onMixedAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp, int avsyncType) {
        return false;
    }

    @Override
    public boolean onPlaybackAudioFrameBeforeMixing(String uid, ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample) {
        return false;
    }
}

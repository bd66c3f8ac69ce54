/*
 * Relays the four raw PCM audio callbacks (mixed, playback, per-user playback before mixing, and
 * recorded) from the SDK's AudioFrameObserver to one IAthAudioFrameObserver. Each override passes
 * its arguments through and returns the observer's boolean answer. With no observer, every
 * callback returns false.
 */
package app.thunder.adapter;

import com.pelmezo.livesdk.audio.AudioFrameObserver;

import java.nio.ByteBuffer;

import tv.athena.live.thunderapi.callback.IAthAudioFrameObserver;

public class AudioFrameAdapter extends AudioFrameObserver {

    /**
     * Set only in the constructor, and this class has no setter, so the target stays fixed for the
     * adapter's lifetime.
     */
    private IAthAudioFrameObserver frameObserver;

    public AudioFrameAdapter(IAthAudioFrameObserver observer){
        this.frameObserver = observer;
    }

    /**
     * avsyncType is forwarded unchanged, and the caller gets back whatever boolean the observer
     * returns.
     */
    @Override
    public boolean onMixedAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp, int avsyncType) {
        if (frameObserver != null) {
            return frameObserver.onMixedAudioFrame(buf, sampleRate, channel, samplesPerCall, bytesPerSample, timeStamp, avsyncType);
        }
        return false;
    }

    @Override
    public boolean onPlaybackAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp) {
        if (frameObserver != null) {
            return frameObserver.onPlaybackAudioFrame(buf, sampleRate, channel, samplesPerCall, bytesPerSample, timeStamp);
        }
        return false;
    }

    @Override
    public boolean onPlaybackAudioFrameBeforeMixing(String uid, ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample) {
        if (frameObserver != null) {
            return frameObserver.onPlaybackAudioFrameBeforeMixing(uid, buf, sampleRate, channel, samplesPerCall, bytesPerSample);
        }
        return false;
    }

    @Override
    public boolean onRecordAudioFrame(ByteBuffer buf, int sampleRate, int channel, int samplesPerCall, int bytesPerSample, long timeStamp, long ntp, int flag) {
        if (frameObserver != null) {
            // The Ath callback takes six arguments, so ntp and flag are not passed on. Only the first
            // six values reach the observer.
            return frameObserver.onRecordAudioFrame(buf, sampleRate, channel, samplesPerCall, bytesPerSample, timeStamp);
        }
        return false;
    }
}

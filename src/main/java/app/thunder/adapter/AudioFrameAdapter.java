package app.thunder.adapter;

import com.pelmezo.livesdk.audio.AudioFrameObserver;

import java.nio.ByteBuffer;

import tv.athena.live.thunderapi.callback.IAthAudioFrameObserver;

/**
 * Relays each SDK audio frame callback to the Ath observer. While no observer is set, every
 * callback returns false.
 */
public class AudioFrameAdapter extends AudioFrameObserver {

    private IAthAudioFrameObserver frameObserver;

    public AudioFrameAdapter(IAthAudioFrameObserver observer){
        this.frameObserver = observer;
    }

    @Override
    public boolean onMixedAudioFrame(ByteBuffer byteBuffer, int i, int i1, int i2, int i3, long l, int i4) {
        if (frameObserver != null) {
            return frameObserver.onMixedAudioFrame(byteBuffer, i, i1, i2, i3, l, i4);
        }
        return false;
    }

    @Override
    public boolean onPlaybackAudioFrame(ByteBuffer byteBuffer, int i, int i1, int i2, int i3, long l) {
        if (frameObserver != null) {
            return frameObserver.onPlaybackAudioFrame(byteBuffer, i, i1, i2, i3, l);
        }
        return false;
    }

    @Override
    public boolean onPlaybackAudioFrameBeforeMixing(String s, ByteBuffer byteBuffer, int i, int i1, int i2, int i3) {
        if (frameObserver != null) {
            return frameObserver.onPlaybackAudioFrameBeforeMixing(s, byteBuffer, i, i1, i2, i3);
        }
        return false;
    }

    @Override
    public boolean onRecordAudioFrame(ByteBuffer byteBuffer, int i, int i1, int i2, int i3, long l, long l1, int i4) {
        if (frameObserver != null) {
            // The Ath callback takes six arguments, so l1 and i4 are not passed on. Only the first
            // six values reach the observer.
            return frameObserver.onRecordAudioFrame(byteBuffer, i, i1, i2, i3, l);
        }
        return false;
    }
}

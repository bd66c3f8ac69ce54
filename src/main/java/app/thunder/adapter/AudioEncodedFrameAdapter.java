/*
 * Forwards each encoded audio frame from the SDK observer base class to an
 * IAthAudioEncodedFrameObserver, passing every argument unchanged, and setObserver can swap the
 * target later.
 */
package app.thunder.adapter;

import com.pelmezo.livesdk.audio.IAudioEncodedFrameObserver;

import java.nio.ByteBuffer;

import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver;

public class AudioEncodedFrameAdapter extends IAudioEncodedFrameObserver {

    /**
     * May be null, in which case onAudioEncodedFrame does nothing and the frame is dropped without
     * error.
     */
    private IAthAudioEncodedFrameObserver encodedObserver;

    public AudioEncodedFrameAdapter(IAthAudioEncodedFrameObserver audioFrameObserver) {

        this.encodedObserver = audioFrameObserver;
    }

    @Override
    public void onAudioEncodedFrame(ByteBuffer byteBuffer, int initMode, int bufferSize, int codec, long inBandInfoLength, int outBandInfoLen) {
        if (encodedObserver != null) {
            encodedObserver.onAudioEncodedFrame(byteBuffer, initMode, bufferSize, codec, inBandInfoLength, outBandInfoLen);
        }
    }

    /**
     * Replaces the target for all later frames, and passing null stops forwarding.
     */
    public void setObserver(IAthAudioEncodedFrameObserver observer){
        this.encodedObserver = observer;
    }
}

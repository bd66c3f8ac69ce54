package tv.athena.live.thunderapi.callback;

import java.nio.ByteBuffer;

/** Receives each encoded audio frame of the local stream. */
public interface IAthAudioEncodedFrameObserver {
    void onAudioEncodedFrame(ByteBuffer data, int size, int channels, int encodeType, long pts, int reverse);
}

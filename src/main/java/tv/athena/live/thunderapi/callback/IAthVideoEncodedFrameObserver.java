package tv.athena.live.thunderapi.callback;

/** Receives each encoded video frame of the local stream. */
public interface IAthVideoEncodedFrameObserver {
    void onVideoEncodedFrame(byte[] data, int len, byte[] decoderConfig, long pts, long dts, int width, int height,
                             boolean keyFrame, byte[] metaData, int rotation);
}

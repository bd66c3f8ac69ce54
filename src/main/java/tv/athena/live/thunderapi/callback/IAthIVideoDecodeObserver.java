package tv.athena.live.thunderapi.callback;

/** Receives decoded video frames of one remote user. */
public interface IAthIVideoDecodeObserver {
    void onVideoDecodeFrame(String uid, int width, int height, byte[] data, int dataLength, long renderTimeMs);
}

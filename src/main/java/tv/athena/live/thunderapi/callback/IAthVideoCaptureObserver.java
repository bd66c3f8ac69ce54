package tv.athena.live.thunderapi.callback;

/** Receives captured camera frames as YUV data. */
public interface IAthVideoCaptureObserver {
    void onCaptureVideoFrame(int width, int height, byte[] data, boolean willBeRendered, long index, boolean isCameraFrame);
}

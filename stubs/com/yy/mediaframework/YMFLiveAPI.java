/* Stand-in for the YY media framework (com.yy.mediaframework), an outside capture/encode library not in the tree: only the members the app calls. */
package com.yy.mediaframework;

/** The framework's global settings; the stand-in captures with camera1 and encodes the camera stream. */
public class YMFLiveAPI {
    private static final YMFLiveAPI INSTANCE = new YMFLiveAPI();

    public static YMFLiveAPI getInstance() {
        return INSTANCE;
    }

    public boolean isCamera2On() {
        return false;
    }

    public Constant.EncodedStream getEncodeStreamFlag() {
        return Constant.EncodedStream.CameraStream;
    }
}

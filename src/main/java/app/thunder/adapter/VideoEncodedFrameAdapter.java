/*
 * Receives encoded video frames, runs the base-class handler first, and then hands the same
 * arguments to an IAthVideoEncodedFrameObserver if one is set.
 */
package app.thunder.adapter;

import com.pelmezo.livesdk.video.IVideoEncodedFrameObserver;

import tv.athena.live.thunderapi.callback.IAthVideoEncodedFrameObserver;
import tv.athena.live.thunderimpl.ThunderLogWrapper;

public class VideoEncodedFrameAdapter extends IVideoEncodedFrameObserver {

    private static final String TAG = "AthVideoEncodedFrameObserver";

    /**
     * Public and mutable, so other code can swap or clear the target directly. A null value turns
     * off forwarding, but the super call still runs.
     */
    public IAthVideoEncodedFrameObserver observer = null;

    public VideoEncodedFrameAdapter(IAthVideoEncodedFrameObserver observer) {
        // Logs the observer it was given, null included, through ThunderLogWrapper at
        // construction.
        ThunderLogWrapper.log(TAG, "setObserver " + observer);
        this.observer = observer;
    }

    @Override
    public void onVideoEncodedFrame(byte[] byteArray, int type, byte[] payloadData, long tcpTimeStamp, long lNtpTs, int width, int height, boolean keyFrame, byte[] metaData, int rotation) {
        // Runs before and regardless of the observer check, so the base-class behaviour is kept
        // even when no observer is attached.
        super.onVideoEncodedFrame(byteArray, type, payloadData, tcpTimeStamp, lNtpTs, width, height, keyFrame, metaData, rotation);
        if (observer != null) {
            observer.onVideoEncodedFrame(byteArray, type, payloadData, tcpTimeStamp, lNtpTs, width, height, keyFrame, metaData, rotation);
        }
    }
}

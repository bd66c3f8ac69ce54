/*
 * Passes each decoded video frame (uid, size, raw bytes, length and render time) from e_2's
 * onVideoDecodeFrame to an IAthIVideoDecodeObserver, doing nothing when that observer is null.
 */
package app.thunder.adapter;

import com.pelmezo.livesdk.video.e_2;

import tv.athena.live.thunderapi.callback.IAthIVideoDecodeObserver;

/**
 * 雷电厂商的转接口，将接口回调设置到外部
 */
public class VideoDecodeAdapter implements e_2 {

    /**
     * Fixed at construction. The data array reference is handed on as is, without a copy.
     */
    private IAthIVideoDecodeObserver decodeObserver;

    public VideoDecodeAdapter(IAthIVideoDecodeObserver observer) {
       this.decodeObserver = observer;
    }

    @Override
    public void onVideoDecodeFrame(String uid, int width, int height, byte[] data, int dataLength, long renderTimeMs) {
        if (decodeObserver != null) {
            decodeObserver.onVideoDecodeFrame(uid, width, height, data, dataLength, renderTimeMs);
        }
    }
}

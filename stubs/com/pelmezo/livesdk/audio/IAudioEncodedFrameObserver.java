/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk.audio;

import java.nio.ByteBuffer;

public abstract class IAudioEncodedFrameObserver {
    public void onAudioEncodedFrame(ByteBuffer data, int size, int channels, int encodeType, long pts, int reverse) {
    }
}

/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

/** A video source fed into the engine instead of the camera; the engine hands it a consumer for its frames. */
public abstract class ThunderCustomVideoSource {
    public interface FrameConsumer {
        void consumeByteArrayFrame(byte[] data, int width, int height, int rotation, int format, long timestampMs);

        void consumeTextureFrame(int textureId, int width, int height, int rotation, int format, long timestampMs, float[] matrix);
    }

    public boolean onInitialize(FrameConsumer consumer) {
        return true;
    }

    public boolean onStart() {
        return true;
    }

    public void onStop() {
    }

    public void onDispose() {
    }
}

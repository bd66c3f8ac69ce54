/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk.video;

/** The SDK's video decode frame observer (its name is obfuscated in the app's build). */
public interface e_2 {
    void onVideoDecodeFrame(String uid, int width, int height, byte[] data, int dataLength, long renderTimeMs);
}

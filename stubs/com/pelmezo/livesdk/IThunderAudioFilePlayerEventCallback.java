/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

public abstract class IThunderAudioFilePlayerEventCallback {
    public void onAudioFileStateChange(int playerState, int errorType) {
    }

    public void onAudioFileVolume(long volume, long currentMs, long totalMs) {
    }
}

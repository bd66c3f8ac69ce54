/* Stand-in for the Ultron RTMP engine (com.ultron), an outside publishing engine not in the tree: only the members the app calls, no network or media work. */
package com.ultron;

public abstract class UltronEventHandler {
    public void onProbeResult(int code, int value) {
    }

    public void onRtmpPublishStatus(int code, int value) {
    }

    public void onRtmpPublishWarning(int code, int value, String message) {
    }
}

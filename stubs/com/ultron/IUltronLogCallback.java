/* Stand-in for the Ultron RTMP engine (com.ultron), an outside publishing engine not in the tree: only the members the app calls, no network or media work. */
package com.ultron;

public interface IUltronLogCallback {
    void onLog(int level, String tag, String log, long timestamp);
}

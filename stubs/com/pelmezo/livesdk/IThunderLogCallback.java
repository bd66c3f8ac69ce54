/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

public interface IThunderLogCallback {
    void onThunderLogWithLevel(int level, String tag, String msg);
}

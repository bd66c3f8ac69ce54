/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

import android.view.View;

public class ThunderVideoCanvas {
    public View view;
    public int renderMode;
    public String uid;
    public int seatIndex;

    public ThunderVideoCanvas(View view, int renderMode, String uid, int seatIndex) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
        this.seatIndex = seatIndex;
    }
}

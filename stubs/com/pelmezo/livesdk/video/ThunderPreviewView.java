/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk.video;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/** The view the local camera preview is drawn into: a frame holding one SurfaceView. */
public class ThunderPreviewView extends FrameLayout {
    private final SurfaceView surfaceView;

    public ThunderPreviewView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }
}

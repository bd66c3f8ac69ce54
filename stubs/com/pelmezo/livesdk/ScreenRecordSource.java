/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

import android.media.projection.MediaProjection;

/** Screen capture as the engine's video source. */
public class ScreenRecordSource extends ThunderCustomVideoSource {
    private final MediaProjection projection;

    public ScreenRecordSource(MediaProjection projection) {
        this.projection = projection;
    }

    public MediaProjection getProjection() {
        return projection;
    }
}

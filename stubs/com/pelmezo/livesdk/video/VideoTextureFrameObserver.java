/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk.video;

public abstract class VideoTextureFrameObserver {
    public abstract void onInit(int textureTarget, int outputWidth, int outputHeight);

    public abstract void onDraw(ThunderVideoFrame frame);

    public abstract void onOutputSizeChanged(int width, int height);

    public abstract void onDestroy();
}

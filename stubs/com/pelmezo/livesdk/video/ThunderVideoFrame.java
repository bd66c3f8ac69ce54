/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk.video;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThunderVideoFrame {
    public int mYuvWidth;
    public int mYuvHeight;
    public byte[] mYUVCaptureBuffer;
    public ByteBuffer mYUVBuffer;
    public AtomicBoolean mWillBeRendered;
    public long mIndex;
    public boolean isCameraFrame;
    public int mTextureId;
    public float[] mTextureCoord;
}

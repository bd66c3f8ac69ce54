/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk.video;

public class ThunderMultiVideoViewCoordinate {
    public int mX;
    public int mY;
    public int mWidth;
    public int mHeight;
    public int mIndex;
}

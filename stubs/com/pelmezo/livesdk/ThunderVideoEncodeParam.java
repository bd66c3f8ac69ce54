/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

public class ThunderVideoEncodeParam {
    public int width;
    public int height;
    public int codecType;
    public int encodedType;
    public int frameRate;
    public int codeRate;
}

/* Stand-in for the Thunder RTC SDK (com.pelmezo.livesdk), an outside engine whose library is not in the tree: only the members the app calls, no media work. */
package com.pelmezo.livesdk;

public class ThunderVideoEncoderParam {
    public int width;
    public int height;
    public int frameRate;
    public int bitrate;
    public int cameraOutputStrategy;
    public int degradationStrategy;
}

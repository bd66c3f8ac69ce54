// Stand-in for the huichuan ad SDK (outside code, not rebuilt): how an ad image is sized.
package com.elravo.api;

public class BitmapOption {
    public int width;
    public int height;
    public boolean useStackBoxBlur;
    public int autoFitType;
    public boolean needGroupImageDivider;
}

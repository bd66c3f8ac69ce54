/*
 * Immutable width-height pair with value equality, ordering by area, and a hash consistent with
 * equals.
 */
package com.yy.mediaframework.camera.util;

public class Size implements Comparable<Size> {
    private final int mHeight;

    private final int mWidth;


    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }

        if (this == other) {
            return true;
        }

        if (other instanceof Size) {
            Size otherCameraSize = (Size) other;
            return mWidth == otherCameraSize.mWidth && mHeight == otherCameraSize.mHeight;
        }

        return false;
    }

    // Compare the two sizes comes from mWidth * mHeight.
    public int compareTo(Size another) {
        // Equal areas give 0 even for different shapes, so compareTo can report equality where
        // equals does not.
        return mWidth * mHeight - another.mWidth * another.mHeight;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int hashCode() {
        // Rotates width by 16 bits and XORs in height, so swapped dimensions usually hash
        // differently. For 1280x720 this is 83,886,080 ^ 720 = 83,886,800.
        return mHeight ^ ((mWidth << (Integer.SIZE / 2)) | (mWidth >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }


}

package com.norvabex.sspsdk;

/**
 * An image of a native ad.
 */
public interface QyImage {
    String getImageUrl();

    int getWidth();

    int getHeight();

    boolean isValid();
}

package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import com.norvabex.sspsdk.QyImage;

/**
 * An image of a native ad by its url (size unknown: 0).
 */
public final class AdImage implements QyImage {
    public final String url;
    public int width;
    public int height;

    public AdImage(String url) {
        this.url = url;
    }

    @Override
    public String getImageUrl() {
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }
}

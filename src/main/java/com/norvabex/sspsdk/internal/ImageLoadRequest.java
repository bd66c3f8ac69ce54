/*
 * Pairs a target image view with the URL to load into it, both fixed at construction.
 */
package com.norvabex.sspsdk.internal;

import com.norvabex.sspsdk.component.imageview2.QYImageView2;

/**
 * 图片加载请求。
 */
public final class ImageLoadRequest {
    public final QYImageView2 imageView;
    public final String url;

    public ImageLoadRequest(QYImageView2 imageView, String url) {
        this.imageView = imageView;
        this.url = url;
    }
}

// Stand-in for the huichuan ad SDK (outside code, not rebuilt): where and how a native ad's media shows.
package com.elravo.api;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MediaViewInfo {
    public final ViewGroup mediaView;
    public ViewGroup.LayoutParams mediaViewLayoutParams;
    public ViewGroup.LayoutParams shakeLayoutParams;
    public boolean enableBlurBackground;
    public BitmapOption blurBackgroundBitmapOption;
    public Bitmap loadingImage;
    public ImageView.ScaleType loadingImageScaleType;
    public BitmapOption extImageBitmapOption;

    public MediaViewInfo(ViewGroup mediaView) {
        this.mediaView = mediaView;
    }
}

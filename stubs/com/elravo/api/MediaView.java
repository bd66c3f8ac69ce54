// Stand-in for the huichuan ad SDK (outside code, not rebuilt): the view a native ad's media shows in.
// The stand-in loads no ad images and plays no video: it shows the app's default (loading) image.
package com.elravo.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {
    private final ImageView imageView;
    private NativeAd nativeAd;

    public MediaView(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        NativeAd.NativeAssets assets = ad.getAdAssets();
        imageView.setContentDescription(assets.getTitle());
    }

    public void setNativeAd(NativeAd ad, ViewGroup.LayoutParams layoutParams) {
        if (layoutParams != null) imageView.setLayoutParams(layoutParams);
        setNativeAd(ad);
    }

    /** The ad's media binds here with the options of [info] (NativeAd.setMediaView). */
    void bind(NativeAd ad, MediaViewInfo info) {
        if (info.loadingImage != null) {
            setDefaultImage(info.loadingImage, info.loadingImageScaleType != null
                ? info.loadingImageScaleType : ImageView.ScaleType.CENTER_CROP);
        }
        if (info.extImageBitmapOption != null) setExtImageBitmapOption(info.extImageBitmapOption);
        enableBlurBackground(info.enableBlurBackground, info.blurBackgroundBitmapOption);
        setNativeAd(ad, info.mediaViewLayoutParams);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /** Sizes the ad image: a width or height above 0 fixes that side. */
    public void setExtImageBitmapOption(BitmapOption option) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (option != null && lp != null) {
            if (option.width > 0) lp.width = option.width;
            if (option.height > 0) lp.height = option.height;
            imageView.setLayoutParams(lp);
        }
    }

    public void setDefaultImage(Bitmap bitmap, ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
        imageView.setImageBitmap(bitmap);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Path path = new Path();
                path.addRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), radii, Path.Direction.CW);
                outline.setPath(path);
            }
        });
        setClipToOutline(true);
    }

    /** The stand-in draws no blurred copy of the image. */
    public void enableBlurBackground(boolean enable, BitmapOption option) {
    }

    public void destroy() {
        nativeAd = null;
        imageView.setImageDrawable(null);
        removeAllViews();
    }
}

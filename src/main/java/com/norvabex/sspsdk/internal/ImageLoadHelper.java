/*
 * Sets a drawable resource on an ImageView so that animated images actually play where the
 * platform can decode them.
 */
package com.norvabex.sspsdk.internal;

import android.annotation.SuppressLint;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

public abstract class ImageLoadHelper {
    @SuppressLint("NewApi")
    public static void loadImage(ImageView imageView, int resId) {
        // ImageDecoder exists only from API 28, which is why the NewApi lint warning is
        // suppressed. Older devices take the plain resource path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                ImageDecoder.Source source =
                    ImageDecoder.createSource(imageView.getResources(), resId);
                Drawable drawable = ImageDecoder.decodeDrawable(source);
                imageView.setImageDrawable(drawable);

                // An AnimatedImageDrawable does not play until start() is called. Static images
                // decode to an ordinary drawable and skip this step.
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
            } catch (Exception e) {
                // Any decode failure falls back to the ordinary resource load.
                Logger2.log("QyCardView", "Failed to load animated WebP", e);
                imageView.setImageResource(resId);
            }
        } else {
            imageView.setImageResource(resId);
        }
    }
}

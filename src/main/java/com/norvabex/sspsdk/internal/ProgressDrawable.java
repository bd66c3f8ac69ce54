/*
 * Builds a three-layer progress drawable tagged with the layer ids that ProgressBar looks up. The
 * background is tinted with the theme's colorControlHighlight, the secondary-progress track is
 * made transparent, and the progress track is tinted with colorControlActivated. Both tracks sit
 * in left-gravity horizontal ClipDrawables, so a level set on them reveals a left-hand portion of
 * each. With reset, theme tints are skipped and the drawables keep their own colors.
 */
package com.norvabex.sspsdk.internal;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

public final class ProgressDrawable extends LayerDrawable {

    public ProgressDrawable(
            int trackDrawableRes, int backgroundDrawableRes,
            AppCompatActivity activity, boolean reset) {
        super(new Drawable[]{
                createTintedLayer(
                        backgroundDrawableRes,
                        android.R.attr.colorControlHighlight,
                        activity,
                        reset),
                new ClipDrawable(
                        createTrackLayer(
                                trackDrawableRes,
                                activity),
                        Gravity.LEFT,
                        ClipDrawable.HORIZONTAL),
                new ClipDrawable(
                        createTintedLayer(
                                trackDrawableRes,
                                android.R.attr.colorControlActivated,
                                activity,
                                reset),
                        Gravity.LEFT,
                        ClipDrawable.HORIZONTAL)
        });
        setId(0, android.R.id.background);
        setId(1, android.R.id.secondaryProgress);
        setId(2, android.R.id.progress);
    }

    /**
     * Returns the tintable drawable behind a layer id, unwrapping the ClipDrawable for both
     * progress layers; any other id throws a RuntimeException.
     */
    public final TintedDrawable getProgressLayer(int layerId) {
        Drawable drawable = findDrawableByLayerId(layerId);
        switch (layerId) {
            case android.R.id.background:
                return (TintedDrawable) drawable;

            case android.R.id.progress:
            case android.R.id.secondaryProgress:
                return (TintedDrawable) ((ClipDrawable) drawable).getDrawable();

            default:
                throw new RuntimeException();
        }
    }

    // Built in a helper because statements may not precede the super constructor call.
    private static TintedDrawable createTrackLayer(int drawableRes, AppCompatActivity activity) {
        TintedDrawable drawable = new TintedDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, drawableRes));
        // mutate() comes before tinting; by the Drawable contract, this keeps the change off other
        // drawables loaded from the same resource.
        drawable.mutate();
        drawable.setTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        return drawable;
    }

    public static TintedDrawable createTintedLayer(
            int drawableRes, int tintAttr, AppCompatActivity activity, boolean reset) {
        int color;
        // -1 means no tint. It is used when reset is true or when the theme value cannot be read
        // as a color, while a missing attribute yields Color.TRANSPARENT instead.
        if (reset) {
            color = -1;
        } else {
            TypedArray array = activity.obtainStyledAttributes(new int[]{tintAttr});
            try {
                color = array.getColor(0, Color.TRANSPARENT);
            } catch (Exception e) {
                color = -1;
            } finally {
                // Recycled in finally, so the TypedArray is returned on every path.
                array.recycle();
            }
        }
        TintedDrawable drawable = new TintedDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, drawableRes));
        drawable.mutate();
        if (color != -1) {
            drawable.setTintList(ColorStateList.valueOf(color));
        }
        return drawable;
    }
}

/*
 * Draws a drawable inline with text, centred on the text's vertical midpoint instead of sitting on
 * the baseline. getSize reserves width for the image and, when asked, rewrites the line's font
 * metrics to the image's centred extent. draw applies the same centring by translating the canvas
 * before drawing, so the space reserved and the drawn position agree.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan2 extends ImageSpan {
    public CenteredImageSpan2(Drawable drawable) {
        // The second argument is ImageSpan's alignment constant, 1 being ALIGN_BASELINE, but draw
        // computes its own vertical position and does not use it.
        super(drawable, 1);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable image = getDrawable();
        canvas.save();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = image.getBounds().height();
        // ascent is negative, so (descent + ascent) / 2 is the text's midpoint relative to
        // baseline y, and subtracting half the image height centres the image on it; e.g. ascent
        // -30, descent 10 and height 40 give y - 10 - 20 = y - 30.
        canvas.translate(x, ((fontMetrics.descent + fontMetrics.ascent) / 2.0f) + y - (height / 2.0f));
        image.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        float imageHeight = rect.height();
        Paint.FontMetrics fmPaint = paint.getFontMetrics();
        float textOffset = fmPaint.descent + fmPaint.ascent;
        if (fm != null) {
            // Uses the same centring as draw, with top measured from the baseline. Ascent/top and
            // descent/bottom all take the image's extent, so a line holding a tall image grows to
            // fit it.
            int top = (int) ((textOffset / 2.0f) - (imageHeight / 2.0f));
            fm.descent = (int) (((float) top) + imageHeight);
            fm.top = top;
            fm.bottom = (int) (((float) top) + imageHeight);
            fm.ascent = top;
        }
        // The width is the bounds' right edge, which equals the image width only when the left
        // bound is 0.
        return rect.right;
    }
}

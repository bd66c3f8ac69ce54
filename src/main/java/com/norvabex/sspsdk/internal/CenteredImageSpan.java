/*
 * ImageSpan that centers an inline image vertically on the text's ascent-to-descent box. Line
 * height is left to the font, so a tall image does not push lines apart.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public final class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int textHeight = fontMetrics.descent - fontMetrics.ascent;
        int drawableHeight = drawable.getBounds().height();
        // Half of the leftover height. Example: ascent -30 and descent 10 give textHeight 40. A
        // 20-px drawable with bounds 0..20 gives offset 10, so translateY is y + 10 - 20 - 10 = y
        // - 20. The image then spans y-20 to y and is centered at y-10, like the text box. A
        // taller image makes offset negative and overhangs both sides equally.
        int offset = (textHeight - drawableHeight) / 2;

        // 调整 y 坐标，使图片居中
        int translateY = y + fontMetrics.descent - drawable.getBounds().bottom - offset;
        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect bounds = drawable.getBounds();
        // Reporting the font's own metrics keeps the line as tall as plain text, whatever the
        // image height.
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            fm.ascent = fontMetrics.ascent;
            fm.descent = fontMetrics.descent;
            fm.top = fontMetrics.top;
            fm.bottom = fontMetrics.bottom;
        }

        // The width is the right edge of the bounds, which equals the image width when the bounds
        // start at 0.
        return bounds.right;
    }
}

/*
 * Draws its text at a fixed font size with a two-colour linear gradient, replacing the paint's
 * size and shader only while drawing. getSize reports the width at that size but keeps the
 * surrounding text's line metrics. draw shifts the baseline so the span's descent lines up with
 * the surrounding text's descent.
 */
package com.norvabex.sspsdk.internal;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public final class GradientTextSpan extends ReplacementSpan {
    public final float textSize;
    public final int startColor;
    public final int endColor;
    public final int gradientMode;

    public GradientTextSpan(float fontSize) {
        this.startColor = -1;
        this.endColor = -8277;
        // Any mode other than 1 draws the gradient vertically, so 2 gives a top-to-bottom
        // gradient.
        this.gradientMode = 2;
        this.textSize = fontSize;
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Metrics are read before the size change, so the line keeps the surrounding text's
        // metrics while the width comes from the span's own size.
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        paint.setTextSize(textSize);
        if (fm != null) {
            fm.ascent = fmi.ascent;
            fm.descent = fmi.descent;
            fm.top = fmi.top;
            fm.bottom = fmi.bottom;
        }
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int baseline, int bottom, Paint paint) {
        Shader mShader = paint.getShader();
        float mTextSize = paint.getTextSize();
        Paint.FontMetricsInt oldFontMetricsInt = paint.getFontMetricsInt();
        paint.setTextSize(textSize);
        Paint.FontMetricsInt newFontMetricsInt = paint.getFontMetricsInt();
        // Aligns descents: e.g. old descent 8, new descent 5 and baseline 100 give fixedY 103, so
        // smaller text moves down until its bottom is flush with the line's.
        int fixedY = oldFontMetricsInt.descent + baseline - newFontMetricsInt.descent;
        float textWidth = paint.measureText(text, start, end);
        LinearGradient linearGradient;
        // Mode 1 runs the gradient left to right across the measured width at the shifted
        // baseline; otherwise it runs from the line's top to its bottom.
        if (gradientMode == 1) {
            linearGradient = new LinearGradient(x, (float) fixedY, x + textWidth, (float) fixedY, startColor, endColor, Shader.TileMode.CLAMP);
        } else {
            linearGradient = new LinearGradient(x, (float) top, x, (float) bottom, startColor, endColor, Shader.TileMode.CLAMP);
        }
        paint.setShader(linearGradient);
        canvas.drawText(text, start, end, x, fixedY, paint);
        // Restoring the shader and size keeps later text drawn with the same paint unaffected.
        paint.setShader(mShader);
        paint.setTextSize(mTextSize);
    }
}

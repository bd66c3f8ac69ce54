package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The splash's close button: a rounded label that can also draw the remaining time as a ring
 * (progress 1 = full, 0 = done).
 */
public final class CountdownButton extends TextView {
    /** Fraction of the countdown left, drawn as an arc when at most 1. */
    public float progress = -1f;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CountdownButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setSingleLine(true);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0x66, 0, 0, 0));
        bg.setCornerRadius(ViewUtils.dpToPx(context, 15));
        setBackground(bg);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.WHITE);
        ring.setStrokeWidth(ViewUtils.dpToPx(context, 2));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 0f && progress <= 1f) {
            float inset = ring.getStrokeWidth();
            rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(rect, -90f, 360f * progress, false, ring);
        }
    }
}

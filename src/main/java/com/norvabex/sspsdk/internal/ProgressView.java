package com.norvabex.sspsdk.internal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The slide hint of a banner: a track with a thumb that runs from left to right (progress 0 to
 * 100), repeating while autoStart is on.
 */
public final class ProgressView extends View {
    public boolean autoStart;
    public int progress;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;

    public ProgressView(Context context) {
        super(context);
        track.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        thumb.setColor(Color.WHITE);
    }

    /** Height of the bar in dp (0 keeps the layout's). */
    public void setBarSize(int sizeDp) {
        if (sizeDp <= 0) {
            return;
        }
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        int px = ViewUtils.dpToPx(getContext(), sizeDp);
        if (lp != null) {
            lp.height = px;
            setLayoutParams(lp);
        } else {
            setMinimumHeight(px);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart && animator == null) {
            animator = ValueAnimator.ofInt(0, 100);
            animator.setDuration(1500);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new InvalidateAnimatorListener(this));
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, getWidth(), h);
        canvas.drawRoundRect(rect, r, r, track);
        float x = r + (getWidth() - 2 * r) * progress / 100f;
        canvas.drawCircle(x, r, r * 0.8f, thumb);
    }
}

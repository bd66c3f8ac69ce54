package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import com.norvabex.sspsdk.QyAdSlot;

/**
 * The video view of reward and native ads, with a pulsing play icon for custom players. It tells
 * its listener, in the SDK's own callback names: onError(ad) when playback starts,
 * onPlayProgress(ad, total, position) every 300 ms (custom players), onAdLoaded(ad) at the end,
 * onSizeChanged(what, extra) on a failure.
 */
public final class AnimatedView extends ScheduledView implements PlayerListener {
    public final QyAdSlot slot;
    public final boolean customPlayer;
    public final boolean showPlayIcon;
    public final float volume;
    public final AdListenerAdapter listener;
    public boolean muted;
    /** Set while the play icon is shown and pulsing. */
    public boolean expanded;
    /** Visibility of the play icon animation (View.VISIBLE, GONE ...); -1 before any. */
    public int animState = -1;
    public Animator pendingAnim;
    public ImageView playIcon;
    private boolean started;
    private boolean finished;

    public AnimatedView(Context context, AdItem ad, QyAdSlot slot, boolean customPlayer, boolean showPlayIcon,
                        float volume, AdListenerAdapter listener) {
        super(context, ad);
        this.slot = slot;
        this.customPlayer = customPlayer;
        this.showPlayIcon = showPlayIcon;
        this.volume = volume;
        this.listener = listener;
        this.muted = slot == null || slot.isMute();
        if (showPlayIcon) {
            playIcon = new ImageView(context);
            playIcon.setImageResource(com.norvabex.sspsdk.R.drawable.qy_lg_cycle);
            playIcon.setVisibility(GONE);
            int size = ViewUtils.dpToPx(context, 48);
            addView(playIcon, new LayoutParams(size, size, Gravity.CENTER));
            ValueAnimator pulse = ObjectAnimator.ofFloat(playIcon, "alpha", 1f, 0.4f);
            pulse.setDuration(800L);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
            pendingAnim = pulse;
            animState = VISIBLE;
        }
    }

    public static AnimatedView create(Context context, AdItem ad, QyAdSlot slot, boolean customPlayer,
                                      boolean showPlayIcon, float volume, AdListenerAdapter listener) {
        return new AnimatedView(context, ad, slot, customPlayer, showPlayIcon, volume, listener);
    }

    /** Called by TextureSurfaceListener's start: hooks this view to the new player. */
    @Override
    public void refresh() {
        MediaPlayerHolder holder = mediaPlayer;
        if (holder != null && holder.listener == null) {
            holder.listener = new PostedCallbackRelay(this);
            holder.onStart = () -> post(this::onStarted);
            holder.setVolume(muted ? 0f : volume);
        }
        super.refresh();
    }

    private void onStarted() {
        if (started) {
            return;
        }
        started = true;
        if (listener != null) {
            listener.onError(adItem);
        }
    }

    @Override
    public void onProgressTick() {
        super.onProgressTick();
        if (customPlayer && listener != null && started && !finished) {
            listener.onPlayProgress(adItem, duration, position);
        }
    }

    /** End of the video (through PostedCallbackRelay, on the main thread). */
    public void onPlayFinished() {
        if (finished) {
            return;
        }
        finished = true;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (listener != null) {
            listener.onAdLoaded(adItem);
        }
    }

    /** Playback failed (through PostedCallbackRelay, on the main thread). */
    public void onPlayFailed() {
        if (finished) {
            return;
        }
        finished = true;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (listener != null) {
            listener.onSizeChanged(-1, 0);
        }
    }

    public void setAnimState(int visibility) {
        animState = visibility;
        if (playIcon != null) {
            playIcon.setVisibility(visibility);
        }
    }

    public void startAnim() {
        if (pendingAnim != null && !pendingAnim.isStarted()) {
            pendingAnim.start();
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void stopAnim() {
        if (pendingAnim != null) {
            pendingAnim.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(muted ? 0f : volume);
        }
    }

    public void setMute(boolean muted) {
        setMuted(muted);
    }

    @Override
    public void release() {
        if (pendingAnim != null) {
            pendingAnim.cancel();
        }
        super.release();
    }
}

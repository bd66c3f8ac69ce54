/*
 * Cleans up one falling image once its animation stops, whether it ended or was cancelled. It
 * removes the image from the owning rain view's animator and active-view collections and then
 * detaches it from its parent layout.
 */
package com.norvabex.sspsdk.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final ImageView imageView;
    public final RedPacketRainView owner;

    public AnimatorCleanupListener(RedPacketRainView redPacketRainView, ImageView imageView) {
        this.owner = redPacketRainView;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.owner.animators.remove((View) this.imageView);
        this.owner.activeViews.remove((View) this.imageView);
        // The parent check skips removal when the image is already detached.
        if (this.imageView.getParent() != null) {
            ((ViewGroup) this.imageView.getParent()).removeView(this.imageView);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.owner.animators.remove((View) this.imageView);
        this.owner.activeViews.remove((View) this.imageView);
        if (this.imageView.getParent() != null) {
            ((ViewGroup) this.imageView.getParent()).removeView(this.imageView);
        }
    }
}

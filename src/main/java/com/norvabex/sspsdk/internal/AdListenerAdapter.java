/*
 * Base for ad event callbacks: subclasses must implement onError, and every other hook (show,
 * click, close, resize, load, progress, pause, playback position) defaults to doing nothing.
 */
package com.norvabex.sspsdk.internal;

public abstract class AdListenerAdapter {
    public abstract void onError(AdItem ad);

    public void onShow() {
    }

    public void onClick(AdItem ad) {
    }

    public void onClose() {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void onAdLoaded(AdItem ad) {
    }

    public void onProgress(float progress) {
    }

    public void onPause() {
    }

    public void onPlayProgress(AdItem ad, long position, long duration) {
    }
}

package com.norvabex.sspsdk.internal;

/**
 * Starts a coin rain once its view has a size.
 */
public final class RainLayoutListener implements Runnable {
    public final RedPacketRainView view;

    public RainLayoutListener(RedPacketRainView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.running) {
            return;
        }
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.startRain();
        } else if (view.isAttachedToWindow()) {
            view.post(this);
        }
    }
}

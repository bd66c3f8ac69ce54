package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvabex.sspsdk.IQySplash;

public final class SplashCountdownHandler extends Handler {
    public final SplashAdContext splash;

    @Override
    public final void handleMessage(Message message) {
        // Each tick takes 100 ms off remainingMs, but only while running and with a controller.
        // Otherwise the countdown pauses yet keeps polling.
        if (this.splash.running.get() && this.splash.controller != null) {
          this.splash.controller.updateCountdown(this.splash.remainingMs -= 100);
          int deltaMs = this.splash.remainingMs;
          // The automatic action fires on the first tick where more than autoCloseSec*1000 ms
          // remain. For autoCloseSec 3, that means while remaining > 3000. Setting it to -1
          // afterwards makes it fire once.
          if (this.splash.autoCloseSec != -1 && deltaMs > this.splash.autoCloseSec * 1000 && !this.splash.actionDone.get()) {
            TouchInfo touchInfo = new TouchInfo();
            touchInfo.view = this.splash.controller;
            touchInfo.source = AdElementType.AUTO_ACT;
            SplashAdContext.handleClick(this.splash, new ClickRequest(touchInfo));
            this.splash.autoCloseSec = -1;
          }
        }
        if (this.splash.remainingMs > 0) {
          // Removing pending messages first keeps a single 100 ms tick queued.
          this.splash.handler.removeMessages(1);
          this.splash.handler.sendEmptyMessageDelayed(1, 100L);
        } else {
          // At zero or below, all pending work is cleared before onAdTimeOver, so the timeout is
          // delivered once.
          this.splash.handler.removeCallbacksAndMessages(null);
          IQySplash.IAdInteractionListener listener = this.splash.listener;
          if (listener != null)
            listener.onAdTimeOver();
        }
      }

    public SplashCountdownHandler(SplashAdContext splash, Looper looper) {
      super(looper);
        this.splash = splash;
    }
}

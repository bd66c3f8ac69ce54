/*
 * Runs sample() repeatedly on one background HandlerThread that all subclasses share through a
 * static SharedLooper. start posts checkTask, and each run samples, then reposts itself after
 * intervalMs while running is true. stop clears running and removes the pending post.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PeriodicChecker {

   public static final int DEFAULT_INTERVAL = 1 * 1000;
   /**
    * Created when the class loads, so there is one sampling thread per process.
    */
   public static SharedLooper sharedLooper = new SharedLooper("loop");
   public long intervalMs;//采样间隔
   public AtomicBoolean running = new AtomicBoolean(false);//是否正在周期采样
   public Runnable checkTask = new Runnable() {//采样任务，在共享的采样线程中周期执行
      @Override
      public void run() {
         sample();//采样指令
         // Checked after sampling, so a stop during sample ends the chain without another post.
         // intervalMs is read here each time, so a new interval applies from the next post.
         if (running.get()) {
            sharedLooper.getHandler().postDelayed(checkTask, intervalMs);
         }
      }
   };

   public PeriodicChecker(long interval) {
      // Only 0 maps to the default here; setIntervalMs also maps any value below 10.
      this.intervalMs = 0 == interval ? DEFAULT_INTERVAL : interval;
   }

   public abstract void sample();

   /**
    * Description:设置采样间隔，小于10ms时使用默认间隔
    * @param intervalMs
    */
   public void setIntervalMs(long intervalMs) {
      // For example, 5 becomes 1000 ms and 10 stays 10 ms.
      if (intervalMs < 10) {
         this.intervalMs = DEFAULT_INTERVAL;
      } else {
         this.intervalMs = intervalMs;
      }
   }

   /**
    * Description:开始周期采样
    */
   public void start() {
      if (running.get()) {
         return;
      }
      running.set(true);

      // Removing any queued task first keeps a single repost chain per checker.
      sharedLooper.getHandler().removeCallbacks(checkTask);
      sharedLooper.getHandler().post(checkTask);
   }

   /**
    * Description：停止周期采样
    */
   public void stop() {
      if (!running.get()) {
         return;
      }
      running.set(false);
      sharedLooper.getHandler().removeCallbacks(checkTask);
   }

   /**
    * Description:共享的采样线程及其Handler
    */
   public static class SharedLooper {
      public Handler handler = null;
      public SharedLooper(String name) {
         HandlerThread thread = new HandlerThread("AnrChecker-" + name);
         thread.start();
         handler = new Handler(thread.getLooper());
      }

      public Handler getHandler() {
         return handler;
      }
   }
}

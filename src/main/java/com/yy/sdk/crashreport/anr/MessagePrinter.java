/*
 * Times each main-thread message by acting as the Looper's logging Printer: the line printed
 * before dispatch starts a timer and the line after it cancels it. The timer is a delayed task on
 * a dedicated HandlerThread. So when a dispatch runs past thresholdMs, onTimeout fires on that
 * thread while the main thread is still busy. It passes start times, the current time, CPU time
 * and the message line to the listener, but only while the app is in the foreground. Start state
 * lives in plain fields written on the main thread and read by the timeout task.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;
import android.util.Printer;

import androidx.annotation.RequiresApi;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashReportLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description:重写Printer
 */
public class MessagePrinter implements Printer {
   private static final String TAG = "MyPrinter";
   private static final int DEFAULT_THRESHOLD = 1 * 1000;

   /**
    * 1000 ms by default. With 1000, a dispatch still running 1000 ms after its start line triggers
    * one timeout report.
    */
   private long thresholdMs = DEFAULT_THRESHOLD;// 消息处理超时时间
   /**
    * Uptime rather than wall clock, so it matches the eventTime passed to the listener.
    */
   private long startWallTime = 0;// 消息处理开始时间
   private long startCpuTime = 0;// 消息处理开始时的线程cpu时间
   private MessageLogListener listener = null;// 消息处理超时回调接口
   private String currentMessage = null;// 当前消息内容
   private AtomicBoolean initialized = new AtomicBoolean(false);
   private HandlerThreadHolder handlerHolder = null;
   /**
    * 超时上报回调方法
    */
   private Runnable timeoutTask = () -> onTimeout();

   private Runnable idleTask = () -> onIdle();

   public MessagePrinter(MessageLogListener listener) {
      if (initialized.getAndSet(true)) {
         CrashReportLog.info(TAG, "CustomPrinter init already");
         return;
      }
      this.listener = listener;
      handlerHolder = new HandlerThreadHolder("customPrinter");// 创建线程，hander，looper
   }

   public MessagePrinter(MessageLogListener listener, long thresholdMs) {
      if (initialized.getAndSet(true)) {
         CrashReportLog.info(TAG, "CustomPrinter init already");
         return;
      }
      this.listener = listener;
      this.thresholdMs = thresholdMs;
      handlerHolder = new HandlerThreadHolder("customPrinter");// 创建线程，hander，looper
   }

   private static void onIdle() {
      long eventTime = SystemClock.uptimeMillis();
   }

   /**
    * Description:获取主线程中尚未处理的消息
    * @return
    */
   @RequiresApi(api = Build.VERSION_CODES.M)
   public static Message getPendingMessage() {
      // Reads the private mMessages field, the head of the main queue's linked list, which is the
      // next message due.
      try {
         MessageQueue queue = Looper.getMainLooper().getQueue();
         Field field = queue.getClass().getDeclaredField("mMessages");
         field.setAccessible(true);
         Message message = (Message)field.get(queue);
         if (message != null) {
            return message;
         }

      } catch (Exception e) {
         CrashReportLog.error(TAG, e.toString());
      }
      // An empty Message is returned when there is no pending message or the reflective read
      // failed, so callers can call toString and getWhen without a null check.
      return new Message();
   }

   /**
    * 主线程处理消息的总时间超时回调处理
    */
   private void onTimeout() {
      long eventTime = SystemClock.uptimeMillis();// 超时发生的时间
      dispatchTimeout(eventTime, currentMessage);// 将超时信息汇报出去
   }

   private void dispatchTimeout(long eventTime, String message) {
      boolean foreground = ActivityHistory.INSTANCE.isForeground();
      if (foreground && listener != null) {// 当前app在前台运行，而且监听接口有效
         // Reported in order: start uptime, timeout uptime, start thread CPU time, and the main
         // thread's current CPU time read from proc.
         listener.onEvent(startWallTime, eventTime, startCpuTime, mainThreadCpuTimeMillis(startCpuTime), message);// 主线程卡顿信息汇报
      }
   }

   /**
    * Returns main thread CPU time in ms as utime plus stime, read from the stat file of the task
    * whose id equals the process id, which is the main thread. Falls back to the given value below
    * API 21 or on any read or parse failure.
    */
   private static long mainThreadCpuTimeMillis(long fallback) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
         return fallback;
      }
      try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/task/" + Process.myPid() + "/stat"))) {
         String stat = reader.readLine();
         // Splitting after the last ')' keeps spaces in the command name from shifting fields. The
         // rest starts at the state field, so indices 11 and 12 are utime and stime, fields 14 and
         // 15 of the stat line.
         String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
         long ticks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
         // Converts clock ticks to milliseconds: with 100 ticks per second, 250 ticks gives 250 *
         // 1000 / 100 = 2500 ms.
         return ticks * 1000 / Os.sysconf(OsConstants._SC_CLK_TCK);
      } catch (Exception e) {
         return fallback;
      }
   }

   /**
    * 判断消息处理时间是否大于阈值
    * @param eventTime
    * @return
    */
   private boolean isOverThreshold(long eventTime) {
      // Strictly greater, so a dispatch of exactly thresholdMs does not count.
      return (eventTime - startWallTime) > thresholdMs;
   }

   /**
    * Description:安排超时任务，在阈值时间后调用timeoutTask
    */
   private void scheduleTimeout() {
      // Removing first keeps at most one pending timeout, even if a start line arrives without a
      // matching end line.
      handlerHolder.getHandler().removeCallbacks(timeoutTask);
      handlerHolder.getHandler().postDelayed(timeoutTask, thresholdMs);
   }

   /**
    * Description:取消超时任务
    */
   private void cancelTimeout() {
      handlerHolder.getHandler().removeCallbacks(timeoutTask);
   }

   /**
    * Looper开始处理消息之前和处理完消息之后都会回调该方法，开始时内容以'>'开头
    * @param s
    */
   @Override
   public void println(String s) {
      // While a debugger is attached no timing starts or stops, so time paused at breakpoints is
      // not reported.
      if (Debug.isDebuggerConnected()) {
         return;
      }
      // Looper prints a line beginning ">>>>>" before dispatch and "<<<<<" after, so the first
      // character tells start from end.
      if (s.charAt(0) == '>') {// 开始处理消息
         startWallTime = SystemClock.uptimeMillis();
         startCpuTime = SystemClock.currentThreadTimeMillis();
         // Kept so the timeout task can report which message was running.
         currentMessage = s;
         scheduleTimeout();
      } else {// 处理消息结束
         long eventTime = SystemClock.uptimeMillis();
         // Cleared before cancelling, so a timeout task racing with the end sees null as the
         // message.
         currentMessage = null;
         cancelTimeout();
      }
   }

   public interface MessageLogListener {
      void onEvent(long realStart, long realEnd, long realThreadStart, long realThreadEnd, String message);
   }

   /**
    * Owns a started HandlerThread and a Handler on its Looper; the timeout tasks run there, off
    * the main thread.
    */
   public static class HandlerThreadHolder {
      public Handler handler = null;
      public HandlerThreadHolder(String name) {
         HandlerThread thread = new HandlerThread(name);
         thread.start();
         handler = new Handler(thread.getLooper());
      }

      public Handler getHandler() {
         return handler;
      }
   }
}

/*
 * Records the stack trace of one thread at each PeriodicChecker tick into a bounded queue, and
 * turns the samples between two wall-clock times into text. sample drops and recycles the oldest
 * entry once the queue holds maxSamples, then stores a pooled StackSample stamped with
 * System.currentTimeMillis. getStacksBetween returns frame lists, and getTracesBetween wraps each
 * in a header shaped like a thread dump block. The queue is static, so every StackSampler instance
 * writes to and reads from the same samples.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Process;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

public class StackSampler extends PeriodicChecker {
   public static final String TAG = "StackSampler";

   /**
    * 200 samples; at the default 1000 ms interval that covers about the last 200 seconds.
    */
   public static final int MAX_SAMPLES = 4*50;// 最多保存MAX_SAMPLES个堆栈样本

   public int maxSamples = MAX_SAMPLES;
   public Thread thread;

   public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

   public static final String NEWLINE = "\n";
   /**
    * A lock-free queue, so query threads can iterate while the sampling thread adds and removes.
    */
   public static final ConcurrentLinkedQueue<StackSample> samples = new ConcurrentLinkedQueue();// 保存的堆栈数据列表

   public StackSampler(Thread thread, long interval) {
      super(interval);
      this.thread = thread;
   }

   @Override
   public void sample() {
      try {
         ConcurrentLinkedQueue<StackSample> tmp = StackSampler.samples;
         // Keeps the queue at maxSamples: with 200 stored, the head is removed and recycled before
         // the new sample is added.
         if (tmp.size() >= maxSamples) {// 堆栈数据列表总数 >= 设定值，首先删除，再添加
            StackSample sample = tmp.remove();
            sample.recycle();
         }
         StackSample sample = StackSample.obtain();// 采样缓存重用
         // Wall-clock time, so query bounds must also come from System.currentTimeMillis.
         sample.time = System.currentTimeMillis();
         // Captured from the sampling thread while the target thread keeps running, so the trace
         // shows wherever it happened to be.
         sample.stackTrace = thread.getStackTrace();// 获取线程调用栈
         tmp.add(sample);

      } catch (Exception e) {
         Log.e(TAG, e.getMessage());
      }
   }

   /**
    * 获取(startTime, endTime)之间的样本，保存在ArrayList中
    * @param startTime
    * @param endTime
    * @return
    */
   public ArrayList<String> getStacksBetween(long startTime, long endTime) {
      ArrayList<String> result = new ArrayList();
      try {
         StringBuilder sb = new StringBuilder();
         ConcurrentLinkedQueue<StackSample> tmp = StackSampler.samples;
         Iterator it = tmp.iterator();
         while (it.hasNext()) {
            StackSample stackSample = (StackSample)it.next();
            // Both bounds are exclusive: with startTime 1000 and endTime 2000, samples at 1000 or
            // 2000 are left out.
            if (startTime < stackSample.time && stackSample.time < endTime) {
               StackTraceElement[] stackTrace = stackSample.stackTrace;
               sb.delete(0,sb.length());//清空StringBuilder
               // A sample recycled by the sampler during this iteration has its trace cleared, and
               // this check skips it.
               if (stackTrace != null) {
                  for (StackTraceElement e : stackTrace) {
                     sb.append("at ").append(e.toString()).append(NEWLINE);
                  }
                  result.add(sb.toString());
               }
            }
         }
      } catch (Exception e) {
         Log.e(TAG, e.getMessage());
      }
      return result;
   }

   /**
    * 生成自己熟悉的caton日志数据和格式
    * @param startTime
    * @param endTime
    * @return
    */
   public ArrayList<String> getTracesBetween(long startTime, long endTime) {
      ArrayList<String> result = new ArrayList();
      try {
         StringBuilder sb = new StringBuilder();
         StringBuilder tidBuilder = new StringBuilder();
         // The main thread's tid equals the process id, so the pid also serves as sysTid for
         // main-thread samples.
         int tid = Process.myPid();

         ConcurrentLinkedQueue<StackSample> tmp = StackSampler.samples;
         Iterator it = tmp.iterator();
         String header =  AnrTracesInfo.getPackageName();

         while (it.hasNext()) {
            StackSample stackSample = (StackSample)it.next();
            if (startTime < stackSample.time && stackSample.time < endTime) {
               StackTraceElement[] stackTrace = stackSample.stackTrace;
               if (stackTrace != null) {
                  sb.delete(0,sb.length());//清空StringBuilder
                  tidBuilder.delete(0,tidBuilder.length());//清空StringBuilder
                  for (StackTraceElement e : stackTrace) {
                     tidBuilder.append("at ").append(e.toString()).append(NEWLINE);
                  }

                  //拼接caton日志
                  sb.append("----- pid " + tid + " " + DATE_FORMAT.format(stackSample.time)).append(NEWLINE);
                  sb.append("Cmd line: " + header).append(NEWLINE);
                  sb.append(" tid=1 ").append(NEWLINE);
                  sb.append(" sysTid=" + tid + " ").append(NEWLINE);
                  sb.append(tidBuilder.toString()).append(NEWLINE);
                  sb.append("----- end " + tid).append(NEWLINE);

                  result.add(sb.toString());
               }

            }
         }
      } catch (Exception e) {
         Log.e(TAG, e.getMessage());
      }
      return result;
   }
}

/*
 * Holds one timestamped stack trace and keeps up to 201 spare instances in a static linked list
 * threaded through next, so sampling reuses objects. obtain pops from the list or allocates;
 * recycle clears the fields and pushes back when the pool has room.
 */
package com.yy.sdk.crashreport.anr;

/**
 * Description:采集到的一次trace数据及采集时间，使用对象池复用，不用每次都分配内存
 */
public class StackSample {

   public static final int MAX_POOL_SIZE = 200 + 1;
   public static StackSample sPool;
   public static int poolSize;

   public Long time = 0l;

   public StackTraceElement[] stackTrace = null;

   public StackSample next = null;

   public static StackSample obtain() {
      synchronized (StackSample.class) {
         if (sPool != null) {
            StackSample m = sPool;
            sPool = m.next;
            m.next = null;
            poolSize--;
            return m;
         }
      }
      return new StackSample();
   }

   /**
    * After this call obtain may hand the object out again, so callers must not keep using it.
    */
   public void recycle() {
      time = 0l;
      stackTrace = null;

      synchronized (StackSample.class) {
         if (poolSize < MAX_POOL_SIZE) {
            next = sPool;
            sPool = this;
            poolSize++;
         }
      }
   }
}

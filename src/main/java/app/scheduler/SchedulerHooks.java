/*
 * Holds global hooks that create or wrap RxJava Schedulers. initScheduler runs the init hook, or
 * calls the Callable directly when no hook is set. decorateScheduler passes a Scheduler through
 * the decorate hook, or returns it unchanged when none is set. Both methods reject null input, and
 * the init path also rejects a null result. Hooks live in volatile static fields, so a set or
 * reset is seen by other threads.
 */
package app.scheduler;

import hooks.HookFunction;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import util.ChannelAndThrowableUtils;

public final class SchedulerHooks {
   private static volatile HookFunction<Callable<Scheduler>, Scheduler> initHook;
   private static volatile HookFunction<Scheduler, Scheduler> decorateHook;

   private SchedulerHooks() {
      throw new AssertionError("No instances.");
   }

   public static <T, R> R applyHook(HookFunction<T, R> hook, T value) {
      try {
         return hook.apply(value);
      } catch (Throwable e) {
         // Any Throwable from the hook, checked ones included, leaves through
         // ChannelAndThrowableUtils.wrapThrowable.
         throw ChannelAndThrowableUtils.wrapThrowable(e);
      }
   }

   public static Scheduler applyCallableHook(HookFunction<Callable<Scheduler>, Scheduler> hook, Callable<Scheduler> callable) {
      Scheduler scheduler = applyHook(hook, callable);
      if(scheduler == null) {
         throw new NullPointerException("Scheduler Callable returned null");
      } else {
         return scheduler;
      }
   }

   public static Scheduler createDefaultScheduler(Callable<Scheduler> callable) {
      try {
         Scheduler scheduler = callable.call();
         // This NullPointerException is thrown inside the try, so it too leaves through
         // wrapThrowable.
         if(scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
         }
         return scheduler;
      } catch (Throwable e) {
         throw ChannelAndThrowableUtils.wrapThrowable(e);
      }
   }

   public static Scheduler initScheduler(Callable<Scheduler> callable) {
      if(callable != null) {
         // The volatile field is read once into a local, so a concurrent reset cannot change the
         // hook between the null test and the call.
         HookFunction<Callable<Scheduler>, Scheduler> hook = initHook;
         return hook == null?createDefaultScheduler(callable):applyCallableHook(hook, callable);
      } else {
         throw new NullPointerException("scheduler == null");
      }
   }

   public static Scheduler decorateScheduler(Scheduler scheduler) {
      if(scheduler != null) {
         HookFunction<Scheduler, Scheduler> hook = decorateHook;
         return hook == null?scheduler:applyHook(hook, scheduler);
      } else {
         throw new NullPointerException("scheduler == null");
      }
   }

   /**
    * Clearing both hooks returns init and decorate to their default behaviour.
    */
   public static void resetHooks() {
      setInitHook(null);
      setDecorateHook(null);
   }

   public static void setInitHook(HookFunction<Callable<Scheduler>, Scheduler> hook) {
      initHook = hook;
   }

   public static void setDecorateHook(HookFunction<Scheduler, Scheduler> hook) {
      decorateHook = hook;
   }
}

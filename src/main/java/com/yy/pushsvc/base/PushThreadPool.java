/*
 * Sends push-service work either to an executor taken from PushTaskExecutorHolder or to internal
 * pools created on first use. It also provides a main-thread Handler and a map of repeating
 * scheduled tasks keyed by id. execute tries the external executor first, then a five-thread pool,
 * then a one-thread pool. executeQueue and submitQueue try the external queue executor, then the
 * one-thread scheduled executor, which also runs the repeating tasks one at a time. shutdown
 * cancels the tasks, stops the pools and clears the singleton, so the next getPool builds a fresh
 * instance.
 */
package com.yy.pushsvc.base;

import android.os.Handler;
import android.os.Looper;

import com.yy.pushsvc.util.PushLog;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import liveroom.QueueTaskExecutor;
import liveroom.TaskExecutor;
import liveroom.PushTaskExecutor;

import external.PushTaskExecutorHolder;

/**
 * @hide
 */
public class PushThreadPool {

    private static final String TAG = "PushThreadPool";
    private static PushThreadPool sPushThreadPool;
    /**
     * Created by getInnerExecutor. getTaskExecutor shuts it down and clears it whenever an
     * external executor is present.
     */
    private ExecutorService mInnerExecutors;

    private ExecutorService mInnerSingleExecutors;
    private ScheduledExecutorService mInnerScheduledExecutor;
    private Handler mainThread;
    
    // 任务管理Map
    private Map<String, ScheduledFuture<?>> taskMap;
    
    /**
     * mainThread is still null here, so a Handler on the main looper is always created.
     * getMainLooper works from any thread.
     */
    private PushThreadPool() {
        if (mainThread == null) {
            mainThread = new Handler(Looper.getMainLooper());
        }
        this.taskMap = new ConcurrentHashMap<>();
    }

    /**
     * Returns null when no external executor is set, which sends executeQueue to the internal
     * scheduled executor.
     */
    private QueueTaskExecutor getExterQueueExcuter() {
        PushTaskExecutor taskExcuter = getTaskExecutor();
        if (taskExcuter != null) {
            return taskExcuter.getQueueTaskExecutor();
        }
        return null;
    }

    /**
     * Five fixed threads and a queue bounded at 100. When all threads are busy and the queue is
     * full, this constructor's default abort policy throws RejectedExecutionException, which
     * execute catches to fall back.
     */
    private synchronized ExecutorService getInnerExecutor() {
        if (this.mInnerExecutors == null) {
            this.mInnerExecutors = new ThreadPoolExecutor(5, 5, 0, TimeUnit.SECONDS, new LinkedBlockingQueue(100), new PushDefaultThreadFactory());
        }
        return this.mInnerExecutors;
    }

    /**
     * The fast path reads the field without locking. The slow path checks again under the instance
     * lock, so two racing callers do not each create a scheduler. With a single core thread,
     * scheduled and queued commands run one after another.
     */
    private ScheduledExecutorService getInnerScheduledExecutor() {
        ScheduledExecutorService executor = this.mInnerScheduledExecutor;
        if (executor != null) {
            return executor;
        }
        synchronized (this) {
            executor = this.mInnerScheduledExecutor;
            if (executor != null) {
                return executor;
            }
            int corePoolSize = 1;
            return this.mInnerScheduledExecutor = Executors.newScheduledThreadPool(corePoolSize, new PushDefaultThreadFactory());
        }
    }

    /**
     * Last fallback for execute: one thread with the same 100-slot queue. A rejection here reaches
     * the caller.
     */
    private synchronized ExecutorService getInnerSingleExecutor() {
        if (this.mInnerSingleExecutors == null) {
            this.mInnerSingleExecutors = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue(100), new PushDefaultThreadFactory());
        }
        return this.mInnerSingleExecutors;
    }

    /**
     * Lazy singleton with a check inside the class lock. After shutdown clears sPushThreadPool,
     * the next call creates a new instance.
     */
    public static PushThreadPool getPool() {
        if (sPushThreadPool == null) {
            synchronized (PushThreadPool.class) {
                if (sPushThreadPool == null) {
                    sPushThreadPool = new PushThreadPool();
                }
            }
        }
        return sPushThreadPool;
    }

    /**
     * Whenever the holder has an executor, it calls shutdown on the internal five-thread pool,
     * which still runs already queued commands, and drops the pool. It runs on every execute and
     * executeQueue call.
     */
    private PushTaskExecutor getTaskExecutor() {
        PushTaskExecutor excutor = PushTaskExecutorHolder.taskExecutor;
        if (excutor != null) {
            if (this.mInnerExecutors != null) {
                this.mInnerExecutors.shutdown();
                this.mInnerExecutors = null;
            }
            return excutor;
        }
        return null;
    }

    /**
     * 添加定时任务
     * @param taskId 任务ID
     * @param task 任务实现
     * @param initialDelay 初始延迟
     * @param period 执行周期
     * @param unit 时间单位
     * @param condition 任务完成条件
     */
    public <T> void addScheduledTask(String taskId, Callable<T> task, long initialDelay, long period, 
            TimeUnit unit, PushTaskCondition condition) {
        // A task that already has this id is cancelled and replaced. scheduleWithFixedDelay
        // measures period from the end of one run to the start of the next, so a slow run delays
        // later runs and blocks other work on the one scheduler thread.
        PushLog.log(TAG, "addScheduledTask, taskId=" + taskId + ", initialDelay=" + initialDelay
            + ", period=" + period);
        // 如果已存在同ID任务，先取消
        if (taskMap.containsKey(taskId)) {
            cancelTask(taskId);
        }
        // The lambda cannot refer to future while it is being assigned. The one-slot array lets a
        // run reach its own future, which is stored after scheduling returns.
        final ScheduledFuture<?>[] futureHolder = new ScheduledFuture<?>[1];
        // 创建新的定时任务
        ScheduledFuture<?> future = getInnerScheduledExecutor().scheduleWithFixedDelay(() -> {
            try {
                T result = task.call();
                // 检查任务是否完成
                if (condition != null && condition.isTaskComplete(result)) {
                    ScheduledFuture<?> f = futureHolder[0];
                    if (f != null) {
                        f.cancel(false);
                    }
                    taskMap.remove(taskId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, initialDelay, period, unit);
        futureHolder[0] = future;

        taskMap.put(taskId, future);
    }

    /**
     * 取消任务
     * @param taskId 任务ID
     * @return 是否成功取消任务
     */
    public boolean cancelTask(String taskId) {
        // Returns false for an unknown id, or when cancel fails because the future is already
        // done. Any entry found is removed either way. cancel(false) lets a run in progress
        // finish.
        ScheduledFuture<?> future = taskMap.get(taskId);
        if (future != null) {
            boolean canceled = future.cancel(false);
            PushLog.log(TAG, "cancelTask, taskId=" + taskId + ", canceled=" + canceled);
            taskMap.remove(taskId);
            return canceled;
        }
        return false;
    }
    
    /**
     * 检查任务是否存在
     * @param taskId 任务ID
     * @return 是否存在
     */
    public boolean containsTask(String taskId) {
        return taskMap.containsKey(taskId);
    }
    
    /**
     * 获取当前任务数量
     * @return 任务数量
     */
    public int getTaskCount() {
        return taskMap.size();
    }

    /**
     * If the external executor throws, the command goes to the five-thread pool. If that pool
     * rejects it, the command goes to the single-thread pool. A failure there propagates to the
     * caller, as does a failure of the inner pool in the external branch.
     */
    public void execute( Runnable command) {
        TaskExecutor excutor = getTaskExecutor();
        if (excutor != null) {
            try {
                excutor.post(command, 0);
            } catch (Throwable th) {
                getInnerExecutor().execute(command);
            }
        } else {
            try {
                getInnerExecutor().execute(command);
            } catch (Throwable th2) {
                getInnerSingleExecutor().execute(command);
            }
        }
    }

    /**
     * Seconds become milliseconds, so a delay of 3 posts with 3000 ms. Commands already posted are
     * not removed by shutdown.
     */
    public void executeOnMain( Runnable command,
                               int delayInSeconds) {
        if (this.mainThread != null) {
            this.mainThread.postDelayed(command, delayInSeconds * 1000);
        }
    }

    /**
     * Any throwable from the external queue executor is ignored, and the command then runs on the
     * internal scheduled executor instead.
     */
    public void executeQueue( Runnable command) {
        QueueTaskExecutor excutor = getExterQueueExcuter();
        if (excutor != null) {
            try {
                excutor.post(command, 0);
                return;
            } catch (Throwable th) {
            }
        }
        getInnerScheduledExecutor().execute(command);
    }

    /**
     * shutdownNow interrupts running pool threads and drops queued commands. The getters create
     * new pools if this instance is used again.
     */
    public void shutdown() {
        // 取消所有任务
        for (ScheduledFuture<?> future : taskMap.values()) {
            future.cancel(false);
        }
        taskMap.clear();
        
        if (this.mInnerExecutors != null) {
            this.mInnerExecutors.shutdownNow();
            this.mInnerExecutors = null;
        }
        if (this.mInnerSingleExecutors != null) {
            this.mInnerSingleExecutors.shutdownNow();
            this.mInnerSingleExecutors = null;
        }
        if (this.mInnerScheduledExecutor != null) {
            this.mInnerScheduledExecutor.shutdownNow();
            this.mInnerScheduledExecutor = null;
        }
        sPushThreadPool = null;
    }

    /**
     * Wrapping the Callable in a FutureTask lets the caller get its result or exception through
     * get(), whichever queue path runs it.
     */
    public <T> Future<T> submitQueue(Callable<T> task) {
        FutureTask<T> rtn = new FutureTask(task);
        executeQueue(rtn);
        return rtn;
    }

    /**
     * @hide
     */
    public static class PushDefaultThreadFactory implements ThreadFactory {
        /**
         * Shared across factories, so each factory gets its own number in its names, such as
         * acmepush-1-thread-1, acmepush-2-thread-1.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public PushDefaultThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the group
            // of the thread that builds the factory.
            this.group = s != null ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "acmepush-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread( Runnable r) {
            // A stack size of 0 asks for the default. New threads copy daemon status and priority
            // from the creating thread, so these lines force non-daemon and normal priority 5.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != 5) {
                t.setPriority(5);
            }
            return t;
        }
    }
}

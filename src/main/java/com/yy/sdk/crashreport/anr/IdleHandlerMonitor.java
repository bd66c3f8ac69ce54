/*
 * Measures how long each main-thread IdleHandler runs by replacing MessageQueue's private
 * idle-handler list, through reflection, with a list that wraps every handler added to it. Before
 * a wrapped handler runs, a shared check task is posted to a background HandlerThread with the lag
 * threshold as its delay; the task is withdrawn when the handler returns. If the handler runs past
 * the threshold, the task fires and hands the handler's toString name to the callback, but only
 * while the app is in the foreground. The callback, the current name and the task are static, so
 * the most recent monitor's callback is the one used.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.MessageQueue;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.yy.sdk.crashreport.ActivityHistory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class IdleHandlerMonitor {
    private static final int DEFAULT_LAG_MS = 2000;

    private long lagThresholdMs = DEFAULT_LAG_MS;
    private Handler handler;
    private HandlerThread thread;

    public interface IdleCallback {
        void onLagDetected(String handlerName);
    }

    private static IdleCallback callback;
    private static String currentHandlerName;

    /**
     * Per instance, so it is always false when a constructor checks it; building a second monitor
     * hooks the queue again, and the unwrapping during the hook stops handlers being wrapped
     * twice.
     */
    private AtomicBoolean started = new AtomicBoolean(false);

    /**
     * One shared Runnable instance, so removeCallbacks in every wrapper cancels the same pending
     * check.
     */
    private static Runnable idleCheckTask = () -> reportLag();

    public IdleHandlerMonitor(IdleCallback cb) {
        if (started.getAndSet(true)) {
            return;
        }
        thread = new HandlerThread("IdleHandlerLagThread");
        callback = cb;
        hookIdleHandlers();
    }

    /**
     * The swap happens under the queue's own monitor, the lock MessageQueue takes when it reads or
     * changes this list, so no add or remove happens between copying the old list and installing
     * the new one. The lag thread starts only after the swap succeeds.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void hookIdleHandlers() {
        try {
            Looper mainLooper = Looper.getMainLooper();
            MessageQueue mainQueue = mainLooper.getQueue();

            Field idleHandlersField = MessageQueue.class.getDeclaredField("mIdleHandlers");
            idleHandlersField.setAccessible(true);
            IdleHandlerList<Object> newList = new IdleHandlerList<>();
            synchronized (mainQueue) {
                Object old = idleHandlersField.get(mainQueue);
                if (old instanceof ArrayList) {
                    for (Object o : (ArrayList<?>) old) {
                        // Existing wrappers are reduced to their original handler so that the new
                        // list's add wraps them again for this monitor.
                        newList.add(o instanceof IdleHandlerWrapper ? ((IdleHandlerWrapper) o).original : o);
                    }
                }
                idleHandlersField.set(mainQueue, newList);
            }
            thread.start();
            handler = new Handler(thread.getLooper());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 超时后上报卡顿
     */
    private static void reportLag() {
        // Runs on the lag thread and reads the name that the most recently started wrapper stored.
        if (ActivityHistory.INSTANCE.isForeground() && callback != null) {
            callback.onLagDetected(currentHandlerName);
        }
    }

    /**
     * 自定义阈值
     */
    public IdleHandlerMonitor(long lagThresholdMs, IdleCallback cb) {
        if (started.getAndSet(true)) {
            return;
        }
        thread = new HandlerThread("IdleHandlerLagThread");
        this.lagThresholdMs = lagThresholdMs;
        callback = cb;
        hookIdleHandlers();
    }

    public static Runnable getIdleTask() {
        return idleCheckTask;
    }

    public static String setCurrentHandlerName(String currentHandlerName) {
        IdleHandlerMonitor.currentHandlerName = currentHandlerName;
        return currentHandlerName;
    }

    public static Handler getHandler(IdleHandlerMonitor idleHandlerMonitor) {
        return idleHandlerMonitor.handler;
    }

    public static long getLagThresholdMs(IdleHandlerMonitor idleHandlerMonitor) {
        return idleHandlerMonitor.lagThresholdMs;
    }

    /**
     * Keeps a map from each original handler to its wrapper, so removing by the original handler
     * can find the wrapper that sits in the list.
     */
    public class IdleHandlerList<T> extends ArrayList {
        public Map<MessageQueue.IdleHandler, IdleHandlerWrapper> handlerMap = new HashMap<>();

        public IdleHandlerList() {
        }

        @Override
        public boolean add(Object o) {
            // Non-IdleHandler objects are stored unchanged. Adding the same handler twice stores
            // two wrappers, but the map keeps only the later one.
            if (o instanceof MessageQueue.IdleHandler) {
                IdleHandlerWrapper wrapper = new IdleHandlerWrapper((MessageQueue.IdleHandler) o);
                handlerMap.put((MessageQueue.IdleHandler) o, wrapper);
                return super.add(wrapper);
            }
            return super.add(o);
        }

        /**
         * When a wrapper is passed in, only its map entry is dropped before the list removal. When
         * an original is passed in, its mapped wrapper is removed instead; with no mapping, the
         * object itself is removed, or false comes back.
         */
        @Override
        public boolean remove(@Nullable Object o) {
            if (o instanceof IdleHandlerWrapper) {
                MessageQueue.IdleHandler unwrap = ((IdleHandlerWrapper) o).original;
                handlerMap.remove(unwrap);
            } else {
                IdleHandlerWrapper wrapper = handlerMap.remove(o);
                if (wrapper != null) {
                    return super.remove(wrapper);
                }
            }
            return super.remove(o);
        }
    }

    public class IdleHandlerWrapper implements MessageQueue.IdleHandler {

        public MessageQueue.IdleHandler original;

        public IdleHandlerWrapper(MessageQueue.IdleHandler original) {
            this.original = original;
        }

        @Override
        public boolean queueIdle() {
            // Only naming is guarded here; the name records which handler is running when a lag
            // check fires.
            try {
                setCurrentHandlerName(original.toString());
            } catch (Throwable t) {
                com.yy.sdk.crashreport.CrashReportLog.error("CrashReport", "The idleHandle is null");
            }

            // Clearing first resets the timer, so the check always measures from the start of this
            // handler. For example, with 2000 ms, a handler taking 2500 ms triggers the report at
            // 2000 ms, and one taking 500 ms is cancelled afterwards.
            getHandler(IdleHandlerMonitor.this).removeCallbacks(getIdleTask());
            getHandler(IdleHandlerMonitor.this).postDelayed(getIdleTask(), getLagThresholdMs(IdleHandlerMonitor.this));

            boolean result = original.queueIdle();

            // 移除超时回调
            getHandler(IdleHandlerMonitor.this).removeCallbacks(getIdleTask());

            return result;
        }

        public static MessageQueue.IdleHandler unwrap(IdleHandlerWrapper wrapper) {
            return wrapper.original;
        }
    }
}

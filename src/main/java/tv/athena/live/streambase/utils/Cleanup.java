/*
 * Collects cleanup actions under string keys and runs them all on flush in reverse push order.
 * flush drains the stack while holding its lock, then runs each task after releasing it. It skips
 * keys marked by skip and reports each key it runs to the callback. The skip set is cleared only
 * at the end of a flush that had tasks.
 */
package tv.athena.live.streambase.utils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.Stack;

import logging.LogRegistry;
import tv.athena.live.streambase.services.utils.FP;

/**
 * 清理行为栈，按照 push 压栈，利用 flush 出栈
 */
public class Cleanup {
    private static final String TAG = "Cleanup";
    private final String name;
    private final Stack<CleanupTask> pending = new Stack<>();
    private final Set<String> skippedKeys = new HashSet<>();

    public interface FlushCallback {
        void onFlush(String key);
    }

    /**
     * 使用者需要传入别的名字用于调试
     */
    public Cleanup(String name) {
        this.name = name;
    }

    /**
     * 方法flush,出栈的时候全部执行
     *
     * @param callback pop 的回调
     */
    public void flush(FlushCallback callback) {
        LogRegistry.i(TAG, "flush() called with: cleanings = [" + FP.size(pending) + "]");

        LinkedList<CleanupTask> pendingTodos = null;
        synchronized (pending) {
            // pop yields the last push first, so tasks run in LIFO order. Because the stack is
            // drained first, tasks that push new cleanups do not see them run in this flush.
            if (!pending.isEmpty()) {
                pendingTodos = new LinkedList<>();
                while (!pending.isEmpty()) {
                    pendingTodos.add(pending.pop());
                }
            }
        }

        if ((pendingTodos != null) && !pendingTodos.isEmpty()) {
            for (CleanupTask todo : pendingTodos) {
                String key = todo.key;
                // A null key is matched against the skip set as the empty string, but the callback
                // still receives the original null.
                if (key == null) {
                    key = "";
                }
                LogRegistry.i(TAG, " flush " + name + " | " + key);
                if (!skippedKeys.contains(key)) {
                    todo.runnable.run();

                    if (callback != null) {
                        callback.onFlush(todo.key);
                    }
                }
            }
            // Skips apply to a single flush. A flush with nothing pending leaves them in place for
            // the next one.
            skippedKeys.clear();
        }
    }

    public void push(String key, Runnable runnable) {
        synchronized (pending) {
            pending.push(new CleanupTask(key, runnable));
        }
    }

    /**
     * 跳过此 key 的 runnable
     */
    public void skip(String key) {
        // A key marked before or after pushing takes effect at the next non-empty flush, and every
        // task with that key is skipped.
        skippedKeys.add(key);
    }

    public class CleanupTask {
        public final String key;
        public final Runnable runnable;

        public CleanupTask(String key, Runnable runnable) {
            this.key = key;
            this.runnable = runnable;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CleanupTask that = (CleanupTask) o;
            // Equality and hashing use only the key, so a task with a null key throws
            // NullPointerException here.
            return key.equals(that.key);
        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }
}

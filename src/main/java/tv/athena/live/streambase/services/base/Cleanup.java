/*
 * Keeps named cleanup tasks on a stack and runs them in reverse order of registration when
 * flushed. Keys can be marked to skip, and the skip list applies only to the next flush, since
 * flush2 clears it. Tasks with equal keys compare equal.
 */
package tv.athena.live.streambase.services.base;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import logutil.SLog;
import tv.athena.live.streambase.services.utils.FP;

/**
 * 可以注册一个清理任务，然后按照注册的先后顺序（LIFO）的相反顺序（FILO）执行
 *
 */
public class Cleanup {
    private static final String TAG = "Cleanup";
    private final Stack<CleanupTask> cleanings = new Stack<>();
    private final Set<String> ignoredKeys = new HashSet<>();

    private final String name;

    public Cleanup(String name) {
        this.name = name;
    }

    public class CleanupTask {

        public final String key;

        public final Runnable task;

        public CleanupTask(String key, Runnable task) {
            this.key = key;
            this.task = task;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            CleanupTask that = (CleanupTask) o;

            // Equality and hash use only the key, not the task.
            return key.equals(that.key);

        }

        @Override
        public int hashCode() {
            return key.hashCode();
        }
    }

    //忽略某个key
    public void ignore(String key) {
        ignoredKeys.add(key);
    }

    public interface FlushCallback {
        void onFlushed(String key);
    }

    public void flush2(FlushCallback callback) {
        SLog.info(TAG, "flush() called with: cleanings = [" + FP.s0(cleanings) + "]");
        while (!cleanings.isEmpty()) {
            // Popping empties the stack as it goes, so each task runs at most once.
            CleanupTask task = cleanings.pop();
            // A null key is checked as an empty string, but the callback receives the original
            // key.
            String key = task.key == null ? "" : task.key;
            SLog.info(TAG, " flush " + name + " | " + key);
            if (!ignoredKeys.contains(key)) {
                task.task.run();

                if (callback != null) {
                    callback.onFlushed(task.key);
                }
            }
        }
        // Ignored keys are cleared after every flush.
        ignoredKeys.clear();
    }

    ///注册一个回调，按FILO执行
    public void register(String key, Runnable task) {
        cleanings.push(new CleanupTask(key, task));
    }
}

package androidx.arch.core.executor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

/**
 * Static class with logic to delegate work to appropriate executors.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class c_2 extends TaskExecutor {

    /**
     * Both static executors call getInstance() on every task, so they follow any delegate set later
     * through setDelegate.
     */
    @NonNull
    private static final Executor mainThreadExecutor =
            command -> postToMainThreadOfInstance(command);

    @NonNull
    private static final Executor ioThreadExecutor =
            command -> executeOnDiskIOOfInstance(command);

    /**
     * Volatile so the unlocked read in getInstance() sees a fully constructed instance.
     */
    private static volatile c_2 instance;

    @NonNull
    private final TaskExecutor defaultTaskExecutor = new DefaultTaskExecutor();

    /**
     * Starts as defaultTaskExecutor and is never null, because setDelegate(null) restores it.
     */
    @NonNull
    private TaskExecutor delegate = defaultTaskExecutor;

    private c_2() {
    }

    /**
     * Returns an instance of the task executor.
     *
     * @return The singleton instance.
     */
    @NonNull
    public static c_2 getInstance() {
        // Fast path without locking once the instance exists.
        if (instance != null) {
            return instance;
        }
        synchronized (c_2.class) {
            // Checked again under the lock so two racing threads create only one instance.
            if (instance == null) {
                instance = new c_2();
            }
        }
        return instance;
    }

    /**
     * The {@link Executor} that runs tasks on a background thread.
     *
     * @return The {@link Executor} that runs tasks on a background thread
     */
    @NonNull
    public static Executor getIOThreadExecutor() {
        return ioThreadExecutor;
    }

    /**
     * The {@link Executor} that runs tasks on the main thread.
     *
     * @return The {@link Executor} that runs tasks on the main thread
     */
    @NonNull
    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    private static void postToMainThreadOfInstance(Runnable runnable) {
        getInstance().postToMainThread(runnable);
    }

    private static void executeOnDiskIOOfInstance(Runnable runnable) {
        getInstance().executeOnDiskIO(runnable);
    }

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    /**
     * Sets a delegate to handle task execution requests.
     *
     * @param executor The task executor that will handle the tasks.
     */
    public void setDelegate(@Nullable TaskExecutor executor) {
        delegate = executor == null ? defaultTaskExecutor : executor;
    }
}

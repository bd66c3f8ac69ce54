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
     * Both static executors call h() on every task, so they follow any delegate set later through
     * l.
     */
    @NonNull
    private static final Executor d =
            command -> j(command);

    @NonNull
    private static final Executor e =
            command -> k(command);

    /**
     * Volatile so the unlocked read in h() sees a fully constructed instance.
     */
    private static volatile c_2 c;

    @NonNull
    private final TaskExecutor b = new DefaultTaskExecutor();

    /**
     * Starts as the default b and is never null, because l(null) restores b.
     */
    @NonNull
    private TaskExecutor a = b;

    private c_2() {
    }

    /**
     * Returns an instance of the task executor.
     *
     * @return The singleton instance.
     */
    @NonNull
    public static c_2 h() {
        // Fast path without locking once the instance exists.
        if (c != null) {
            return c;
        }
        synchronized (c_2.class) {
            // Checked again under the lock so two racing threads create only one instance.
            if (c == null) {
                c = new c_2();
            }
        }
        return c;
    }

    /**
     * The {@link Executor} that runs tasks on a background thread.
     *
     * @return The {@link Executor} that runs tasks on a background thread
     */
    @NonNull
    public static Executor g() {
        return e;
    }

    /**
     * The {@link Executor} that runs tasks on the main thread.
     *
     * @return The {@link Executor} that runs tasks on the main thread
     */
    @NonNull
    public static Executor i() {
        return d;
    }

    private static void j(Runnable runnable) {
        h().postToMainThread(runnable);
    }

    private static void k(Runnable runnable) {
        h().executeOnDiskIO(runnable);
    }

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        a.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return a.isMainThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        a.postToMainThread(runnable);
    }

    /**
     * Sets a delegate to handle task execution requests.
     *
     * @param executor The task executor that will handle the tasks.
     */
    public void l(@Nullable TaskExecutor executor) {
        a = executor == null ? b : executor;
    }
}

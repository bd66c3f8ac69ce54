package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the signalling SDK's background work (report uploads): on the executor the app hands in,
 * or on a worker thread of its own until then.
 */
public class TaskExecutor implements Executor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private volatile Executor executor;
    private ExecutorService ownWorker;

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /** A null executor keeps the current one. */
    public void setExecutor(Executor executor) {
        if (executor != null) {
            this.executor = executor;
        }
    }

    @Override
    public void execute(Runnable task) {
        if (task == null) {
            return;
        }
        Executor target = executor;
        if (target == null) {
            target = ownWorker();
        }
        target.execute(task);
    }

    private synchronized Executor ownWorker() {
        if (ownWorker == null) {
            ownWorker = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "ProtoSdkTask");
                t.setDaemon(true);
                return t;
            });
        }
        return ownWorker;
    }
}

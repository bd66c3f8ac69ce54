/*
 * Runs a shared list of Runnables in one of two ways: runAll uses a four-thread pool, and start
 * runs them one after another on the main thread. Under start, a ThreadBlocker holds a background
 * caller until each posted task reports that it is done. getBlocker returns null until start has
 * run.
 */
package app.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TaskRunner {

    private ThreadBlocker blocker;
    private final List<Runnable> tasks;

    public TaskRunner(List<Runnable> runnables) {
        this.tasks = runnables;
    }

    // Runs the task on the main thread; a background caller waits until it has finished or the timeout passes.
    private void postOnMainThread(Handler handler, Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Cleared before posting, so an unblock from the task that arrives before block is
            // called is still seen, and block then returns at once.
            blocker.reset();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                    TaskRunner.this.blocker.unblock();
                }
            });
            // The loop posts the next task only after this one finishes or times out, so tasks run
            // in list order, one at a time.
            this.blocker.block();
        } else {
            runnable.run();
        }
    }

    public boolean runAll() {
        ExecutorService threadPool = Executors.newFixedThreadPool(4);

        for (Runnable runnable : tasks) {
            threadPool.submit(runnable);
        }

        threadPool.shutdown();
        try {
            // Tasks still running after 60 seconds are neither stopped nor awaited, and an
            // exception from a task stays in its discarded Future; true is returned either way.
            threadPool.awaitTermination(60000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean start(Context context) {
        Handler handler = new Handler(context.getMainLooper());

        this.blocker = new ThreadBlocker(60000);

        for (Runnable runnable : this.tasks) {
            postOnMainThread(handler, runnable);
        }
        return true;
    }

    public static ThreadBlocker getBlocker(TaskRunner taskRunner) {
        return taskRunner.blocker;
    }
}

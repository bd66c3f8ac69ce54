package liveroom;

/** A task executor the host lends the push SDK: runs a task after a delay in milliseconds. */
public interface TaskExecutor {
    void post(Runnable task, long delayMillis);
}

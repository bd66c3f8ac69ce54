package liveroom;

/** The host's serial queue for the push SDK's ordered tasks. */
public interface QueueTaskExecutor {
    void post(Runnable task, long delayMillis);
}

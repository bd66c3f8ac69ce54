package liveroom;

/** The host's task executor for the push SDK, with its serial queue. */
public interface UdbLogCallback extends TaskExecutor {
    QueueTaskExecutor getAuthCallback();
}

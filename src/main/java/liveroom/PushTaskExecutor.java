package liveroom;

/** The host's task executor for the push SDK, with its serial queue. */
public interface PushTaskExecutor extends TaskExecutor {
    QueueTaskExecutor getQueueTaskExecutor();
}

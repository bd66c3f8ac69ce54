package external;

import liveroom.PushTaskExecutor;

/** The task executor the host hands the push SDK; null while the SDK uses its own threads. */
public class PushTaskExecutorHolder {
    public static volatile PushTaskExecutor taskExecutor;
}

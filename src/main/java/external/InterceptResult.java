package external;

import liveroom.UdbLogCallback;

/** The task executor the host hands the push SDK; null while the SDK uses its own threads. */
public class InterceptResult {
    public static volatile UdbLogCallback udbLogCallback;
}

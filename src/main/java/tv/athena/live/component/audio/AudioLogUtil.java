/*
 * Logs msg at info level with the flag appended directly, e.g. "collect=" and true give
 * "collect=true".
 */
package tv.athena.live.component.audio;

import tv.athena.live.utils.AthLiveLog;

public final class AudioLogUtil {
    public static void logValue(String msg, boolean isLogCollectChannel, String tag) {
        AthLiveLog.info(tag, new StringBuilder(msg)
                .append(isLogCollectChannel)
                .toString());
    }
}

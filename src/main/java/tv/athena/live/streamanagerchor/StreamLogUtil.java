/*
 * Logs, at info level under the given tag, the method text with the boolean state appended
 * directly after it.
 */
package tv.athena.live.streamanagerchor;

import app.live.log.Logger2;

public final class StreamLogUtil {

    public static void log(String method, boolean state, String logTag) {
        StringBuilder builder = new StringBuilder(method);
        Logger2.info(logTag, builder.append(state).toString());
    }
}

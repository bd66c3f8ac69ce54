/*
 * Appends the server's log prefix and the message to the caller's StringBuilder, then warn-logs
 * the builder's content under the given tag.
 */
package com.yy.transvod.player.impl.subprocess;

import com.yy.transvod.player.log.TLog;

public final class ServerLogHelper {
    public static void warnWithPrefix(VodPlayerServer server, StringBuilder sb, String message, String tag) {
        sb.append(server.getLogPrefix());
        sb.append(message);
        TLog.warn(tag, sb.toString());
    }
}

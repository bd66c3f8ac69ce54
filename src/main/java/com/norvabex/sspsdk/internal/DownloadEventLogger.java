/*
 * Runnable that formats one download event into a single log line and hands it to EventLog, for
 * example "[iad download event] [time]; download key:k; event:name; size:10; " followed by a
 * newline.
 */
package com.norvabex.sspsdk.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DownloadEventLogger implements Runnable {
    public final String downloadKey;
    public final int eventType;
    public final HashMap extras;

    public DownloadEventLogger(int type, String key, HashMap eventData) {
        this.downloadKey = key;
        this.eventType = type;
        this.extras = eventData;
    }

    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("[iad download event] [");
        sb.append(AdUtils.getCurrentTime2());
        sb.append("]; ");
        sb.append("download key:");
        sb.append(downloadKey);
        sb.append("; ");
        sb.append("event:");
        sb.append(EventNames.eventName(eventType));
        sb.append("; ");

        // Each extra is appended as key:value. HashMap iteration order is unspecified, so the
        // order of extras in the line can vary.
        for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
            sb.append(entry.getKey());
            sb.append(":");
            sb.append(entry.getValue());
            sb.append("; ");
        }
        sb.append("\n");
        EventLog.INSTANCE.log(sb.toString());
    }
}

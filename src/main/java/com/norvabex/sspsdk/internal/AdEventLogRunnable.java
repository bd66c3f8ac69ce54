/*
 * Formats one ad event as a text line and appends it to the shared EventLog when run, in the form
 * "[iad event] [time]; requestId:…; creativeId:…; event:…; key:value; … extraMessage", ending with
 * a newline.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdEventLogRunnable implements Runnable {
  public final AdItem adInfo;
  public final int eventType;
  public final String extraMessage;

  public AdEventLogRunnable(final int reportType, final AdItem adItem, final String str) {
    this.adInfo = adItem;
    this.eventType = reportType;
    this.extraMessage = str;
  }

  @Override
  public final void run() {
    RequestParams params = adInfo.getRequestInfo();
    // An ad with no request info logs nothing.
    if (params == null) {
      return;
    }

    StringBuilder sb = new StringBuilder("[iad event] [");
    sb.append(AdUtils.getCurrentTime2());
    sb.append("]; requestId:");
    sb.append(params.requestId);
    sb.append("; creativeId:");
    sb.append(adInfo.creativeId);
    sb.append("; event:");
    sb.append(EventNames.eventName(eventType));
    sb.append("; ");

    ConcurrentHashMap extraMap = adInfo.extraParams;
    // Iteration order of a ConcurrentHashMap is unspecified, so the extra pairs may come out in
    // any order.
    if (extraMap != null && !extraMap.isEmpty()) {
      for (Map.Entry entry : (Set<Map.Entry>) extraMap.entrySet()) {
        sb.append(entry.getKey());
        sb.append(":");
        sb.append(entry.getValue());
        sb.append("; ");
      }
    }

    // A null or empty message adds nothing, leaving the line ending in "; ".
    if (!TextUtils.isEmpty(extraMessage)) {
      sb.append(extraMessage);
    }

    sb.append("\n");
    final EventLog holder = EventLog.INSTANCE;
    holder.append(sb.toString());
  }
}

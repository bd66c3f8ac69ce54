/* Stand-in for the vendor push SDK class of this name (not served by any registry): only the members the push code calls. */
package com.huawei.hms.push;

import java.util.HashMap;
import java.util.Map;

/** One Huawei push message: its data and header fields. */
public class RemoteMessage {
    private final String data;
    private final Map<String, String> fields;

    public RemoteMessage(String data, Map<String, String> fields) {
        this.data = data;
        this.fields = fields == null ? new HashMap<>() : fields;
    }

    public String getData() { return data; }
    public String getCollapseKey() { return fields.get("collapseKey"); }
    public String getFrom() { return fields.get("from"); }
    public String getMessageId() { return fields.get("messageId"); }
    public String getMessageType() { return fields.get("messageType"); }
    public int getOriginalUrgency() { return toInt(fields.get("oriUrgency")); }
    public int getReceiptMode() { return toInt(fields.get("receiptMode")); }
    public int getSendMode() { return toInt(fields.get("sendMode")); }
    public long getSentTime() { String v = fields.get("sentTime"); return v == null ? 0 : Long.parseLong(v); }
    public String getTo() { return fields.get("to"); }
    public String getToken() { return fields.get("token"); }
    public int getTtl() { return toInt(fields.get("ttl")); }
    public int getUrgency() { return toInt(fields.get("urgency")); }

    private static int toInt(String v) {
        return v == null ? 0 : Integer.parseInt(v);
    }
}

package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * One union code id of a waterfall group: its network (slotTag), code id (cid), level and timeout.
 */
public final class AdSlotConfig {
    public final int priority;
    public final String cid;
    public final int adnType;
    public final int level;
    public final String slotTag;
    public String groupKey;
    public int timeout = 5000;

    public AdSlotConfig(int priority, JSONObject json) {
        this.priority = priority;
        this.cid = json.optString("cid");
        this.adnType = json.optInt("adnType");
        this.level = json.optInt("level");
        this.slotTag = adnType + "_" + cid;
    }
}

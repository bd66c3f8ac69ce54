package com.norvabex.sspsdk.internal;

import java.util.List;

/**
 * The union code ids of one waterfall priority, asked at the same time.
 */
public final class PriorityGroup {
    public final int priority;
    public final List<AdSlotConfig> adConfigs;

    public PriorityGroup(int priority, List<AdSlotConfig> adConfigs) {
        this.priority = priority;
        this.adConfigs = adConfigs;
    }
}

package com.norvabex.sspsdk.internal;

import java.util.Comparator;

/**
 * Orders a group's code ids by level, highest first.
 */
public final class ItemComparator implements Comparator<AdSlotConfig> {
    @Override
    public int compare(AdSlotConfig a, AdSlotConfig b) {
        return Integer.compare(b.level, a.level);
    }
}

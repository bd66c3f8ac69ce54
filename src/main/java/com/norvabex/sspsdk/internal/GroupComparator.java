package com.norvabex.sspsdk.internal;

import java.util.Comparator;

/**
 * Orders waterfall groups by priority, lowest first.
 */
public final class GroupComparator implements Comparator<PriorityGroup> {
    @Override
    public int compare(PriorityGroup a, PriorityGroup b) {
        return Integer.compare(a.priority, b.priority);
    }
}

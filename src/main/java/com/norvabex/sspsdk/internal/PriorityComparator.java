/*
 * Sorts AdItem objects by ascending priority, lower values first.
 */
package com.norvabex.sspsdk.internal;

import java.util.Comparator;

/**
 * 优先级比较类
 */
public final class PriorityComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        return ((AdItem) a).priority - ((AdItem) b).priority;
    }

}

package com.yy.mediaframework.stat;

import com.yy.mediaframework.utils.YMFLog;

import java.util.EnumMap;
import java.util.Map;

/** Counts the faults the media framework reports, by type. */
public final class YMFLiveExceptionStat {
    private static final YMFLiveExceptionStat INSTANCE = new YMFLiveExceptionStat();
    private final Map<YMFLiveExceptionType, Integer> counts = new EnumMap<>(YMFLiveExceptionType.class);

    private YMFLiveExceptionStat() {
    }

    public static YMFLiveExceptionStat getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyException(YMFLiveExceptionType type) {
        Integer count = counts.get(type);
        counts.put(type, count == null ? 1 : count + 1);
        YMFLog.error("YMFLiveExceptionStat", "[Exception]", type + " count " + counts.get(type));
    }

}

package com.yy.transvod.common;

import android.os.SystemClock;

public final class TimeUtil {
    private TimeUtil() {
    }

    /** Milliseconds since boot: a clock that wall-clock changes do not move. */
    public static long getTickCountLong() {
        return SystemClock.elapsedRealtime();
    }
}

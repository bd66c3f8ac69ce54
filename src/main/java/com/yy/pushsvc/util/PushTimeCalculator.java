package com.yy.pushsvc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PushTimeCalculator {
    public static long getCurrentTimeSecond() {
        return System.currentTimeMillis() / 1000;
    }

    public static String secondToDate(long second) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(second * 1000));
    }

    /**
     * Whether a message saved at savedMillis has waited its longest delay (maxDelayHours hours)
     * by nowMillis.
     */
    public static boolean isLastTime(long savedMillis, long nowMillis, int maxDelayHours) {
        return nowMillis - savedMillis >= maxDelayHours * 3600_000L;
    }
}

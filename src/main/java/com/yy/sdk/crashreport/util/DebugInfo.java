package com.yy.sdk.crashreport.util;

import android.os.Looper;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.util.List;

/** Main-thread state for block and ANR reports. */
public final class DebugInfo {
    private DebugInfo() {
    }

    /** The main thread's stack, one frame a line. */
    public static String getMainThreadStack() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            sb.append(element.toString()).append('\n');
        }
        return sb.toString();
    }

    /** The idle handlers queued on the main looper, one a line. */
    public static String getIdleHandlerInfo() {
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field field = MessageQueue.class.getDeclaredField("mIdleHandlers");
            field.setAccessible(true);
            List<?> handlers = (List<?>) field.get(queue);
            StringBuilder sb = new StringBuilder();
            synchronized (queue) {
                for (Object handler : handlers) {
                    sb.append(handler).append('\n');
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return "idle handlers unavailable: " + e;
        }
    }
}

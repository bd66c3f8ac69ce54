/*
 * Watches the main Looper for slow work by installing a MessagePrinter as its message logger.
 * Through start or startWithListeners it also creates an IdleHandlerMonitor and a
 * SyncBarrierMonitor. start and startWithListeners share the started flag, so only the first of
 * them takes effect until stop clears it. startMessageLogging has its own flag and can install a
 * printer alongside them. The main Looper keeps a single logging printer, so whichever call runs
 * last decides which MessagePrinter times messages. With start, timeouts are logged through
 * logBlockInfo with the pending queue head and the main thread stack.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.yy.sdk.crashreport.CrashReportLog;
import com.yy.sdk.crashreport.util.DebugInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class AnrMonitor {
    private static final String TAG = "ANRMonitor";
    private static AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Set once by startMessageLogging and never cleared, so stop does not let it install a printer
     * again.
     */
    private static AtomicBoolean messageHooked = new AtomicBoolean(false);

    /**
     * Description：停止Monitor
     */
    public static void stop() {
        if (!started.getAndSet(false)) {
            return;
        }

        // Removes whichever printer is installed, including one set by startMessageLogging, so
        // dispatch timing stops.
        Looper.getMainLooper().setMessageLogging(null);// 清空MessagePrinter

        SyncBarrierMonitor.stopTimer();// 关闭定时器
    }

    /**
     * Runs on the MessagePrinter's background thread when a message exceeds the threshold.
     * Comparing the pending message's when with the current uptime shows how long the next message
     * has waited.
     */
    private static void logBlockInfo(long realStart, long realEnd, long threadRealStart, long threadRealEnd, String message) {

        Message pendingMessage;

        try {
            pendingMessage = MessagePrinter.getPendingMessage();// 待处理的下一条消息，和Looper线程的调用栈输出
            CrashReportLog.info(TAG, "realStart:" + realStart + ", realEnd:" + realEnd +
                ", threadStart:" + threadRealStart + ", threadEnd:" + threadRealEnd + "-> reason:" +
                message + ": message:" + pendingMessage.toString() + "--->when:" +
                pendingMessage.getWhen() + "--->now:" +
                SystemClock.uptimeMillis());
            CrashReportLog.info(TAG, DebugInfo.getMainThreadStack());
        } catch (Throwable e) {
            CrashReportLog.error(TAG, e.getMessage());
        }
    }

    private static void logIdleHandler(String message) {
        CrashReportLog.info(TAG, "IdleHandlerMonitor");
        CrashReportLog.info(TAG, DebugInfo.getIdleHandlerInfo());
    }

    /**
     * 设置主线程消息监控，消息处理超过阈值时回调listener
     *
     * @param thresholdMs
     */
    public static void startMessageLogging(long thresholdMs, MessagePrinter.MessageLogListener listener) {
        if (messageHooked.getAndSet(true)) {
            return;
        }

        MessagePrinter printer = new MessagePrinter(listener, thresholdMs);// MessagePrinter：消息处理花费总时间输出类
        Looper.getMainLooper().setMessageLogging(printer);
    }

    /**
     * 启动主线程消息、IdleHandler及SyncBarrier监控，均使用同一阈值
     *
     * @param thresholdMs
     */
    public static void start(long thresholdMs) {
        if (started.getAndSet(true)) {
            return;
        }

        // One threshold serves as the printer timeout, the idle check time and both
        // SyncBarrierMonitor times.
        MessagePrinter printer = new MessagePrinter((realStart, realEnd, threadRealStart, threadRealEnd, message) -> logBlockInfo(realStart, realEnd, threadRealStart, threadRealEnd, message), thresholdMs);// MessagePrinter：消息处理花费总时间输出类
        Looper.getMainLooper().setMessageLogging(printer);

        // The monitors are created without keeping a reference. stop reaches SyncBarrierMonitor
        // through its static stopTimer.
        new IdleHandlerMonitor(thresholdMs, message -> logIdleHandler(message));

        SyncBarrierMonitor.SyncBarrierListener iListener = () -> onIdle();

        // The first argument is the barrier timeout and the second the check interval, matching
        // the order in startWithListeners.
        new SyncBarrierMonitor(thresholdMs, thresholdMs, iListener);
    }

    private static void onIdle() {

    }

    /**
     * 自定义所有监控的时间，和监听事件
     *
     * @param printerThresholdMs
     * @param checkTaskIdleMs
     * @param syncBarrierTimeOutMs
     * @param syncBarrierCheckIntervalMs
     * @param messageLogListener
     * @param idleCallback
     * @param syncBarrierListener
     */
    public static void startWithListeners(long printerThresholdMs, long checkTaskIdleMs, long syncBarrierTimeOutMs, long syncBarrierCheckIntervalMs, MessagePrinter.MessageLogListener messageLogListener, IdleHandlerMonitor.IdleCallback idleCallback, SyncBarrierMonitor.SyncBarrierListener syncBarrierListener) {
        // Shares started with start, so calling both applies only the first.
        if (started.getAndSet(true)) {
            return;
        }

        MessagePrinter printer = new MessagePrinter(messageLogListener, printerThresholdMs);// MessagePrinter：消息处理花费总时间输出类
        Looper.getMainLooper().setMessageLogging(printer);

        new IdleHandlerMonitor(checkTaskIdleMs, idleCallback);

        new SyncBarrierMonitor(syncBarrierTimeOutMs, syncBarrierCheckIntervalMs, syncBarrierListener);
    }

}

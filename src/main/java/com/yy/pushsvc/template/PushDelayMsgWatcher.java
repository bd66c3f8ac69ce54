/*
 * Polls the push database on its own HandlerThread for a delayed push message and, once its delay
 * window has run out, removes it from the database and rebroadcasts it to the app's own package as
 * a message to show. The constructor starts the thread, onStart posts the first poll, and each
 * poll reposts itself after watchInterval seconds. Empty polls back the interval off by doubling,
 * revertTime resets it to 15 seconds and polls at once, and onStop cancels pending polls and quits
 * the thread.
 */
package com.yy.pushsvc.template;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.PushDBHelper;
import com.yy.pushsvc.base.AppInfo;
import com.yy.pushsvc.util.AppPackageUtil;
import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.PushTimeCalculator;

final class PushDelayMsgWatcher {
    private static final String TAG = "PushDelayMsgWatcher";
    private static final long MAX_INTERVAL = 5 * 60;
    private static final long MIN_INTERVAL = 15;

    private final HandlerThread watchThread;
    private final Handler delayHandler;
    private final PushDBHelper dbHelper;
    private final Runnable delayRun;
    /**
     * Poll period in seconds; revertTime writes it from the caller's thread while polls read it on
     * the watch thread, hence volatile.
     */
    private volatile long watchInterval = MIN_INTERVAL;

    private void handleDelayMsg(Context ctx, PushDBHelper.PushDelayMsg delay) {
        try {
            // Compares the message's stored time, the current time and the configured maximum
            // delay; a message that is not yet due is left alone and checked again on the next
            // poll.
            boolean isTimeup = PushTimeCalculator.isLastTime(
                    delay.time,
                    System.currentTimeMillis(),
                    AppInfo.instance().getOptConfig().optMaxDelayShowTime);
            Log.d(TAG,".watchdog popMsgToShow msgid=" + delay.msgid + ", isTimeUp=" + isTimeup);
            if (isTimeup) {
                // The broadcast goes out only when the delete reports success, so a message whose
                // removal fails stays queued for a later poll.
                if (dbHelper.delPushDelayMsgFromDB()) {
                    PushLog.log(TAG,".watchdog popMsgToShow:" + delay);
                    Intent intent = new Intent(CommonHelper.getAppKeyStringByAppID(AppPackageUtil.getAppKey(ctx.getApplicationContext())));
                    intent.putExtra("payload", delay.payload.getBytes());
                    intent.putExtra("MsgID", delay.msgid);
                    intent.putExtra("PushID", delay.pushid);
                    intent.putExtra("ChannelType", delay.channel);
                    intent.putExtra("transType", 2);
                    intent.putExtra("isNeedShow", 1);
                    // Confines delivery to this app's own receivers.
                    intent.setPackage(ctx.getApplicationContext().getPackageName());
                    ctx.sendBroadcast(intent);
                }
            }
        } catch (Throwable e) {
            PushLog.log(TAG,",handleDelayMsg ,erro =" + e);
        }
    }

    public PushDelayMsgWatcher(final Context ctx) {

        dbHelper = PushDBHelper.getInstance(ctx.getApplicationContext());

        watchThread = new HandlerThread("PushDelayMsgWatcher");
        delayRun = new Runnable() {
            @Override
            public void run() {
                try {
                    PushDBHelper.PushDelayMsg delay = dbHelper.getPushDelayMsg();
                    if (delay != null) {
                        handleDelayMsg(ctx ,delay);
                    } else {
                        // Backoff on an empty queue: 15, 30, 60, 120, 240, then 480, after which
                        // 480 is no longer below 300 and the interval stays fixed; a found message
                        // leaves the interval unchanged.
                        watchInterval = watchInterval < MAX_INTERVAL ? watchInterval * 2 : watchInterval;
                        Log.d(TAG, "PopTopPushDelayMsg is null, Wait: " + watchInterval);
                    }
                    delayHandler.postDelayed(this, watchInterval * 1000);
                } catch (Throwable e) {
                    Log.w(TAG, "delayHandle exception:" + Log.getStackTraceString(e));
                }

            }
        };
        // The thread must be started before getLooper is called, which returns null for an
        // unstarted thread; delayRun reads delayHandler only when it runs, after this assignment.
        watchThread.start();
        delayHandler = new Handler(watchThread.getLooper());
    }

    public void onStart() {
        if (delayHandler != null) {
            Log.d(TAG, "onStart !!");
            delayHandler.post(delayRun);
        }
    }

    public void onStop() {
        if (delayHandler != null) {
            Log.d(TAG, "onStop !!");
            delayHandler.removeCallbacks(delayRun);
        }
        watchThread.quit();
    }

    /**
     * 延时的消息恢复到15s
     */
    public void revertTime() {
        try {
            watchInterval = MIN_INTERVAL;
            Log.d(TAG, "revertTime !!");
            if (watchThread != null && delayHandler != null && watchThread.isAlive()) {
                // Removing pending runs first makes the immediate poll replace the scheduled one
                // instead of starting a second polling chain.
                delayHandler.removeCallbacks(delayRun);
                delayHandler.post(delayRun);
            }
        } catch (Throwable e) {
            PushLog.log(TAG,",revertTime ,erro =" + e);
        }
    }
}

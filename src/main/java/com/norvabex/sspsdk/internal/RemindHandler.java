package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the reminder thread's tasks.
 */
public final class RemindHandler extends Handler {
    public final RemindThread thread;

    public RemindHandler(RemindThread thread, Looper looper) {
        super(looper);
        this.thread = thread;
        post(thread.owner::flushPending);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof RequestTask) {
            try {
                ((RequestTask) msg.obj).run();
            } catch (Exception e) {
                Logger2.error("ssp_remind", "task failed", e);
            }
        }
    }
}

/*
 * Runs a named handler thread for RemindController. onLooperPrepared installs a RemindHandler on
 * the owner, so the owner's handler field stays null until this thread's looper is ready.
 */
package com.norvabex.sspsdk.internal;

import android.os.HandlerThread;

public final class RemindThread extends HandlerThread {
    public final RemindController owner;

    public RemindThread(RemindController owner) {
        super("qy_ssp_remind_thread");
        this.owner = owner;
    }

    @Override
    public final void onLooperPrepared() {
        owner.handler = new RemindHandler(this, this.owner.thread.getLooper());
    }
}

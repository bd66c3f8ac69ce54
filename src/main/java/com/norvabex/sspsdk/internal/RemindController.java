package com.norvabex.sspsdk.internal;

/**
 * Runs install reminders and download cancels one after another on its own thread
 * (qy_ssp_remind_thread).
 */
public final class RemindController {
    private static volatile RemindController instance;
    public final RemindThread thread;
    public volatile RemindHandler handler;
    private final java.util.ArrayList<RequestTask> pending = new java.util.ArrayList<>();

    private RemindController() {
        thread = new RemindThread(this);
        thread.start();
    }

    public static RemindController getInstance() {
        if (instance == null) {
            synchronized (RemindController.class) {
                if (instance == null) {
                    instance = new RemindController();
                }
            }
        }
        return instance;
    }

    public void submit(RequestTask task) {
        if (task == null) {
            return;
        }
        RemindHandler h = handler;
        if (h == null) {
            synchronized (pending) {
                if (handler == null) {
                    pending.add(task);
                    return;
                }
            }
            h = handler;
        }
        h.obtainMessage(1, task).sendToTarget();
    }

    /** Called when the thread's handler exists: queued tasks go to it. */
    void flushPending() {
        synchronized (pending) {
            for (RequestTask task : pending) {
                handler.obtainMessage(1, task).sendToTarget();
            }
            pending.clear();
        }
    }
}

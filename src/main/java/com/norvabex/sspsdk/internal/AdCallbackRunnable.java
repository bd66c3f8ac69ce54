package com.norvabex.sspsdk.internal;

public final class AdCallbackRunnable implements Runnable {
    public final AdStateMachine owner;
    public final int code;

    @Override
    public final void run() {
        // The observer is read when run() executes, not at construction. If it is unset then, the
        // code is dropped.
        StateObserver observer = owner.observer;
        if (observer != null) {
            observer.update(code);
        }
    }

    public AdCallbackRunnable(AdStateMachine owner, int code) {
      this.owner = owner;
      this.code = code;
    }
}

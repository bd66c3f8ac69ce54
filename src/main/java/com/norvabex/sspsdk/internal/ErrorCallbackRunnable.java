package com.norvabex.sspsdk.internal;

public final class ErrorCallbackRunnable implements Runnable {
    public final RewardVideoCallback owner;

    public final String message;

    public final int code;

    @Override
    public final void run() {
        // owner.callback must be non-null when this runs on whatever thread it is posted to.
        owner.callback.onError(code, message);
    }

    public ErrorCallbackRunnable(RewardVideoCallback owner, int code, String message) {
      this.owner = owner;
      this.code = code;
      this.message = message;
    }
}

package com.norvabex.sspsdk.internal;

public final class PlayerStateCallback implements ResultCallback2 {
    public final NativeVideoAdView owner;

    @Override
    public final void onResult(Object state) {
        // state must be an Integer. 1 triggers onPlay, and every other value calls handleAction(0,
        // 0).
        if (1 == ((Integer) state).intValue()) {
            // The ActionHandler is created on the first state change and reused after that.
            if (owner.actionHandler == null) {
                owner.actionHandler = new NativeActionHandler(owner);
            }
            owner.actionHandler.onPlay();
        } else {
            if (owner.actionHandler == null) {
                owner.actionHandler = new NativeActionHandler(owner);
            }
            owner.actionHandler.handleAction(0, 0);
        }
    }

    public PlayerStateCallback(NativeVideoAdView holder) {
      this.owner = holder;
    }
}

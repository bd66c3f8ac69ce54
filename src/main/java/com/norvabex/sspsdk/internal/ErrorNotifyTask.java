/*
 * Captures an error code and message so that, whenever and on whatever thread the task is run,
 * both are passed to the listener of the given BannerAdCallback through onError.
 */
package com.norvabex.sspsdk.internal;

public final class ErrorNotifyTask implements Runnable {
    public final BannerAdCallback owner;
    public final int errorCode;
    public final String errorMessage;

    public ErrorNotifyTask(BannerAdCallback owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        this.owner.listener.onError(this.errorCode, this.errorMessage);
    }
}

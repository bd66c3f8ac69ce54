/*
 * Runnable whose run() calls refresh() on the target held by its RefreshHost.
 */
package com.norvabex.sspsdk.internal;

public final class RefreshTask implements Runnable {

    public final RefreshHost owner;

    public RefreshTask(RefreshHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.target.refresh();
    }
}

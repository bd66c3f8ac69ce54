/*
 * Runnable that shows the owner's qiAd in the stored activity; the field is read at run time, so
 * it shows whichever ad is set then.
 */
package com.norvabex.sspsdk.internal;

import android.app.Activity;

public final class DialogShowTask implements Runnable {
    public final RewardVideoAdImpl owner;
    public final Activity activity;

    public DialogShowTask(RewardVideoAdImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        owner.qiAd.show(activity);
    }
}

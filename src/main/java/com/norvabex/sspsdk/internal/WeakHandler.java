/*
 * Handler that holds its receiver only through a WeakReference, so queued messages do not keep the
 * receiver alive.
 */
package com.norvabex.sspsdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {

    public final WeakReference<MessageReceiver> receiverRef;

    public WeakHandler(Looper looper, MessageReceiver messageReceiver) {
        super(looper);
        this.receiverRef = new WeakReference<>(messageReceiver);
    }

    @Override
    public final void handleMessage(Message message) {
        // A null message, or one that arrives after the receiver has been garbage-collected, is
        // dropped without calling anything.
        MessageReceiver messageReceiver = this.receiverRef.get();
        if (messageReceiver == null || message == null) {
            return;
        }
        messageReceiver.onMessage(message);
    }
}

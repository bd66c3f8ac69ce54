package com.norvabex.sspsdk.internal;

import android.os.Message;

/**
 * Receives the messages of a WeakHandler.
 */
public interface MessageReceiver {
    void onMessage(Message message);
}

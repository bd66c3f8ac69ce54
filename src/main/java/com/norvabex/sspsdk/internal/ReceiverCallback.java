/*
 * Callback that unregisters the install receiver when the result is true and registers it again
 * when false.
 */
package com.norvabex.sspsdk.internal;

public final class ReceiverCallback implements ResultCallback2 {

    public final BackgroundListeningController receiver;

    @Override
    public void onResult(Object result) {
        if ((boolean) result) {
            // compareAndSet lets only one caller unregister for each registration, so a repeat
            // true does nothing.
            if (receiver.registered.compareAndSet(true, false)) {
                try {
                    AppEnv.appContext.unregisterReceiver(receiver);
                } catch (Exception ex) {
                    Logger2.e("ssp_server", "register install re ex:", ex);
                }
            }
        } else {
            receiver.register();
        }
    }

    public ReceiverCallback(BackgroundListeningController receiver) {
        this.receiver = receiver;
    }
}

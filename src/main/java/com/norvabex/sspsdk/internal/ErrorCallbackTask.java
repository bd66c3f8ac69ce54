/*
 * Runnable that passes an error code and message to the loader's listener, swallowing any
 * Throwable, including one from a null listener.
 */
package com.norvabex.sspsdk.internal;

public final class ErrorCallbackTask implements Runnable {
    public final BaseAdLoader owner;
    public final int code;
    public final String message;
    @Override
    public final void run() {
        try {
            owner.listener.onError(code, message);
        } catch (Throwable e) {

        }
    }
    public ErrorCallbackTask(BaseAdLoader loader, int code, String message) {
        this.owner = loader;
        this.code = code;
        this.message = message;
    }
}

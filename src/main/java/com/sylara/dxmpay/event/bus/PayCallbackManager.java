package com.sylara.dxmpay.event.bus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers the H5 cashier's pay result to the registered listeners: each listener's
 * onEventMainThread(Bundle) runs on the main thread.
 */
public final class PayCallbackManager {
    private static final PayCallbackManager INSTANCE = new PayCallbackManager();
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static PayCallbackManager getInstance() {
        return INSTANCE;
    }

    public void register(Object listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    public void sendResult(final Bundle result) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    try {
                        Method m = listener.getClass().getMethod("onEventMainThread", Bundle.class);
                        m.invoke(listener, result);
                    } catch (ReflectiveOperationException ignored) {
                        // a listener without the method hears nothing
                    }
                }
            }
        });
    }
}

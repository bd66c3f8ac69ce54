package core;

import com.im.mobile.ImHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM handlers that channel and login events are delivered to: notify posts an event (message
 * id and object) to every registered handler that takes that message id, each on its own looper.
 */
public final class HandlerRegistry {
    private static final CopyOnWriteArrayList<ImHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private HandlerRegistry() {
    }

    public static void register(ImHandler handler) {
        HANDLERS.addIfAbsent(handler);
    }

    public static void notify(int message, Object obj) {
        for (ImHandler handler : HANDLERS) {
            if (handler.canHandle(message)) {
                handler.obtainMessage(message, obj).sendToTarget();
            }
        }
    }
}

/*
 * Fans each PlayerMessage out to every registered listener whose channel equals the message's and
 * whose preCheck accepts it. post delivers on the main thread, dispatchDirect on the caller's
 * thread and postAsync through TaskDispatcher, and all three end in notifyListeners. register and
 * unRegister rebuild the cachedListeners snapshot under a lock, and notifyListeners loops over
 * that snapshot without locking, so registrations made during a loop take effect from the next
 * message on.
 */
package tv.athena.live.streamaudience.audience.play.playermessage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.live.log.Logger2;


import java.util.ArrayList;
import java.util.List;

import dispatch.TaskDispatcher;
import tv.athena.live.streambase.model.Channel;

/**
 * 1:n 分发(播放阶段)
 */
public enum PlayerMessageCenter {

    INSTANCE;
    private static final String TAG = "PlayerMessageCenter";
    private final List<PlayerMessageListener> listeners = new ArrayList<>();
    private List<PlayerMessageListener> cachedListeners;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 通过[主线程]发送一条消息
     *
     * @param message 消息
     */
    public void post(final PlayerMessage message) {
        if (message == null) {
            Logger2.info(TAG, "post: null message");
            return;
        }
        final String logDesc;
        // Types 201, 303 and 404 share one log label and every other type gets another; the label
        // only changes log text.
        switch (message.type) {
            case 201: {
                logDesc = "post message from cycle";
                break;
            }
            case 303: {
                logDesc = "post message from cycle";
                break;
            }
            case 404: {
                logDesc = "post message from cycle";
                break;
            }
            default: {
                logDesc = "post message from new";
                break;
            }
        }
        // On the main thread the message is dispatched at once; otherwise it is queued on the main
        // Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger2.debug(TAG, String.format("%s:%d direct", logDesc, message.type));
            notifyListeners(message);
        } else {
            // Used to log the queue delay: posted at 1000 ms and run at 1016 ms logs consume:16.
            final long startTime = System.currentTimeMillis();
            mainHandler.post(() -> logAndDispatch(logDesc, message, startTime));
        }
    }

    private void logAndDispatch(String logDesc, PlayerMessage message, long startTime) {
        Logger2.debug(TAG, String.format("%s:%d consume:%d", logDesc, message.type, System.currentTimeMillis() - startTime));
        notifyListeners(message);
    }

    private void notifyListeners(final PlayerMessage msg) {
        List<PlayerMessageListener> safeListeners = cachedListeners;
        // The snapshot stays null until the first register, so messages sent before that reach no
        // listener and return here without being recycled.
        if (safeListeners == null) {
            return;
        }
        for (final PlayerMessageListener listener : safeListeners) {
            // Each listener is wrapped on its own, so one throwing listener is logged and the rest
            // still receive the message.
            try {
                boolean preCheck = listener.preCheck(msg);
                boolean sameChannel = isSameChannel(listener.getChannel(), msg.channel);
                // A listener whose channel is null never matches, even when the message's channel
                // is null too.
                if (preCheck && sameChannel) {
                    if (msg.sync) {
                        listener.onMessage(msg);
                    } else {
                        // Asynchronous delivery posts a separate main-thread task for each
                        // listener, and the message is not recycled afterwards.
                        mainHandler.post(() -> deliver(listener, msg));
                    }
                } else {
                    Logger2.warn(TAG, "loopAndNotify: ignore! what=" + msg.type +
                            ", preCheck=" + preCheck + ", sameChannel=" + sameChannel +
                            ", c1=" + listener.getChannel() + ", c2=" + msg.channel);
                }
            } catch (Throwable throwable) {
                Logger2.error(TAG, "loopAndNotify: error: " + Log.getStackTraceString(throwable));
            }
        }
        // A sync message is recycled only after every listener has seen it, so a listener must not
        // keep it beyond onMessage, since its fields are cleared and it may be handed out again.
        if (msg.sync) {
            msg.recycle();
        }
    }

    /**
     * 注册一个监听者
     *
     * @param listener 监听者
     */
    public void register(final PlayerMessageListener listener) {
        Logger2.info(TAG, "register: " + listener);
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // Registering the same listener twice is ignored, and the snapshot is rebuilt only
            // when the list actually grows.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                cachedListeners = new ArrayList<>(listeners);
            }
        }
    }

    public void unRegister(PlayerMessageListener listener) {
        Logger2.info(TAG, "unRegister: " + listener);
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
            // The snapshot is rebuilt even when the listener was not registered.
            cachedListeners = new ArrayList<>(listeners);
        }
    }

    private static void deliver(PlayerMessageListener listener, PlayerMessage msg) {
        listener.onMessage(msg);
    }

    /**
     * 在当前线程直接分发消息
     */
    public void dispatchDirect(PlayerMessage msg) {
        // Unlike post, listeners here run on whatever thread calls this method.
        notifyListeners(msg);
    }

    /**
     * 交给 TaskDispatcher 执行分发
     */
    public void postAsync(PlayerMessage msg) {
        // Listeners run wherever TaskDispatcher runs the queued task.
        TaskDispatcher.post(() -> dispatchQueued(msg));
    }

    private void dispatchQueued(PlayerMessage msg) {
        notifyListeners(msg);
    }

    private boolean isSameChannel(Channel c1, Channel c2) {
        return c1 != null && c1.equals(c2);
    }

    /**
     * preCheck and getChannel are both consulted before onMessage is called, and both must pass.
     */
    public interface PlayerMessageListener {
        boolean preCheck(PlayerMessage msg);

        Channel getChannel();

        void onMessage(PlayerMessage msg);
    }
}

/*
 * Keeps one process-wide ByteBufferPool in an atomic reference. initInstance creates it only when
 * none exists, clearInstance clears and drops it, and getInstance returns null before the first
 * init or after a clear.
 */
package app.signal;

import com.bratevik.api.base.ByteBufferPool;
import com.bratevik.api.base.ByteBufferPoolImpl;

import java.util.concurrent.atomic.AtomicReference;

public class ProtoHolder {
    public static AtomicReference<ByteBufferPool> instance = new AtomicReference<>(null);

    /**
     * Synchronized so two concurrent callers cannot both see null and each create a pool.
     */
    public static synchronized void initInstance() {
        if (instance.get() == null) {
            instance.set(new ByteBufferPoolImpl());
        }

    }

    public static synchronized void clearInstance() {
        if (instance.get() != null) {
            instance.get().clear();
            instance.set(null);
        }

    }

    public static ByteBufferPool getInstance() {
        return instance.get();
    }
}

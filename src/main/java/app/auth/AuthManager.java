/*
 * Holds one process-wide Store in a static reference: init creates a DefaultStore only if none is
 * set, release clears and drops it, and getClient returns the current one, possibly null.
 */
package app.auth;

import com.yy.mivero.bratevik.base.Store;
import com.yy.mivero.bratevik.base.DefaultStore;

import java.util.concurrent.atomic.AtomicReference;

public class AuthManager {

    public static AtomicReference<Store> holder = new AtomicReference<>(null);

    public static synchronized void init() {
       if (holder.get() == null) {
           holder.set(new DefaultStore());
       }
    }

    public static synchronized void release() {
        if (holder.get() != null) {
            holder.get().clear();
            holder.set(null);
        }
    }

    public static Store getClient() {
        return holder.get();
    }
}

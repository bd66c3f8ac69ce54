/*
 * Runs a callback only when a guard argument is non-null; the guard itself is never passed to the
 * callback.
 */
package tv.athena.live.streambase.utils;

import java.util.concurrent.Callable;

public class NullSafeRunner {

    public static <T, V> T callIfNotNull(V param, Callable<T> callable) {
        if (param != null) {
            try {
                // Any Exception from the callable is swallowed and becomes a null result.
                return callable.call();
            } catch (Exception ignored) { }
        }

        return null;
    }

    public static <T> void runIfNotNull(T arg, Runnable runnable) {
        if (arg != null) {
            runnable.run();
        }
    }
}

package tv.athena.live.streambase.threading;

/**
 * Decides on which thread a callback runs.
 */
public interface Dispatcher {
    void dispatch(Runnable runnable);
}

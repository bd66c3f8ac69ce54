/*
 * A tick source that runs a Runnable repeatedly between start and stop.
 */
package tv.athena.live.streambase.trigger;

public interface Pulse {
    void start(Runnable runnable);
    void stop();
    boolean isAlive();
}

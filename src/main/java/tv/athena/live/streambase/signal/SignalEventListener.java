package tv.athena.live.streambase.signal;

/**
 * Told by SignalManager when the signalling service is ready and when the user has logged in.
 */
public interface SignalEventListener {
    void onSvcReady();

    void onLogin();
}

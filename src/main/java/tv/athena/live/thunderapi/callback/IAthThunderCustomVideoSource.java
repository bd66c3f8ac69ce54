package tv.athena.live.thunderapi.callback;

/** A video source the app feeds into the engine instead of the camera. */
public interface IAthThunderCustomVideoSource {
    boolean onInitialize(IAthThunderVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();
}

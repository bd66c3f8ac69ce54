package tv.athena.live.thunderapi.callback;

/** Told when the local video preview starts or stops. */
public abstract class AbsAthThunderPreviewListener {
    public void onStartPreview() {
    }

    public void onStopPreview() {
    }
}

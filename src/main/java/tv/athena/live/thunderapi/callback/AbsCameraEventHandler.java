package tv.athena.live.thunderapi.callback;

/** Camera events that YLKCamera hands on: opened, switched, capture status. */
public abstract class AbsCameraEventHandler {
    public void onCameraOpenSuccessEvent() {
    }

    public void onCameraSwitchEvent(boolean isFront) {
    }

    public void onVideoCaptureStatus(int status) {
    }
}

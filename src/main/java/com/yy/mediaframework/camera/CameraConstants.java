package com.yy.mediaframework.camera;

/** Camera settings shared by the camera helpers. */
public final class CameraConstants {
    private CameraConstants() {
    }

    /** How the preview size is picked: within a range of the wanted size. */
    public enum CameraResolutionMode {
        CAMERA_RESOLUTION_RANGE_MODE
    }
}

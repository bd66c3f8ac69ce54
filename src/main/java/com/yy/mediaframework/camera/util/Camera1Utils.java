/*
 * Static helpers for the legacy android.hardware.Camera API. They locate and open a camera by
 * facing, pick a preview size that matches a requested aspect ratio, and probe Camera.Parameters
 * for face detection, metering, focus-area, torch and frame-rate support. They also map driver
 * coordinates to view coordinates. Size selection starts in chooseBestAspectPreviewSize, which may
 * swap the request for a fixed 4:3 or 16:9 preset, hands the search to getBestAspectPreviewSize,
 * and writes the result into the parameters. A static list of buffer hash codes is shared
 * process-wide between setCameraBufferHashCode and queryCameraBufferHashCode, which both lock on
 * it.
 */
package com.yy.mediaframework.camera.util;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import com.yy.mediaframework.camera.CameraConstants;
import com.yy.mediaframework.stat.YMFLiveExceptionStat;
import com.yy.mediaframework.stat.YMFLiveExceptionType;
import com.yy.mediaframework.utils.YMFLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Camera1Utils {

    private static final String TAG = "Camera1Utils";

    /**
     * Landscape and portrait ratios used in range mode to decide whether a request is closer to
     * 4:3 or to 16:9.
     */
    private static final float RATIO_4_3 = 4f / 3;
    private static final float RATIO_3_4 = 3f / 4;

    private static final float RATIO_16_9 = 16f / 9;
    private static final float RATIO_9_16 = 9f / 16;

    private static final int DEFAULT_PREVIEW_WIDTH = 1280;
    private static final int DEFAULT_PREVIEW_HEIGHT = 720;

    /**
     * openCamera compares plain int ids against these ordinals: FacingFront is 0, and any other
     * value is treated as back-facing.
     */
    public enum CameraFacing {
        FacingFront,
        FacingBack,
        NONE
    }

    /**
     * Orders sizes by pixel area only, so two shapes with equal area, such as 1280x720 and
     * 720x1280, compare as equal. getBestAspectPreviewSize uses the reverse order so that it scans
     * the largest sizes first.
     */
    public static class SizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size size1, Camera.Size size2) {
            int s1 = size1.width * size1.height;
            int s2 = size2.width * size2.height;
            if (s1 < s2) {
                return -1;
            } else if (s1 > s2) {
                return 1;
            }
            return 0;
        }
    }

    public static class PreviewSize {

        public int width;
        public int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return width + "x" + height;
        }
    }

    /**
     * Returns false when the camera reports no list (null) rather than throwing. Matching uses
     * equals through indexOf.
     */
    public static boolean isSupported(String value, List<String> supported) {
        return supported != null && supported.indexOf(value) >= 0;
    }

    /**
     * Compares cameraId against CameraInfo.facing, not against the camera index, so the argument
     * is a facing constant (CAMERA_FACING_BACK 0, CAMERA_FACING_FRONT 1). One CameraInfo is reused
     * across the loop.
     */
    public static boolean isCameraAvailable(int cameraId) {
        boolean cameraAvailable = false;
        int numCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (cameraId == info.facing) {
                cameraAvailable = true;
                break;
            }
        }
        YMFLog.info(null, "[CCapture]", "isCameraAvailable " + (cameraAvailable ? "true" : "false") + ":" + cameraId);
        return cameraAvailable;
    }

    public static Camera openCamera(int cameraId){
        return openCamera(cameraId, null);
    }

    /**
     * Opens the first camera whose facing matches the request: a cameraId equal to FacingFront's
     * ordinal (0) selects a front camera, and any other value selects a back one. If nothing
     * matches, Camera.open() opens the platform default. Any throwable is logged and reported, and
     * null is returned, so callers must null-check the result. A supplied cameraInfo is filled in
     * place and, after a match, holds the info of the opened camera.
     */
    public static Camera openCamera(int cameraId, Camera.CameraInfo cameraInfo) {
        int numCameras;
        int index;
        Camera camera = null;

        if (null == cameraInfo) {
            cameraInfo = new Camera.CameraInfo();
        }
        try {
            numCameras = Camera.getNumberOfCameras();
            for (index = 0; index < numCameras; index++) {
                Camera.getCameraInfo(index, cameraInfo);
                if (cameraId == CameraFacing.FacingFront.ordinal()) {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        camera = Camera.open(index);
                        break;
                    }
                } else {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        camera = Camera.open(index);
                        break;
                    }
                }
            }
            // Reached when no camera has the requested facing, or when the device reports zero
            // cameras.
            if (null == camera) {
                Log.d(TAG, "No front-facing camera found; opening default");
                camera = Camera.open();
            }
        } catch (Throwable e){
            YMFLiveExceptionStat.getInstance().notifyException(YMFLiveExceptionType.AnchorStatus_CAPTURE_ERROR);
            YMFLog.error(null, "[CCapture]", "openCamera exception:" + e);
            YMFLiveExceptionStat.getInstance().notifyException(YMFLiveExceptionType.AnchorStatus_CAPTURE_ERROR);
        }

        return camera;
    }

    /**
     * The two methods below synchronize on this list itself before reading or changing it.
     */
    public static ArrayList<Long> mCameraBufferHashCode = new ArrayList<>();
    public static boolean queryCameraBufferHashCode(long cameraBufHashCode) {
        synchronized (mCameraBufferHashCode) {
            return mCameraBufferHashCode.contains(cameraBufHashCode);
        }
    }

    /**
     * Passing 0 clears every recorded code and then records 0 itself, so 0 acts as a reset marker
     * that stays in the list. Duplicates are not filtered.
     */
    public static void setCameraBufferHashCode(long cameraBufHashCode)
    {
        synchronized (mCameraBufferHashCode) {
            if(cameraBufHashCode == 0)
                mCameraBufferHashCode.clear();
            mCameraBufferHashCode.add(cameraBufHashCode);
        }
    }

    /**
     * Chooses a preview size and writes it into parameters; it returns nothing, so the caller must
     * still apply the parameters to the camera. In CAMERA_RESOLUTION_RANGE_MODE the requested size
     * only classifies the shape: 960x540 (ratio 1.78) is nearer 16:9 and becomes 1280x720, while
     * 800x600 becomes 640x480. If the search finds nothing, the camera's preferred video size is
     * used; if that is null too, the parameters stay unchanged.
     */
    public static void chooseBestAspectPreviewSize(int displayOrientation,
                                                   int width,
                                                   int height,
                                                   Camera.Parameters parameters,
                                                   double aspectTolerance,
                                                   CameraConstants.CameraResolutionMode resolutionMode) {

        YMFLog.info(null, "[CCapture]", "chooseBestAspectPreviewSize width:" + width + "  height:" + height);

        // Fetched up front so that it can serve as the fallback when the aspect search fails.
        Camera.Size cameraPreferredPreviewSize = parameters.getPreferredPreviewSizeForVideo();
        if (null != cameraPreferredPreviewSize) {
            YMFLog.info(null, "[CCapture]",
                    "Camera preferred preview size:" + cameraPreferredPreviewSize.width + "x" + cameraPreferredPreviewSize.height);
        }

        int wPrefer = width;
        int hPrefer = height;
        if(CameraConstants.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE == resolutionMode) {
            // A square request falls into the portrait branch. Its ratio of 1.0 is nearer 3:4
            // (0.75) than 9:16 (0.5625), so it becomes 480x640.
            float ratio = width * 1.0f / height;
            if (width > height) {
                if (Math.abs(ratio - RATIO_16_9) > Math.abs(ratio - RATIO_4_3)) {
                    wPrefer = 640;
                    hPrefer = 480;
                } else {
                    wPrefer = 1280;
                    hPrefer = 720;
                }
            } else {
                if (Math.abs(ratio - RATIO_9_16) > Math.abs(ratio - RATIO_3_4)) {
                    wPrefer = 480;
                    hPrefer = 640;
                } else {
                    wPrefer = 720;
                    hPrefer = 1280;
                }
            }
        }

        YMFLog.info(null, "[CCapture]", "chooseBestAspectPreviewSize secondly width:" + wPrefer +
                ", height:" + hPrefer + " , displayOrientation:" + displayOrientation);
        Camera.Size cameraSize = Camera1Utils.getBestAspectPreviewSize(displayOrientation, wPrefer, hPrefer, parameters,
                aspectTolerance);

        if (null != cameraSize) {
            YMFLog.info(null, "[CCapture]", "prefer preview size secondly size:" + wPrefer + "x" + hPrefer +
                    ", choose " + cameraSize.width + "x" + cameraSize.height);
            parameters.setPreviewSize(cameraSize.width, cameraSize.height);
        } else {
            YMFLog.warn(null, "[CCapture]", "Unable to set preview size:" + wPrefer + "x" + hPrefer);
            if (null != cameraPreferredPreviewSize) {
                parameters.setPreviewSize(cameraPreferredPreviewSize.width, cameraPreferredPreviewSize.height);
            }
        }

    }

    /**
     * Keeps the supported size whose width/height ratio is closest to the target. Among sizes
     * within aspectTolerance of the best ratio so far, it prefers the one with the smallest summed
     * width and height distance from the request. A candidate must be at least as large as the
     * request on one axis: size.width >= width at rotation 90 or 270, and size.height >= width at
     * 0 or 180. It returns null when no sizes are listed or none passes that check, and any other
     * orientation value never passes.
     */
    public static Camera.Size getBestAspectPreviewSize(int displayOrientation, int width, int height,
                                                       Camera.Parameters parameters, double aspectTolerance) {
        // Camera sizes are landscape, so the target ratio is shaped that way. A rotated display
        // with a landscape request uses width/height; otherwise height/width is used, which turns
        // a portrait 720x1280 into 1280/720 ≈ 1.78.
        double targetRatio = (double) height / width;

        if ((displayOrientation == 90 || displayOrientation == 270) && width > height) {
            targetRatio = (double) width / height;
        }
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (null == supportedPreviewSizes) {
            return null;
        }
        // Sorts the parameters' list in place, largest area first. Both replacement tests below
        // are strict, so among equally good candidates the earlier and larger size is kept.
        Collections.sort(supportedPreviewSizes, Collections.reverseOrder(new SizeComparator()));

        Camera.Size optimalSize = null;
        double minRatioDiff = Double.MAX_VALUE;
        int minHeightDiff = Integer.MAX_VALUE;
        int targetHeight = height;

        for (Camera.Size size : supportedPreviewSizes) {
            double supportSizeRatio = (double) size.width / size.height;

            YMFLog.info(null, "[CCapture]", "getSupportedPreviewSizes:" + size.width + "x" + size.height +
                    ", ratio:" + supportSizeRatio);
            int widthDiff = 0;
            int heightDiff = 0;

            // For unrotated displays the request is compared transposed (size.width against
            // height, size.height against width), matching the transposed target ratio.
            if (displayOrientation != 90 && displayOrientation != 270) {
                widthDiff = Math.abs(size.width - targetHeight);
                heightDiff = Math.abs(size.height - width);
            } else {
                widthDiff = Math.abs(size.width - width);
                heightDiff = Math.abs(size.height - targetHeight);
            }
            int minDiff = widthDiff + heightDiff;

            // For example, take a 1280x720 request at rotation 90 with tolerance 0.05. 1920x1080
            // is taken first (ratio diff 0, distance 1000). 1280x960 (diff 0.44) is rejected.
            // 1280x720 has the same ratio diff with distance 0, so the tolerance branch replaces
            // the earlier pick.
            double diffRatio = supportSizeRatio - targetRatio;
            if (Math.abs(diffRatio) < minRatioDiff) {
                if (((displayOrientation == 90 || displayOrientation == 270) && size.width >= width) ||
                        ((displayOrientation == 0 || displayOrientation == 180) && size.height >= width)) {
                    minRatioDiff = Math.abs(diffRatio);
                    minHeightDiff = minDiff;
                    optimalSize = size;
                }
            }

            // minRatioDiff is also rewritten here, so the tolerance window follows the most
            // recently kept size rather than the best ratio seen.
            if (Math.abs(Math.abs(diffRatio) - minRatioDiff) <= aspectTolerance) {
                if (((displayOrientation == 90 || displayOrientation == 270) && size.width >= width) ||
                        ((displayOrientation == 0 || displayOrientation == 180) && size.height >= width)) {
                    if (minDiff < minHeightDiff) {
                        minHeightDiff = minDiff;
                        minRatioDiff = Math.abs(diffRatio);
                        optimalSize = size;
                    }
                }
            }
        }

        return optimalSize;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isFaceDetectionSupported(Camera.Parameters parameters) {
        return parameters.getMaxNumDetectedFaces() > 0;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isMeteringAreaSupported(Camera.Parameters parameters) {
        return parameters.getMaxNumMeteringAreas() > 0;

    }

    /**
     * Yields false when the maximum number of focus areas is zero or when auto focus mode is not
     * offered.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isFocusAreaSupported(Camera.Parameters parameters) {
        return (parameters.getMaxNumFocusAreas() > 0
                && isSupported(Camera.Parameters.FOCUS_MODE_AUTO,
                parameters.getSupportedFocusModes()));
    }

    public static boolean isTorchOpened(Camera.Parameters parameters) {
        if (parameters != null) {
            return Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        } else {
            return false;
        }
    }

    /**
     * Requires both FLASH_MODE_OFF and FLASH_MODE_TORCH in the list. Null parameters or a null
     * list give false.
     */
    public static boolean isTorchSupported(Camera.Parameters parameters) {
        if (null == parameters) {
            return false;
        }
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        if (supportedFlashModes != null &&
                supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF) &&
                supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return true;
        }
        return false;
    }

    /**
     * Each edge is rounded independently with Math.round, so 10.5 becomes 11 and -10.5 becomes
     * -10.
     */
    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Builds a driver-to-view mapping: optional horizontal mirror, then rotation by
     * displayOrientation, then scaling of the 2000-unit driver span to the view, then a move of
     * the origin to the view centre. Each post step applies after the previous ones, so the order
     * matters. For a 1000x500 view with no mirror or rotation, (-1000, -1000) maps to (0, 0) and
     * (1000, 1000) maps to (1000, 500).
     */
    public static void prepareMatrix(Matrix matrix, boolean mirror, int displayOrientation,
                                     int viewWidth, int viewHeight) {
        boolean originalMirror = mirror;
        matrix.setScale(originalMirror ? -1f : 1f, 1f);
        matrix.postRotate(displayOrientation);
        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    }

    /**
     * The max check runs first, so any x above max returns max even when min exceeds max.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Picks the range with the highest maximum and breaks ties by the lowest minimum. Among
     * [15000,30000], [30000,30000] and [7000,30000] it returns [7000,30000]. An empty list gives
     * null, and the returned array is the element from the parameters' list itself.
     */
    public static int[] getMaxFrameRateRange(Camera.Parameters parameters) {
        int[] maxRange = null;

        List<int[]> frameRatesList = parameters.getSupportedPreviewFpsRange();

        for (int[] range : frameRatesList) {
            if (maxRange == null) {
                maxRange = range;
                continue;
            }
            if (range[1] > maxRange[1] || (range[1] == maxRange[1] && range[0] < maxRange[0])) {
                maxRange = range;
            }
        }
        return maxRange;
    }
}

/*
 * Converts rectangles between preview (UI) coordinates and a camera2 sensor's active-array
 * coordinates, accounting for front-lens mirroring and display rotation. The constructor builds
 * one forward matrix and its inverse once. toCameraSpace and toUiSpace then just map through those
 * fixed matrices, so a new instance is needed whenever the display rect or rotation changes.
 */
package com.yy.mediaframework.camera.util;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public class CameraCoordinateTransformer {
    private final Matrix mPreviewToCameraTransform;
    private final Matrix mPreviewToCameraTransformInvert;
    private RectF mDriverRectF;
    private int mDisplayRotate;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CameraCoordinateTransformer(CameraCharacteristics cameraCharacteristics, RectF mDisplayRect, int mDisplayRotate) {
        this.mDisplayRotate = mDisplayRotate;
        Rect activeArray = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        Integer mSensorOrient = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (mSensorOrient != null) {
            mSensorOrient.intValue();
        }

        // Must be assigned before previewToCameraTransform runs, because the fill mapping reads
        // it.
        mDriverRectF = new RectF(activeArray);

        Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
        boolean mirrorX = (facing != null) && (facing == CameraCharacteristics.LENS_FACING_FRONT);
        mPreviewToCameraTransform = previewToCameraTransform(mirrorX, this.mDisplayRotate, mDisplayRect);

        mPreviewToCameraTransformInvert = new Matrix();
        // When the forward matrix cannot be inverted, invert returns false and this matrix stays
        // identity.
        mPreviewToCameraTransform.invert(mPreviewToCameraTransformInvert);
    }

    /**
     * Mirrors, rotates by the negated display orientation, then stretches the rotated display rect
     * onto the active array with FILL, which scales each axis separately. setConcat(fill,
     * transform) applies transform first and fill second. mapRect rewrites mDisplayRect in place,
     * so the caller's RectF holds the rotated bounds afterwards.
     */
    private Matrix previewToCameraTransform(boolean mirrorX, int mDisplayOrientation,
                                            RectF mDisplayRect) {

        Matrix transform = new Matrix();

        transform.setScale(mirrorX ? -1 : 1, 1);
        transform.postRotate(-mDisplayOrientation);

        transform.mapRect(mDisplayRect);
        Matrix fill = new Matrix();
        fill.setRectToRect(mDisplayRect, mDriverRectF, Matrix.ScaleToFit.FILL);
        transform.setConcat(fill, transform);
        return transform;
    }

    private boolean hasNonZeroArea(RectF rect) {
        return (rect.width() != 0) && (rect.height() != 0);
    }

    public RectF toCameraSpace(RectF source) {
        RectF result = new RectF();
        mPreviewToCameraTransform.mapRect(result, source);
        return result;
    }

    public RectF toUiSpace(RectF source) {
        RectF result = new RectF();
        mPreviewToCameraTransformInvert.mapRect(result, source);
        return result;
    }

    public int getDisplayRotate() {
        return mDisplayRotate;
    }
}

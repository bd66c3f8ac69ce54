package com.yy.screenrecord.record.opengl;

/** The full-screen quad the captured texture is drawn on. */
public final class QuadVertices {
    private QuadVertices() {
    }

    /** Four vertices as a triangle strip, each x, y then texture u, v. */
    public static final float[] VERTICES = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };

    /** The identity transform, column-major 4x4. */
    public static final float[] MODEL_VIEW_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };
}

package com.yy.screenrecord.record.opengl;

import android.opengl.GLES20;

import com.yy.screenrecord.util.YMFLog;

/** GL error checks. */
public final class GLUtil {
    private GLUtil() {
    }

    /** Logs every pending GL error after the named operation. */
    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            YMFLog.error("GLUtil", "OpenGL", op + ": glError 0x" + Integer.toHexString(error));
        }
    }
}

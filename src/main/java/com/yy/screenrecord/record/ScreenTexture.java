/*
 * Owns a GL external OES texture and the SurfaceTexture bound to it, sized to the configured video
 * dimensions, and relays that SurfaceTexture's frame-available callbacks to a
 * FrameAvailableListener. init creates both, recreate tears them down and builds fresh ones from
 * the same config, and release frees them. Each of these makes GL calls, so they need the owning
 * EGL context to be current.
 */
package com.yy.screenrecord.record;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.*;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.yy.screenrecord.ScreenRecordParams;
import com.yy.screenrecord.record.opengl.GLUtil;
import com.yy.screenrecord.util.YMFLog;

public class ScreenTexture implements SurfaceTexture.OnFrameAvailableListener {
    public static final String TAG = "YMFScreenTexture";

    /**
     * -1 means no texture; deleteTexture returns -1 so the id is reset after deletion.
     */
    private int textureId = -1;
    private SurfaceTexture surfaceTexture = null;
    private Surface surface = null;
    private ScreenRecordParams config = null;
    /**
     * Called from onFrameAvailable; while it is null, frame callbacks go nowhere.
     */
    private FrameAvailableListener listener = null;

    public interface FrameAvailableListener {
        void onFrameAvailable(SurfaceTexture surfaceTexture);
    }

    private int deleteTexture(int texId) {
        if (texId > 0) {
            glDeleteTextures(1, new int[]{texId}, 0);
            GLUtil.checkGlError("glDeleteTextures()");
        }
        return -1;
    }

    public void release() {
        textureId = deleteTexture(textureId);

        if (surfaceTexture != null) {
            surfaceTexture.detachFromGLContext();
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * Needs a current GL context; config is kept for later use by recreate. Always returns 0.
     */
    public int init(ScreenRecordParams configArg) {
        config = configArg;
        int[] textureIds = new int[1];
        glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];

        glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId);

        // these texture parameters are required for GLES11Ext.GL_TEXTURE_EXTERNAL_OES
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, (float)GL_LINEAR);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, (float)GL_LINEAR);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textureId);
        // Sets the frame size a producer writing through a Surface over this texture gets by
        // default, for example 1280x720 when videoWidth is 1280 and videoHeight is 720.
        surfaceTexture.setDefaultBufferSize(config.videoWidth, config.videoHeight);
        // Registering itself routes frame callbacks through onFrameAvailable to the external
        // listener.
        surfaceTexture.setOnFrameAvailableListener(this);
        return 0;
    }

    /**
     * Requires an earlier init, because the first step uses surfaceTexture and the rebuild reuses
     * config.
     */
    public void recreate() {
        YMFLog.info(TAG, "OpenGL", "reCreateScreenSurfaceTexture begin");
        // The listener is cleared first so the old SurfaceTexture stops relaying frames while it
        // is torn down.
        surfaceTexture.setOnFrameAvailableListener((SurfaceTexture.OnFrameAvailableListener) null);

        if (textureId > 0) {
            glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }
        if (surfaceTexture != null) {
            surfaceTexture.detachFromGLContext();
            surfaceTexture.release();
            surfaceTexture = null;
        }

        int[] textureIds = new int[1];
        glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId);

        // these texture parameters are required for GLES11Ext.GL_TEXTURE_EXTERNAL_OES
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, (float)GL_LINEAR);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, (float)GL_LINEAR);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);

        // Surfaces built on the old SurfaceTexture no longer feed this texture, which is why
        // GLRenderer.recreateSurface builds a new one.
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setDefaultBufferSize(config.videoWidth, config.videoHeight);
        surfaceTexture.setOnFrameAvailableListener(this);

        YMFLog.info(TAG, "OpenGL", "updateScreenSize surface texture width:" + config.videoWidth + "x" + config.videoHeight);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTextureArg) {
        // Nothing here calls updateTexImage; this only forwards the callback.
        if (listener != null) {
            listener.onFrameAvailable(surfaceTextureArg);
        }
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getTextureId() {
        return textureId;
    }

    public void setFrameAvailableListener(FrameAvailableListener args) {
        listener = args;
    }
}

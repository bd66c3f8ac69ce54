/*
 * Draws frames from an external OES screen texture into an EGL window surface as a single textured
 * quad. setup creates the EGL context and window surface, uploads the quad to a GL buffer, creates
 * the ScreenTexture with a producer Surface over its SurfaceTexture, and builds the shader;
 * getSurface hands that producer Surface out. Each renderFrame makes the context current, draws
 * the texture at the video size, stamps the presentation time and swaps. The ready flag is cleared
 * while setSurface or destroy rebuild or tear down GL state, so renderFrame returns early
 * meanwhile.
 */
package com.yy.screenrecord.record;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.*;

import android.view.Surface;

import com.yy.screenrecord.ScreenRecordParams;
import com.yy.screenrecord.record.opengl.EglCore;
import com.yy.screenrecord.record.opengl.GLProgram;
import com.yy.screenrecord.record.opengl.GLUtil;
import com.yy.screenrecord.record.opengl.QuadVertices;
import com.yy.screenrecord.util.YMFLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class GLRenderer {
    private static final String TAG = "YMFGLRender";

    private GLProgram program;
    private ScreenTexture screenTexture;
    private EglCore eglCore;
    private ScreenRecordParams config;
    /**
     * Holds -1 until uploadVertexBuffers assigns a GL buffer name; deleteBuffer resets it to -1.
     */
    private int[] vertexBufferIds = new int[1];
    private FloatBuffer[] vertexBuffers = new FloatBuffer[1];
    private float[] modelViewMatrix;
    private AtomicBoolean ready;
    private Surface surface;


    public GLRenderer() {
        float[] vtx = QuadVertices.VERTICES;
        int mvsize = vtx.length;
        modelViewMatrix = new float[mvsize];
        program = new GLProgram();
        screenTexture = new ScreenTexture();
        eglCore = new EglCore();
        ready = new AtomicBoolean(false);
        surface = null;
        config = null;
        // 64 bytes hold 16 floats; the buffer is rewound after filling so glBufferData reads it
        // from the start.
        vertexBuffers[0] = ByteBuffer.allocateDirect(4 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffers[0].put(vtx).rewind();
        vertexBufferIds[0] = -1;
        // The copy length is that of VERTICES, so MODEL_VIEW_MATRIX must hold at least that many
        // floats.
        System.arraycopy(QuadVertices.MODEL_VIEW_MATRIX, 0, modelViewMatrix, 0, modelViewMatrix.length);
    }

    /**
     * Needs a current EGL context, which is why setup calls it only after the context and window
     * surface exist.
     */
    private void uploadVertexBuffers() {
        glGenBuffers(vertexBufferIds.length, vertexBufferIds, 0);
        for (int i = 0; i < vertexBufferIds.length; i++) {
            glBindBuffer(GL_ARRAY_BUFFER, vertexBufferIds[i]);
            glBufferData(GL_ARRAY_BUFFER, 4 * 4 * 4, vertexBuffers[i], GL_STATIC_DRAW);
            GLUtil.checkGlError("glBufferData()");
        }
        // Unbinding leaves GL_ARRAY_BUFFER clear; drawFrame hands the buffer id to the program
        // instead.
        glBindBuffer(GL_ARRAY_BUFFER, 0);
    }

    /**
     * Returns without drawing until setup has set config.
     */
    private void drawFrame(int textureId) {
        if (config == null)
            return;
        glViewport(0, 0, config.videoWidth, config.videoHeight);
        // The red clear colour shows wherever the quad does not cover the viewport.
        glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
        glClear(GL_COLOR_BUFFER_BIT);
        program.setVertexBuffer(vertexBufferIds[0]);
        program.setModelViewMatrix(modelViewMatrix);
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId);
        GLUtil.checkGlError("glBindTexture()");
        program.draw();
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, 0);
        GLUtil.checkGlError("glBindTexture()");
    }

    /**
     * Names of 0 and below are never deleted; returning -1 lets callers reset their stored id in
     * the same assignment.
     */
    public static int deleteBuffer(int bufferId) {
        if (bufferId > 0) {
            glDeleteBuffers(1, new int[]{bufferId}, 0);
            GLUtil.checkGlError("glDeleteBuffers()");
        }
        return -1;
    }

    /**
     * ready is cleared first so renderFrame stops drawing before the resources are freed.
     */
    public void destroy() {
        YMFLog.info(TAG, "OpenGL", "render destroy start");
        ready.set(false);
        if (screenTexture != null) {
            screenTexture.release();
        }
        vertexBufferIds[0] = deleteBuffer(vertexBufferIds[0]);
        program.release();
        eglCore.release();
        YMFLog.info(TAG, "OpenGL", "render destroy end");
    }

    /**
     * Skips the frame while ready is false, when EGL is not valid, or when the texture id is not
     * positive, as after ScreenTexture.release.
     */
    public void renderFrame(long timestampNanos) {
        int textureId = screenTexture.getTextureId();
        if (!isReady() || textureId <= 0) {
            return;
        }
        eglCore.makeCurrent();
        drawFrame(textureId);
        // The timestamp is set on the EGL surface before the swap so the consumer receives it with
        // this frame.
        eglCore.setPresentationTime(timestampNanos);
        eglCore.swapBuffers();
    }

    /**
     * Replaces the producer Surface and its texture; anything holding the earlier Surface from
     * getSurface must fetch the new one.
     */
    public void recreateSurface() {
        if (config == null || screenTexture == null || surface == null)
            return;

        surface.release();
        surface = null;
        screenTexture.recreate();
        surface = new Surface(screenTexture.getSurfaceTexture());
    }

    public void setSurface(Surface surfaceArg) {
        YMFLog.info(TAG, "OpenGL", "render setup start");
        // ready stays false while the EGL window surface is swapped, so renderFrame draws nothing
        // during the change.
        ready.set(false);
        eglCore.releaseSurface(true);
        eglCore.createWindowSurface(surfaceArg);
        recreateSurface();
        ready.set(true);
        YMFLog.info(TAG, "OpenGL", "render setup end");
    }

    public void setFrameListener(ScreenTexture.FrameAvailableListener listener) {
        if (screenTexture != null) {
            screenTexture.setFrameAvailableListener(listener);
        } else {
            YMFLog.info(TAG, "OpenGL", "setSurfaceTextureListener null");
        }
    }

    public void setup(ScreenRecordParams configArg, Surface surfaceArg) {
        YMFLog.info(TAG, "OpenGL", "render setup start");
        config = configArg;

        // The context and window surface come first because the buffer upload, texture creation
        // and shader build below all issue GL calls.
        eglCore.createContext();
        eglCore.createWindowSurface(surfaceArg);

        uploadVertexBuffers();
        if (screenTexture != null) {
            screenTexture.init(configArg);
            surface = new Surface(screenTexture.getSurfaceTexture());
        }

        // The vertex shader multiplies positions by u_modelView and passes texture coordinates
        // through; the fragment shader samples the external texture and forces alpha to 1.
        program.build("precision mediump float;    \nprecision mediump int;      \nattribute vec2 a_position;  \nattribute vec2 a_texCoord;  \nvarying vec2 v_texCoord;    \nuniform mat4 u_modelView;   \nvoid main()                 \n{                           \n   vec4 value = vec4(a_position, 0.0, 1.0); \n   gl_Position = u_modelView * value;       \n   v_texCoord = a_texCoord; \n}                           \n",
                "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nprecision mediump int;\nvarying vec2 v_texCoord;\nuniform samplerExternalOES u_texRGB;\nvoid main(void) {\n    vec3 color = texture2D(u_texRGB, v_texCoord).rgb;\n    gl_FragColor = vec4(color, 1.0);\n}\n");
        ready.set(true);

        YMFLog.info(TAG, "OpenGL", "render setup end");
    }

    public boolean isReady() {
        return ready.get() && eglCore.isValid();
    }

    public Surface getSurface() {
        return surface;
    }
}

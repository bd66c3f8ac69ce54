package com.yy.screenrecord.record.opengl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.yy.screenrecord.util.YMFLog;

/** An EGL (GLES 2, recordable) context and the window surface it draws into. */
public class EglCore {
    private static final String TAG = "EglCore";
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLConfig config;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public void createContext() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            YMFLog.error(TAG, "OpenGL", "eglInitialize failed");
            return;
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            YMFLog.error(TAG, "OpenGL", "eglChooseConfig failed");
            return;
        }
        config = configs[0];
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
    }

    public void createWindowSurface(Surface window) {
        if (config == null || window == null) {
            return;
        }
        int[] attribs = {EGL14.EGL_NONE};
        surface = EGL14.eglCreateWindowSurface(display, config, window, attribs, 0);
        makeCurrent();
    }

    public void makeCurrent() {
        if (surface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(display, surface, surface, context);
        }
    }

    public void setPresentationTime(long nanos) {
        if (surface != EGL14.EGL_NO_SURFACE) {
            EGLExt.eglPresentationTimeANDROID(display, surface, nanos);
        }
    }

    public boolean swapBuffers() {
        return surface != EGL14.EGL_NO_SURFACE && EGL14.eglSwapBuffers(display, surface);
    }

    public boolean isValid() {
        return context != EGL14.EGL_NO_CONTEXT && surface != EGL14.EGL_NO_SURFACE;
    }

    /** Drops the window surface; with unbind, the context is released from the thread first. */
    public void releaseSurface(boolean unbind) {
        if (surface == EGL14.EGL_NO_SURFACE) {
            return;
        }
        if (unbind) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        }
        EGL14.eglDestroySurface(display, surface);
        surface = EGL14.EGL_NO_SURFACE;
    }

    public void release() {
        releaseSurface(true);
        if (context != EGL14.EGL_NO_CONTEXT) {
            EGL14.eglDestroyContext(display, context);
            context = EGL14.EGL_NO_CONTEXT;
        }
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglTerminate(display);
            display = EGL14.EGL_NO_DISPLAY;
        }
    }
}

/*
 * Caches the device's required OpenGL ES version in a static field. holdGLVersion must run before
 * the getters, otherwise they see 0 and isGles2Supported returns false.
 */
package tv.athena.live.streamaudience.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import app.live.log.Logger2;

public class GLVersionUtils {
    static int glVersion = 0;

    public static void holdGLVersion(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am.getDeviceConfigurationInfo();
            // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the
            // lower 16, so 2.0 is 0x00020000.
            GLVersionUtils.glVersion = info.reqGlEsVersion;
            Logger2.infoFormat("GLVersionUtils", "[Util    ]", "GLVersionUtils holdGLVersion:" + GLVersionUtils.glVersion);
        } catch (Throwable t) {
            // On failure, the last cached value stays, which is 0 if nothing was cached before.
            Logger2.errorWithThrowable("GLVersionUtils", "holdGLVersion: exception:", t);
        }
    }

    public static int getGlVersion() {
        return GLVersionUtils.glVersion;
    }

    public static boolean isGles2Supported() {
        // Any version from 2.0 up passes; 3.0, which is 0x00030000, also returns true.
        return GLVersionUtils.glVersion >= 0x00020000;
    }
}

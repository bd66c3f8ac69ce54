/*
 * Exposes a ReflectLoader handle for ApplicationInfo, resolved at class initialization, plus a
 * static String-array reference field.
 */
package app.res2;

import android.content.pm.ApplicationInfo;

import reflect.ReflectLoader;
import reflect.StaticRef;

public class ApplicationInfoHelper {
    public static StaticRef<String[]> getAllApkPaths;
    public static Class<?> TYPE = ReflectLoader.load(ApplicationInfoHelper.class, ApplicationInfo.class);
}

/*
 * Resolves android.content.pm.IPackageManager by name through ReflectLoader when the class
 * initializes.
 */
package app.res2;

import reflect.ReflectLoader;

public class PackageManagerHelper {
    public static Class<?> TYPE = ReflectLoader.load(PackageManagerHelper.class, "android.content.pm.IPackageManager");
}

/*
 * Compile-time build constants. As static final primitives and strings, they are inlined into any
 * code that reads them.
 */
package app.bytes;

public final class BuildInfo {
   public static final String PACKAGE_NAME = "com.alipay.android.apidgen";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG_ENABLED = false;
   public static final String VERSION_TAG = "3c95239-clean";
   public static final String GENERATOR_MODE = "generatorOnly";
}

/*
 * Compile-time build constants for a release, non-debug build with version code 769; the
 * deprecated legacy package name holds the same string as LIBRARY_PACKAGE_NAME.
 */
package app.mivero;

/**
 * Build configuration of the mivero SDK.
 */
public final class MiveRoBuildConfig {
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.yy.udbauthsdk";
    public static final String LIBRARY_PACKAGE_NAME = "com.yy.udbauthsdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "YY";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "2.15.39-gquic";
    public static final int VERSION_CODE = 769;
}

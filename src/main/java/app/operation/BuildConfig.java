package app.operation;

/**
 * Build configuration of the opentracing library.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE_NAME = "com.yy.opentracing";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.0.0";
    public static final int VERSION_CODE = 10;
}

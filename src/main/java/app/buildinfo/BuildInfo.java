/*
 * Holds fixed build constants for a release build with an empty flavor and DEBUG set to false.
 */
package app.buildinfo;

public final class BuildInfo {

    /**
     * These are compile-time constants, so other classes take in the values when they are
     * compiled.
     */
    public static final String LIBRARY_NAME = "tv.athena.utils";
    public static final String VERSION_NAME = "2.2.26-shared";
    public static final int VERSION_CODE = 1266;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final boolean DEBUG = false;

}

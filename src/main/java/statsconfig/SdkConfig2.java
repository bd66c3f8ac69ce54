/*
 * Release build constants for a library, non-debug. Java inlines them into callers at compile
 * time.
 */
package statsconfig;

public final class SdkConfig2 {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yy.statissdk";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.6.43";
}

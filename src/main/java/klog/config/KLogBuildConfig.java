package klog.config;

public final class KLogBuildConfig {
  /**
   * These constants are inlined by javac, so changing them requires recompiling the classes that
   * use them.
   */
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String LOG_TAG = "tv.athena.klog";
  public static final int VERSION_CODE = 76;
  public static final String VERSION_NAME = "2.1.46.25-androidx-shared";
}

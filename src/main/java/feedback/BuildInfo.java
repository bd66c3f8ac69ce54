/*
 * Compile-time constants describing this module's build: release type, empty flavor, debug off,
 * plus its version code and name.
 */
package feedback;

public final class BuildInfo {
  public static final boolean DEBUG = false;

  public static final String MODULE_NAME = "tv.athena.feedback.midware";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 231;

  public static final String VERSION_NAME = "1.3.39_report_api";
}

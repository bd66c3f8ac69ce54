/*
 * Build constants for a release, non-debug library build. As static final primitives and strings
 * they are inlined into callers at compile time.
 */
package selnolix;

public final class PayUiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "tv.athena.revenue.payui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1201;
  public static final String VERSION_NAME = "4.4.29-yyvoice";
}

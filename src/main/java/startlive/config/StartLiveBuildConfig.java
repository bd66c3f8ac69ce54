package startlive.config;

public final class StartLiveBuildConfig {
  public static final String APPLICATION_ID = "tv.athena.live.component.yystartlive";

  /**
   * Deprecated and holds the same value as APPLICATION_ID. Keep both equal if either one changes.
   */
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "tv.athena.live.component.yystartlive";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  /**
   * These version strings are compile-time constants and are separate from VERSION_NAME. Each one
   * is inlined into the classes that use it.
   */
  public static final String VERSION_NAME_SDK = "2.11.24-voice";

  public static final String VERSION_NAME_VOICE = "2.10.65-voice";
}

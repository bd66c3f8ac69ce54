package app.info;

public final class BuildConfig {
    @Deprecated
    public static final String APPLICATION_ID = "tv.athena.live.component.yyviewer";

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String FLAVOR = "";

    public static final String LIBRARY_PACKAGE_NAME = "tv.athena.live.component.yyviewer";

    public static final String PREVIOUS_VOICE_VERSION = "2.10.65-voice";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final String VOICE_VERSION = "2.11.24-voice";
}

/*
 * Holds build constants: a debug flag, package and build-type names, two hosts with two request
 * paths, and a version code and name. Each is a compile-time constant, so its value is copied into
 * the compiled code of every reader.
 */
package app.plugin;

public final class AppConfig {
    public static final boolean debugEnabled = false;
    public static final String packageName = "com.yy.small.pluginmanager";
    public static final String buildType = "release";
    public static final String releaseHost = "https://plugins.example";
    public static final String testHost = "http://test-plugins.example";
    public static final String downloadReportPath = "/v2/plugin/android/downloaded_report";
    public static final String allPluginsPath = "/v4/plugin/android/all";
    public static final long versionCode = 2744;
    public static final String versionName = "2.0.38-bdgame";
}

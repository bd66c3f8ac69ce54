package com.yy.mivero;

/**
 * VERSION_FULL is VERSION_NAME and BUILD_NUMBER joined by an underscore.
 */
public interface VersionConstants {
    /**
     * The version of the SDK.
     */
    String VERSION_FULL = "2.0.4_1235421";

    /**
     * The build number of the SDK.
     */
    String BUILD_NUMBER = "1235421";

    /**
     * The version name of the SDK.
     */
    String VERSION_NAME = "2.0.4";
}

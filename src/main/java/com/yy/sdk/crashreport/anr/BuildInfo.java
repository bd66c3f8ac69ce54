package com.yy.sdk.crashreport.anr;

/**
 * Description:与编译有关的信息
 */
public final class BuildInfo {
    /**
     * Description:Debug模式开关
     */
    public static final boolean DEBUG = false;

    /**
     * Description:当前module包名
     */
    public static final String PACKAGE_NAME = "com.yy.sdk.crashreport.anr";

    /**
     * Description:编译类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Description: versionCode
     */
    public static final int VERSION_CODE = 1390;

    /**
     * Description: versionName
     */
    public static final String VERSION_NAME = "3.1.28-shared";
}

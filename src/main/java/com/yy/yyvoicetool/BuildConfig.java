package com.yy.yyvoicetool;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yy.yyvoicetool";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "armeabiv7a";
  public static final int VERSION_CODE = 1095;
  public static final String VERSION_NAME = "1.27.0";
  public static final String ABI = "armeabi-v7a";
  public static final String SDK_VERSION_NAME = "1.27.0";
  public static final boolean ENABLE_LOG = false;
}

package com.yy.screenrecord;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yy.screenrecord";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.yy.screenrecord";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 51;
  public static final String VERSION_NAME = "1.0.8";
  public static final String VERSION_NAME_COPY = "1.0.8";
  
}

package com.landelin.superstore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.landelin.superstore";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1500;
  public static final String VERSION_NAME = "1.5.0.0";
  // Fields from build type: debug
  public static final boolean LOG_DEBUG = false;
}

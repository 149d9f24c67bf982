/*
 * Compile-time build constants: debug flag, package name, build type, distribution channel,
 * version code and name, and two key strings.
 */
package com.valleza.cardbabyclient;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.valleza.cardbabyclient";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "cbb";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "3.0.0";
  public static final String PUBLIC_KEY = "zwKXINrJG8jsiV/X/z3v03xtB5cVF9yioTwIDAQAB";
  public static final String SECRET_KEY = "YOUR_SECRET_KEY";
}
